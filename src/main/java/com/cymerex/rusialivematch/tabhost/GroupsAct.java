/*
 * Shows the list of groups, fetching them from the server whenever the view is created or the user
 * pulls to refresh. onRefresh checks connectivity, sets a fresh CustomGroupsAdapter built with
 * this fragment, and starts AsyncTGroup. That task posts a fixed form field to get_allgroup.php on
 * a background thread and gathers the reply into one string. Back on the main thread, the reply is
 * split into GroupRow records in groupList and the adapter is notified. Tapping a row opens
 * GrpdetailsActivity with that group's name.
 */
package com.cymerex.rusialivematch.tabhost;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cymerex.rusialivematch.R;
import com.cymerex.rusialivematch.app.AppController;
import com.cymerex.rusialivematch.activity.GrpdetailsActivity;
import com.cymerex.rusialivematch.adapter.CustomGroupsAdapter;
import com.cymerex.rusialivematch.model.GroupRow;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

public class GroupsAct extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    private ListView grouplistView;
    public CustomGroupsAdapter groupadapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Filled only in onPostExecute, and cleared just before each usable reply is parsed. The click
     * handler indexes it directly by list position.
     */
    public ArrayList<GroupRow> groupList = new ArrayList<>();
    TextView emptyView;
    /**
     * Static, so the value outlives any one fragment instance within the process.
     */
    private static int sharedAd = 1;

    public GroupsAct() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Returns true only when an active network exists and reports itself connected. No active
     * network gives null, and so false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.groupes, container, false);
        emptyView = rootView.findViewById(R.id.emptygrp);
        grouplistView = rootView.findViewById(R.id.grouplist);
        swipeRefreshLayout = rootView.findViewById(R.id.refreshgrp);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Starts the first load as soon as the views exist, so swipeRefreshLayout and
        // grouplistView must be assigned above this call.
        onRefresh();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // The spinner is shown at once, and each path below must turn it off: the offline branch
        // here, or onPostExecute after the download.
        swipeRefreshLayout.setRefreshing(true);

        if (isNetworkAvailable()){
            // Every online refresh sets a new adapter on the list before the download starts.
            groupadapter = new CustomGroupsAdapter(this, getContext());
            grouplistView.setAdapter(groupadapter);
            new AsyncTGroup().execute();
        } else {
            // Offline: show a toast, reveal emptyView, and register it as the list's empty view so
            // it appears whenever the adapter has no rows.
            Toast.makeText(getContext(), "Check your connection !", Toast.LENGTH_LONG).show();
            emptyView.setVisibility(View.VISIBLE);
            grouplistView.setEmptyView(emptyView);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * A non-static inner class, so it reaches the fragment's views and groupList directly.
     * doInBackground only fills response; all view work waits for onPostExecute on the main
     * thread.
     */
    class AsyncTGroup extends AsyncTask<Void, Void, Void> {
        String response;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            BufferedReader reader = null;
            try {
                // urls
                URL url;
                // The script name is appended straight to getServerUrl, so that URL must already
                // end with a path separator.
                url = new URL(AppController.getInstance().getServerUrl() + "get_allgroup.php");

                // params
                String data = URLEncoder.encode("respgxx", "UTF-8")
                        + "=" + URLEncoder.encode("value", "UTF-8");
                URLConnection conn = url.openConnection();
                // Enabling output makes the connection send the form-encoded pair as a request
                // body, which for HTTP makes it a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                // The body is flushed and closed before getInputStream is called, because reading
                // the reply is what sends the request.
                wr.flush();
                wr.close();

                // response
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;

                // readLine drops line breaks, so a multi-line reply is joined into one string with
                // nothing between the lines.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                response = sb.toString();

            } catch (Exception ex) {
                // Any failure (bad URL, no connection, I/O error) is printed and leaves response
                // null, which onPostExecute treats like an empty reply.
                ex.printStackTrace();
            } finally {
                try {
                    // If the failure came before reader was assigned, this call throws, and the
                    // catch below swallows it along with any close error.
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A null response (failed request) or the literal "nodata" shows the empty view and
            // stops the spinner, leaving groupList as it was.
            if(response == null || response.equals("nodata")){
                emptyView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                // Cleared only after a usable reply, so a failed refresh keeps the previous
                // contents of groupList.
                groupList.clear();
                // Records are split on '@' and fields on '#', and a trailing '@' adds no record.
                // A record with fewer than nine fields is skipped. For example,
                // "A#t1#i1#t2#i2#t3#i3#t4#i4" gives one row.
                String[] linearray = response.split("@");

                for (String aLiner : linearray) {
                    String[] data = aLiner.split("#");
                    if (data.length < 9) {
                        continue;
                    }

                    // Fields alternate team and image: data[1] is team1 and data[2] its image,
                    // through data[8]. Any fields past the ninth are ignored.
                    GroupRow group = new GroupRow();
                    group.setGroupName(data[0]);
                    group.setTeam1(data[1]);
                    group.setImgtm1(data[2]);
                    group.setTeam2(data[3]);
                    group.setImgtm2(data[4]);
                    group.setTeam3(data[5]);
                    group.setImgtm3(data[6]);
                    group.setTeam4(data[7]);
                    group.setImgtm4(data[8]);
                    groupList.add(group);
                }

                // The listener is reattached after every successful load. It reads groupList at
                // click time, so a position always maps to the current contents.
                grouplistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        GroupRow group = groupList.get(position);
                        Intent i = new Intent(getContext(), GrpdetailsActivity.class);
                        i.putExtra("group", group.getGroupName());
                        startActivity(i);
                        // Each tap steps sharedAd through 1, 2, 3 and back to 1, and the count
                        // carries over to new instances of this fragment.
                        if (sharedAd == 1){
                            sharedAd= sharedAd +1;
                        } else if (sharedAd == 2){
                            sharedAd = sharedAd +1;
                        } else if (sharedAd ==3){
                            sharedAd = 1;
                        }

                    }
                });
                // INVISIBLE hides emptyView but keeps its layout space.
                emptyView.setVisibility(View.INVISIBLE);
                // Tells the adapter the data changed so the ListView redraws, then stops the
                // spinner.
                groupadapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

}
