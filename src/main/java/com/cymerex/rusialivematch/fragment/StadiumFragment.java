/*
 * Shows a pull-to-refresh list of stadiums fetched from the server. onCreateView binds the views
 * and calls onRefresh once, so the list loads without a swipe. onRefresh checks connectivity,
 * binds a new adapter, and starts a background task that POSTs to get_stadium.php. That task's
 * onPostExecute turns the reply into StdRow objects in stdList and tells the adapter to redraw.
 * The spinner stays on from onRefresh until either the offline branch or onPostExecute turns it
 * off.
 */
package com.cymerex.rusialivematch.fragment;

import android.content.Context;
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

import com.cymerex.rusialivematch.R;
import com.cymerex.rusialivematch.app.AppController;
import com.cymerex.rusialivematch.adapter.CustomStadiumsAdapter;
import com.cymerex.rusialivematch.model.StdRow;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

// Stadium list with pull-to-refresh, filled from the server response
public class StadiumFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener  {
    private static final String TAG = StadiumFragment.class.getSimpleName();
    TextView emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView stdlistView;
    public CustomStadiumsAdapter stdadapter;
    /**
     * The same list object is cleared and refilled on every successful load and is never replaced,
     * so anything holding a reference to it sees the new rows.
     */
    public ArrayList<StdRow> stdList = new ArrayList<StdRow>();

    /**
     * Returns true only when there is an active network that reports itself connected; no active
     * network gives null and therefore false. It uses getContext(), so it needs the fragment to be
     * attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        //  Network is present and connected
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    public StadiumFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stadium, container, false);
        emptyView = rootView.findViewById(R.id.emptystd);
        stdlistView = rootView.findViewById(R.id.stdlist);
        swipeRefreshLayout = rootView.findViewById(R.id.refreshstd);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Must run after swipeRefreshLayout and stdlistView are assigned, because onRefresh uses
        // both straight away.
        onRefresh();
        return rootView;
    }

    @Override
    public void onRefresh() {
       // Both branches below turn the spinner off: the offline branch at once, the online branch
       // only when the task's onPostExecute runs.
       swipeRefreshLayout.setRefreshing(true);
        if (isNetworkAvailable()) {
            // The adapter is rebuilt and bound before the task starts, so the later
            // notifyDataSetChanged reaches the adapter the list is actually showing.
            stdadapter = new CustomStadiumsAdapter(this);
            stdlistView.setAdapter(stdadapter);
            new StadiumFragment.AsyncT().execute();
        } else {
            Toast.makeText(getContext(), "Check your connection !", Toast.LENGTH_LONG).show();
            emptyView.setVisibility(View.VISIBLE);
            // With an empty view registered, ListView shows emptyView on its own whenever the
            // adapter has no items.
            stdlistView.setEmptyView(emptyView);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * An AsyncTask instance can run only once, which is why each refresh builds a new one.
     * doInBackground does the network I/O and keeps the raw body in response. onPostExecute then
     * parses it on the UI thread.
     */
    class AsyncT extends AsyncTask<Void, Void, Void> {
        String response;
        @Override
        protected Void doInBackground(Void... params) {
            BufferedReader reader=null;
            try {
                URL url = new URL(AppController.getInstance().getServerUrl() + "get_stadium.php");
                String data = URLEncoder.encode("respgxx", "UTF-8") + "=" + URLEncoder.encode("value", "UTF-8");
                URLConnection conn = url.openConnection();
                // With doOutput set, URLConnection sends the written form pair as a request body,
                // which makes the HTTP request a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write( data );
                wr.flush();
                wr.close();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder builder = new StringBuilder();
                String line = null;
                // readLine strips line endings, so a body of "a" newline "b" is stored as "ab".
                // Separators must therefore be '@' and '#', not newlines.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                response = builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally{
                try {
                    reader.close();
                } catch (Exception e) {
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On null or the literal "nodata", stdList is left unchanged and only the empty view
            // is shown.
            if (response == null || response.equals("nodata")) {
                emptyView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);


            } else {

            stdList.clear();
            // Records are split on '@' and fields on '#', in the order city, name, image. For
            // example, "A#B#c.png@D#E#f.png" gives two rows.
            String[] stdlines = response.split("@");
            for (String stdline : stdlines) {
                String[] stddata = stdline.split("#");
                // Records with fewer than three fields are skipped, so "X#Y" adds nothing, and any
                // field after the third is ignored.
                if (stddata.length < 3) {
                    continue;
                }
                StdRow gdata = new StdRow();
                gdata.setStdcity(stddata[0]);
                gdata.setStdname(stddata[1]);
                gdata.setStdimg(stddata[2]);
                stdList.add(gdata);

            }
                stdadapter.notifyDataSetChanged();
                emptyView.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setRefreshing(false);
        }
    }
}


}
