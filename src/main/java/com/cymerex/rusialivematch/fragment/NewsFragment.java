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
import com.cymerex.rusialivematch.adapter.CustomNewsAdapter;
import com.cymerex.rusialivematch.app.AppController;
import com.cymerex.rusialivematch.model.NewsRow;

import java.util.ArrayList;

/**
 * Lists the news and reloads on swipe.
 */
public class NewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private ListView listView;
    public CustomNewsAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    public ArrayList<NewsRow> newsList = new ArrayList<>();
    TextView emptyView;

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
        onRefresh();
        return rootView;
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        if (isNetworkAvailable()) {
            adapter = new CustomNewsAdapter(this);
            listView.setAdapter(adapter);
            new AsyncT().execute();
        } else {
            Toast.makeText(getContext(), "Check your connection !", Toast.LENGTH_LONG).show();
            emptyView.setVisibility(View.VISIBLE);
            listView.setEmptyView(emptyView);
        }
    }

    class AsyncT extends AsyncTask<Void, Void, Void> {
        String response;

        @Override
        protected Void doInBackground(Void... voids) {
            response = AppController.getInstance().post("get_news.php", "respgxx", "value");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (response == null || response.equals("nodata")) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                newsList.clear();
                // Records are split on '@', fields (id#title#description#image#author#url#date) on '#'.
                for (String line : response.split("@")) {
                    String[] d = line.split("#");
                    if (d.length < 7) {
                        continue;
                    }
                    newsList.add(new NewsRow(Integer.parseInt(d[0]), d[1], d[2], d[3], d[4], d[5], d[6]));
                }
                emptyView.setVisibility(View.INVISIBLE);
                adapter.notifyDataSetChanged();
            }
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
