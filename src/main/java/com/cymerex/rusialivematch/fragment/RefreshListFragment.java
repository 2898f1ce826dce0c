/*
 * Gives each list screen one load cycle: onCreateView inflates fragment_list and calls onRefresh,
 * which checks connectivity, installs a new adapter and runs AsyncT. AsyncT calls the subclass's
 * fetch() on a background thread and, back on the main thread, splits the reply into records,
 * hands them to fill() and notifies the adapter. Subclasses supply only the adapter, the request
 * and the record parsing, and the spinner is turned off on every path.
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cymerex.rusialivematch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list screen filled from one server page. The first load starts with the view and a swipe
 * reloads; offline shows the toast and the empty view, a failed request or "nodata" the empty view
 * with the list left as it was.
 */
public abstract class RefreshListFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {
    protected ListView listView;
    /**
     * Replaced on every online refresh and notified once fill has run.
     */
    private BaseAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    TextView emptyView;

    /** A new adapter over the fragment's public list. */
    protected abstract BaseAdapter newAdapter();

    /** Asks the server for the page, off the main thread; null when the request fails. */
    protected abstract String fetch();

    /** Refills the fragment's list from the reply's records, each split into its fields. */
    protected abstract void fill(List<String[]> records);

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        emptyView = rootView.findViewById(R.id.emptylist);
        listView = rootView.findViewById(R.id.itemlist);
        swipeRefreshLayout = rootView.findViewById(R.id.refreshlist);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The first load runs here, after all views are found, because onRefresh uses every one of
        // them.
        onRefresh();
        return rootView;
    }

    @Override
    public void onRefresh() {
        // The spinner is switched on in code because the first load is not started by a swipe.
        swipeRefreshLayout.setRefreshing(true);
        if (isNetworkAvailable()) {
            // The new adapter works over the same list the subclass fills, so until the reply
            // arrives it shows the rows already there.
            adapter = newAdapter();
            listView.setAdapter(adapter);
            // execute() uses AsyncTask's serial executor, so loads from different screens run one
            // after another.
            new AsyncT().execute();
        } else {
            Toast.makeText(getContext(), "Check your connection !", Toast.LENGTH_LONG).show();
            emptyView.setVisibility(View.VISIBLE);
            // With the empty view set, the list hides itself while its adapter is empty and
            // emptylist shows instead.
            listView.setEmptyView(emptyView);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * An inner class, so it can call the fragment's fetch and fill and reach its views.
     */
    class AsyncT extends AsyncTask<Void, Void, Void> {
        /**
         * Written on the background thread and read in onPostExecute, which AsyncTask runs on the
         * main thread after doInBackground.
         */
        String response;

        @Override
        protected Void doInBackground(Void... voids) {
            response = fetch();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A failed request and the literal "nodata" are handled alike: fill is not called, so
            // the list keeps its earlier rows.
            if (response == null || response.equals("nodata")) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                // Records are split on '@', fields on '#'; a trailing '@' adds no record.
                List<String[]> records = new ArrayList<>();
                // An empty reply still gives one record, a single empty field, which every
                // subclass's length check skips.
                for (String line : response.split("@")) {
                    records.add(line.split("#"));
                }
                fill(records);
                // INVISIBLE, not GONE, so the empty view keeps its space in the layout.
                emptyView.setVisibility(View.INVISIBLE);
                adapter.notifyDataSetChanged();
            }
            // Reached on both branches, so the spinner stops even when nothing was loaded.
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
