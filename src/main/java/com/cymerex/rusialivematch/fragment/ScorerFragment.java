/*
 * Lists scorers fetched from get_scorer.php as PlayerRow objects, in the order the records arrive,
 * since nothing here sorts them. It uses the load cycle of RefreshListFragment.
 */
package com.cymerex.rusialivematch.fragment;

import android.widget.BaseAdapter;

import com.cymerex.rusialivematch.adapter.CustomPlayerAdapter;
import com.cymerex.rusialivematch.app.AppController;
import com.cymerex.rusialivematch.model.PlayerRow;

import java.util.ArrayList;
import java.util.List;

/**
 * The top scorers, best first, reloaded on swipe.
 */
public class ScorerFragment extends RefreshListFragment {
    public ArrayList<PlayerRow> playerList = new ArrayList<>();

    @Override
    protected BaseAdapter newAdapter() {
        return new CustomPlayerAdapter(this);
    }

    @Override
    protected String fetch() {
        return AppController.getInstance().post("get_scorer.php", "respgxx", "value");
    }

    /** Each record is rank#name#photo#team#team flag#goals; shorter ones are skipped. */
    @Override
    protected void fill(List<String[]> records) {
        // Cleared first so a reload replaces the rows; the adapter keeps the same list object.
        playerList.clear();
        for (String[] d : records) {
            if (d.length >= 6) {
                // Only the rank is parsed, so a first field such as "1" works and a non-numeric
                // one throws; the other fields stay strings.
                playerList.add(new PlayerRow(Integer.parseInt(d[0]), d[1], d[2], d[3], d[4], d[5]));
            }
        }
    }
}
