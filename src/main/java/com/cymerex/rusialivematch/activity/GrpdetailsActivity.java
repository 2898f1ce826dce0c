/*
 * Shows one group as two tabs over the shared tab layout: the group's table and the group's
 * matches. No tab gets arguments, so MatchesGrpFragment reads the group from this activity's
 * intent, which must carry the "group" extra.
 */
package com.cymerex.rusialivematch.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;

import com.cymerex.rusialivematch.R;
import com.cymerex.rusialivematch.fragment.MatchesGrpFragment;
import com.cymerex.rusialivematch.fragment.TableFragment;

/**
 * One group, named by the "group" extra: its table and its matches.
 */
public class GrpdetailsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        FragmentTabHost tabHost = findViewById(android.R.id.tabhost);
        // setup must run before any addTab; the tab fragments are placed in the realtabcontent
        // container of activity_tabs.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.addTab(tabHost.newTabSpec("table").setIndicator(getString(R.string.tab_table)),
                TableFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("matches").setIndicator(getString(R.string.tab_matches)),
                MatchesGrpFragment.class, null);
    }
}
