/*
 * Lists the matches of one group by posting the group name to get_grpmatch.php and parsing the
 * reply with the same record layout as the all-matches list. The group is read once in onCreate,
 * before RefreshListFragment's onCreateView starts the first fetch, so every refresh asks for the
 * same group.
 */
package com.cymerex.rusialivematch.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.cymerex.rusialivematch.adapter.CustomMatchAdapter2;
import com.cymerex.rusialivematch.app.AppController;
import com.cymerex.rusialivematch.model.MatchRow;
import com.cymerex.rusialivematch.tabhost.MatchesAct;

import java.util.ArrayList;
import java.util.List;

/**
 * The matches of the group in the activity's "group" extra, reloaded on swipe; a row opens that
 * match's details.
 */
public class MatchesGrpFragment extends RefreshListFragment {
    /**
     * Public so the adapter made with this fragment can read it; fill replaces its contents in
     * place, keeping the same list object.
     */
    public ArrayList<MatchRow> matchList2 = new ArrayList<>();
    String grpstr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's intent must carry extras; with none, getExtras() returns null and this
        // line fails.
        grpstr = getActivity().getIntent().getExtras().getString("group");
    }

    @Override
    protected BaseAdapter newAdapter() {
        return new CustomMatchAdapter2(this, getContext());
    }

    @Override
    protected String fetch() {
        return AppController.getInstance().post("get_grpmatch.php", "group", grpstr);
    }

    @Override
    protected void fill(List<String[]> records) {
        // The shared parser in MatchesAct also makes each row open MatchdetailActivity.
        MatchesAct.fillMatches(this, records, matchList2, listView);
    }
}
