/*
 * Shows one match's details: a header with teams, logos, score, stadium and kick-off, and below it
 * a list of per-side rows. The match key comes from the hosting activity's intent extra "match".
 * Each refresh, on creation and on swipe, starts two background tasks that POST this key to two
 * server scripts. The first task fills the header text and logo views. The second rebuilds
 * mdtList, which CustomMdtAdapter is given this fragment to read from, and stops the refresh
 * spinner. When offline, only a toast and the empty view are shown.
 */
package com.cymerex.rusialivematch.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cymerex.rusialivematch.R;
import com.cymerex.rusialivematch.adapter.CustomMdtAdapter;
import com.cymerex.rusialivematch.app.AppController;
import com.cymerex.rusialivematch.model.MdtRow;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class MatchdetailFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    private ListView mdtlistView;
    public CustomMdtAdapter mdtadapter;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    public ArrayList<MdtRow> mdtList = new ArrayList<>();
    String mtchstr;
    Typeface font;
    TextView txtDateMatch,txtTeamHome,txtTeamAway,txtStadiumMatch,txtTimeMatch,emptyView,txtscorea,txtscoreb;
    private SwipeRefreshLayout swipeRefreshLayout;

    NetworkImageView home_logo,away_logo;

    /**
     * Reads the date and time as UTC and re-formats them in the device's default zone; a time of
     * "15:00" becomes "18:00" on a device set to a UTC+3 zone. If parsing fails, the empty string
     * is returned.
     */
    public String getNewDate(String datematch,String timematch) {
        String dueDateAsNormal="";
        SimpleDateFormat oldFormatter=new SimpleDateFormat("dd-MM-yyyy HH:mm'UTC'");
        oldFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // The literal "UTC" is appended so the text matches the quoted suffix in the parse
            // pattern.
            Date value = oldFormatter.parse(datematch +" "+timematch+"UTC");
            SimpleDateFormat newFormatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            newFormatter.setTimeZone(TimeZone.getDefault());
            dueDateAsNormal = newFormatter.format(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dueDateAsNormal;

    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_matchdetail,
                container, false);
        // Expects the activity to have been started with an extras bundle holding "match"; this
        // key is what both tasks post.
        mtchstr = getActivity().getIntent().getExtras().getString("match");

        mdtlistView = rootView.findViewById(R.id.mdtlist);
        emptyView=rootView.findViewById(R.id.emptymdt);
        txtTeamHome = rootView.findViewById(R.id.home_team_name);
        txtTeamAway = rootView.findViewById(R.id.away_team_name);
        txtDateMatch = rootView.findViewById(R.id.matchdate);
        txtTimeMatch = rootView.findViewById(R.id.timematch);
        txtStadiumMatch = rootView.findViewById(R.id.stadiummatch);
        txtscorea= rootView.findViewById(R.id.txtscorea);
        txtscoreb= rootView.findViewById(R.id.txtscoreb);
        home_logo = rootView.findViewById(R.id.home_team_img);
        away_logo= rootView.findViewById(R.id.away_team_img);
        swipeRefreshLayout=rootView.findViewById(R.id.refreshmdt);
        swipeRefreshLayout.setOnRefreshListener(this);
        // All views must be bound before this call, because onRefresh touches the spinner, the
        // empty view and the list.
        onRefresh();

        // Both tasks deliver their results on the main thread after this method returns, so by
        // then mdtadapter is the instance created here.
        mdtList.clear();
        mdtadapter=new CustomMdtAdapter(this,getContext());
        mdtlistView.setAdapter(mdtadapter);
        return rootView;
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        if (isNetworkAvailable()){
            mdtadapter=new CustomMdtAdapter(this,getContext());
            new MatchdetailFragment.AsyncT().execute();
            new MatchdetailFragment.AsyncT2().execute();
        }else{
            Toast.makeText(getContext(),"Check your connection !",Toast.LENGTH_LONG).show();
            emptyView.setVisibility(View.VISIBLE);
            // setEmptyView makes the list show emptyView whenever the adapter has no rows.
            mdtlistView.setEmptyView(emptyView);
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Fetches the header fields for the match: the request runs off the main thread, and the views
     * are updated in onPostExecute.
     */
    class AsyncT extends AsyncTask<Void, Void, Void> {
        String response;
        @Override
        protected Void doInBackground(Void... params) {
            BufferedReader reader = null;
            OutputStreamWriter wr;
            try {
                URL url = new URL(AppController.getInstance().getServerUrl() + "get_matchdt.php");
                // Form-encodes a single "group" parameter holding the match key; setDoOutput makes
                // the connection send it as a POST body.
                String data  = URLEncoder.encode("group", "UTF-8") + "=" + URLEncoder.encode(mtchstr, "UTF-8");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                // Lines are joined without separators, so line breaks in the reply are dropped; if
                // any step throws, response stays null.
                response = sb.toString();

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                try {
                    // If the request failed before reading began, reader is still null and the
                    // exception from this close is ignored.
                    reader.close();
                } catch (Exception e) {

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // "nodata" marks an empty result. In that case, or on failure, the header keeps its
            // current text and this task leaves the spinner as it is.
            if (response != null && !response.equals("nodata")) {
                // Fields are separated by '#'
                String[] data = response.split("#");
                // Field layout: 0 home, 1 away, 2 date, 3 time, 4 and 5 logo URLs, 6 and 7 scores,
                // 8 stadium, 9 shown in the time view. A reply with fewer than ten fields leaves
                // the header untouched.
                if (data.length < 10) {
                    return;
                }
                txtTeamHome.setText(data[0]);
                txtTeamAway.setText(data[1]);
                // The date view gets the combined local date and time produced by getNewDate.
                txtDateMatch.setText(getNewDate(data[2],data[3]));
                txtTimeMatch.setText(data[9]);
                txtStadiumMatch.setText(data[8]);
                txtscorea.setText(data[6]);
                txtscoreb.setText(data[7]);
                if (imageLoader == null)
                    imageLoader = AppController.getInstance().getImageLoader();
                home_logo.setImageUrl(data[4], imageLoader);
                away_logo.setImageUrl(data[5], imageLoader);

            }

        }
    }
    /**
     * Fetches the per-side event rows, and it is the only task that ends the refresh spinner, on
     * both failure and success.
     */
    class AsyncT2 extends AsyncTask<Void, Void, Void> {
        String response;

        @Override
        protected Void doInBackground(Void... params) {
            BufferedReader reader = null;
            OutputStreamWriter wr;
            try {
                URL url = new URL(AppController.getInstance().getServerUrl() + "get_mdt.php");
                String data  = URLEncoder.encode("group", "UTF-8") + "=" + URLEncoder.encode(mtchstr, "UTF-8");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                response = sb.toString();

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                try {
                    reader.close();
                } catch (Exception e) {

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // On failure or "nodata", the empty view is shown and mdtList keeps any rows from an
            // earlier refresh.
            if (response == null || response.equals("nodata")) {
                emptyView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);

            } else {
                mdtList.clear();
                // Rows are separated by '@', fields within a row by '#'
                String[] linearray = response.split("@");
                for (String linear : linearray) {
                    String[] data = linear.split("#");
                    // A row needs four fields when its fourth field is "false" and six otherwise;
                    // shorter rows are skipped. For example, "false#x#y#Name#12#img" gives a blank
                    // left side and a filled right side, while "Name#12#img#false" has exactly
                    // four fields and fills only the left side.
                    if (data.length < 4 || (!data[3].equals("false") && data.length < 6)) {
                        continue;
                    }
                    MdtRow mdt = new MdtRow();
                    // A first field of "false" marks the left side as absent, and its three values
                    // are set to empty strings rather than left unset.
                    if (data[0].equals("false")){
                        mdt.setNameplayer("");
                        mdt.setTimemdt("");
                        mdt.setImgmdt("");
                    }else{
                        mdt.setNameplayer(data[0]);
                        mdt.setTimemdt(data[1]);
                        mdt.setImgmdt(data[2]);
                    }

                    if (data[3].equals("false")){
                        mdt.setNameplayer2("");
                        mdt.setTimemdt2("");
                        mdt.setImgmdt2("");
                    }else{
                        mdt.setNameplayer2(data[3]);
                        mdt.setTimemdt2(data[4]);
                        mdt.setImgmdt2(data[5]);
                    }

                    mdtList.add(mdt);
                }
                // Re-attaching the adapter and notifying makes the list re-read mdtList; emptyView
                // is hidden even if every row was skipped.
                mdtlistView.setAdapter(mdtadapter);
                emptyView.setVisibility(View.INVISIBLE);
                mdtadapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);

            }

        }
    }
}
