/*
 * Builds the launch screen as six tabs, each hosting one list fragment: groups, all matches, news,
 * scorers, stadiums and the tree. The tab host works on the activity's support fragment manager
 * and creates a tab's fragment when that tab is first shown, and each fragment starts its own
 * server load when its view is made. The tags given here are what getCurrentTabTag() reports, and
 * the tests expect each tag to be its label in lower case.
 */
package com.cymerex.rusialivematch.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;

import com.cymerex.rusialivematch.R;
import com.cymerex.rusialivematch.fragment.NewsFragment;
import com.cymerex.rusialivematch.fragment.ScorerFragment;
import com.cymerex.rusialivematch.fragment.StadiumFragment;
import com.cymerex.rusialivematch.fragment.TreemapFragment;
import com.cymerex.rusialivematch.tabhost.GroupsAct;
import com.cymerex.rusialivematch.tabhost.MatchesAct;

/**
 * The start: a tab for each list screen.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        FragmentTabHost tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // The first tab added becomes the current one, so the groups list is the screen shown and
        // loaded at launch.
        tabHost.addTab(tabHost.newTabSpec("groups").setIndicator(getString(R.string.tab_groups)),
                GroupsAct.class, null);
        tabHost.addTab(tabHost.newTabSpec("matches").setIndicator(getString(R.string.tab_matches)),
                MatchesAct.class, null);
        tabHost.addTab(tabHost.newTabSpec("news").setIndicator(getString(R.string.tab_news)),
                NewsFragment.class, null);
        // The null argument bundles mean a fragment gets nothing from this activity and must find
        // its data itself.
        tabHost.addTab(tabHost.newTabSpec("scorers").setIndicator(getString(R.string.tab_scorers)),
                ScorerFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("stadiums").setIndicator(getString(R.string.tab_stadiums)),
                StadiumFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("tree").setIndicator(getString(R.string.tab_tree)),
                TreemapFragment.class, null);
    }
}
