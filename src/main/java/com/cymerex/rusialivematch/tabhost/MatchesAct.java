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
import com.cymerex.rusialivematch.activity.MatchdetailActivity;
import com.cymerex.rusialivematch.adapter.CustomMatchAdapter;
import com.cymerex.rusialivematch.app.AppController;
import com.cymerex.rusialivematch.model.MatchRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every match and reloads on swipe; a row opens that match's details.
 */
public class MatchesAct extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private ListView matchlistView;
    public CustomMatchAdapter matchadapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    public ArrayList<MatchRow> matchList = new ArrayList<>();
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
        matchlistView = rootView.findViewById(R.id.itemlist);
        swipeRefreshLayout = rootView.findViewById(R.id.refreshlist);
        swipeRefreshLayout.setOnRefreshListener(this);
        onRefresh();
        return rootView;
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        if (isNetworkAvailable()) {
            matchadapter = new CustomMatchAdapter(this, getContext());
            matchlistView.setAdapter(matchadapter);
            new AsyncT().execute();
        } else {
            Toast.makeText(getContext(), "Check your connection !", Toast.LENGTH_LONG).show();
            emptyView.setVisibility(View.VISIBLE);
            matchlistView.setEmptyView(emptyView);
        }
    }

    /**
     * Refills list from a reply of match records (matchid#home#away#date#time#home logo#away
     * logo#stadium#home score#away score), skips records of fewer fields, and makes each row of
     * listView open its match. Returns false for a failed request or "nodata", leaving list as it
     * is.
     */
    public static boolean showMatches(final Fragment fragment, String response, final List<MatchRow> list,
                               ListView listView) {
        if (response == null || response.equals("nodata")) {
            return false;
        }
        list.clear();
        for (String line : response.split("@")) {
            String[] d = line.split("#");
            if (d.length < 10) {
                continue;
            }
            list.add(new MatchRow(d[0], d[1], d[2], d[3], d[4], d[5], d[6], d[7], d[8], d[9]));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent i = new Intent(fragment.getContext(), MatchdetailActivity.class);
                i.putExtra("match", list.get(position).getMatchid());
                fragment.startActivity(i);
            }
        });
        return true;
    }

    class AsyncT extends AsyncTask<Void, Void, Void> {
        String response;

        @Override
        protected Void doInBackground(Void... voids) {
            response = AppController.getInstance().post("get_allmatch.php", "respgxx", "value");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (showMatches(MatchesAct.this, response, matchList, matchlistView)) {
                emptyView.setVisibility(View.INVISIBLE);
                matchadapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
