/*
 * Lists every match fetched from get_allmatch.php and holds the match-record parsing that
 * MatchesGrpFragment reuses. fillMatches turns each record into a MatchRow and, every time it
 * runs, sets the list's click listener, so a tapped row starts MatchdetailActivity with that row's
 * match id as the "match" extra. Both list screens therefore open match details the same way.
 */
package com.cymerex.rusialivematch.tabhost;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cymerex.rusialivematch.activity.MatchdetailActivity;
import com.cymerex.rusialivematch.adapter.CustomMatchAdapter;
import com.cymerex.rusialivematch.app.AppController;
import com.cymerex.rusialivematch.fragment.RefreshListFragment;
import com.cymerex.rusialivematch.model.MatchRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Every match, reloaded on swipe; a row opens that match's details.
 */
public class MatchesAct extends RefreshListFragment {
    /**
     * Public so the adapter made with this fragment can read it; fillMatches refills it in place.
     */
    public ArrayList<MatchRow> matchList = new ArrayList<>();

    @Override
    protected BaseAdapter newAdapter() {
        return new CustomMatchAdapter(this, getContext());
    }

    @Override
    protected String fetch() {
        return AppController.getInstance().post("get_allmatch.php", "respgxx", "value");
    }

    @Override
    protected void fill(List<String[]> records) {
        fillMatches(this, records, matchList, listView);
    }

    /**
     * Refills list from match records (matchid#home#away#date#time#home logo#away logo#stadium#home
     * score#away score), skipping shorter ones, and makes each row of listView open its match.
     */
    public static void fillMatches(final Fragment fragment, List<String[]> records,
                                   final List<MatchRow> list, ListView listView) {
        // Cleared in place, so adapters and the click listener holding this list see the new rows.
        list.clear();
        for (String[] d : records) {
            // Ten fields are required; a record with more keeps only the first ten, so an eleventh
            // field is dropped.
            if (d.length >= 10) {
                list.add(new MatchRow(d[0], d[1], d[2], d[3], d[4], d[5], d[6], d[7], d[8], d[9]));
            }
        }
        // Set again on every fill, replacing the earlier listener; it reads the list at tap time,
        // so it sees the latest rows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent i = new Intent(fragment.getContext(), MatchdetailActivity.class);
                // position indexes list directly, so the adapter must show list's rows in the same
                // order, one row each.
                i.putExtra("match", list.get(position).getMatchid());
                fragment.startActivity(i);
            }
        });
    }
}
