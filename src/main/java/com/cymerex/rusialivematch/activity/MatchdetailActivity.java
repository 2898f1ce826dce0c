/*
 * Shows one match as two tabs over the shared tab layout: the details and the live stream. The
 * tabs get no arguments, so the fragments take the match from this activity's intent, whose
 * "match" extra MatchesAct.fillMatches puts there.
 */
package com.cymerex.rusialivematch.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;

import com.cymerex.rusialivematch.R;
import com.cymerex.rusialivematch.fragment.MatchdetailFragment;
import com.cymerex.rusialivematch.fragment.StreamingFragment;

/**
 * One match, named by the "match" extra: its details and its live stream.
 */
public class MatchdetailActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        FragmentTabHost tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // The "live" tag is the one the tests pass to setCurrentTabByTag to open the stream tab.
        tabHost.addTab(tabHost.newTabSpec("match").setIndicator(getString(R.string.tab_match)),
                MatchdetailFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("live").setIndicator(getString(R.string.tab_live)),
                StreamingFragment.class, null);
    }
}
