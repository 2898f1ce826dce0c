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
import com.cymerex.rusialivematch.adapter.CustomMatchAdapter2;
import com.cymerex.rusialivematch.app.AppController;
import com.cymerex.rusialivematch.model.MatchRow;
import com.cymerex.rusialivematch.tabhost.MatchesAct;

import java.util.ArrayList;

/**
 * Lists the matches of the group in the activity's "group" extra and reloads on swipe; a row opens
 * that match's details.
 */
public class MatchesGrpFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private ListView matchlistView;
    public CustomMatchAdapter2 matchadapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    public ArrayList<MatchRow> matchList2 = new ArrayList<>();
    TextView emptyView;
    String grpstr;

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        grpstr = getActivity().getIntent().getExtras().getString("group");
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
            matchadapter = new CustomMatchAdapter2(this, getContext());
            matchlistView.setAdapter(matchadapter);
            new AsyncT().execute();
        } else {
            Toast.makeText(getContext(), "Check your connection !", Toast.LENGTH_LONG).show();
            emptyView.setVisibility(View.VISIBLE);
            matchlistView.setEmptyView(emptyView);
        }
    }

    class AsyncT extends AsyncTask<Void, Void, Void> {
        String response;

        @Override
        protected Void doInBackground(Void... voids) {
            response = AppController.getInstance().post("get_grpmatch.php", "group", grpstr);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (MatchesAct.showMatches(MatchesGrpFragment.this, response, matchList2, matchlistView)) {
                emptyView.setVisibility(View.INVISIBLE);
                matchadapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
