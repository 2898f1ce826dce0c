/*
 * Checks each screen end to end under Robolectric. A WorldCupServer is started fresh for every
 * test over src/test/data/worldcup.txt, the app is pointed at it through server_url, and screens
 * are reached by taps through AppStart.Screens or opened directly with open(). Assertions read the
 * visible texts in layout order, so after() fixes the order in which rows and their fields are
 * drawn. A few tests use a tiny HttpServer that gives one fixed reply to every page, to reach
 * parsing cases the data file does not produce.
 */
package com.cymerex.rusialivematch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;
import android.support.v4.widget.SwipeRefreshLayout;

import com.cymerex.rusialivematch.AppStart.Screens;
import com.cymerex.rusialivematch.activity.GrpdetailsActivity;
import com.cymerex.rusialivematch.activity.MatchdetailActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import backend.WorldCupServer;

/** Each screen of the app, started as a user starts it, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorldCupAppTest {
    /**
     * Made in serve() before each test and stopped in stop() after it, so no test shares a server
     * with another.
     */
    private WorldCupServer server;

    @Before
    public void serve() throws Exception {
        server = new WorldCupServer(0, new File("src/test/data/worldcup.txt"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private static List<String> texts(Activity activity) {
        return Screens.texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    /** The texts that follow the first one given, as many as asked. */
    private static List<String> after(Activity activity, String first, int count) {
        List<String> texts = texts(activity);
        // indexOf returns the first occurrence, so when the text shows more than once, what
        // follows its first showing is returned.
        int at = texts.indexOf(first);
        assertTrue(first + " in " + texts, at >= 0);
        // subList throws when fewer than count texts follow, which fails the test.
        return texts.subList(at + 1, at + 1 + count);
    }

    /** Points the app at the server given and opens one activity with one extra. */
    private static Activity open(String url, Class<? extends Activity> type, String extra,
                                 String value) {
        // commit() stores the URL before the activity is built, so its first fetch goes to that
        // server.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_url", url).commit();
        Activity activity = Robolectric.buildActivity(type,
                new Intent(RuntimeEnvironment.getApplication(), type).putExtra(extra, value))
                .setup().get();
        // setup() has made the views and started the loads; settle() lets the fetches finish
        // before the caller reads anything.
        Screens.settle();
        return activity;
    }

    private static int icon(View row, int id) {
        ImageView image = row.findViewById(id);
        // 0 means no drawable; otherwise the resource the drawable was created from, so it can be
        // compared with R.drawable ids.
        return image.getDrawable() == null ? 0
                : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsSixTabsThatEachOpen() throws Exception {
        // This test needs no server; a URL only has to be set.
        Screens screens = new Screens("http://127.0.0.1:1/worldcup/");
        // The six tab labels are the first visible texts, before any list content.
        assertEquals(Arrays.asList("Groups", "Matches", "News", "Scorers", "Stadiums", "Tree"),
                texts(screens.top()).subList(0, 6));
        TabHost tabs = screens.top().findViewById(android.R.id.tabhost);
        // Starting from the last tab makes every tap change the current tab, including the final
        // one back to the first.
        for (String tab : new String[]{"Tree", "Stadiums", "Scorers", "News", "Matches", "Groups"}) {
            screens.tap(tab);
            // Each tag must equal its label in lower case, e.g. label "Scorers", tag "scorers".
            assertEquals(tab.toLowerCase(), tabs.getCurrentTabTag());
        }
    }

    @Test
    public void groupsListEachGroupWithItsTeams() {
        Screens screens = new Screens(server.url());
        // Each group's name is followed by its four teams, then by the next group's name.
        assertEquals(Arrays.asList("Aland", "Bolt", "Cora", "Dune", "GROUP B"),
                after(screens.top(), "GROUP A", 5));
    }

    @Test
    public void groupRowOpensItsTableAndItsMatches() throws Exception {
        Screens screens = new Screens(server.url());
        // GROUP B is opened and closed first, so GROUP A is tapped on a main screen that was
        // already left and returned to.
        screens.tap("GROUP B");
        screens.tap("back");
        screens.tap("GROUP A");
        assertTrue(screens.top() instanceof GrpdetailsActivity);
        // Sixteen texts make four rows, each a team name followed by three numbers.
        assertEquals(Arrays.asList("Aland", "3", "1", "1", "Cora", "1", "1", "0",
                "Dune", "1", "1", "0", "Bolt", "0", "1", "-1"), after(screens.top(), "GROUP A", 16));
        screens.tap("Matches");
        List<String> texts = texts(screens.top());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Bolt", "Dune", "19-06-2018")));
        // A team outside the group must not appear in the group's matches.
        assertTrue(texts.toString(), !texts.contains("Erin"));
    }

    @Test
    public void matchesTabListsEveryMatchAndOpensOne() throws Exception {
        Screens screens = new Screens(server.url());
        screens.tap("Matches");
        // A match row reads home team, home score, away score, away team, date, time, stadium.
        assertEquals(Arrays.asList("2", "1", "Bolt", "14-06-2018", "15:00", "North Arena"),
                after(screens.top(), "Aland", 6));
        assertEquals(Arrays.asList("1", "1", "Fox", "16-06-2018", "09:00", "East Arena"),
                after(screens.top(), "Erin", 6));
        screens.tap("Erin");
        // The tapped row's match id, here "4", reaches MatchdetailActivity as the "match" extra.
        assertEquals("4", screens.top().getIntent().getStringExtra("match"));
    }

    @Test
    public void matchDetailsShowLocalTimeAndEventsOnEachSide() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is fixed so the detail time is known: 15:00 in the list shows as 18:00
        // at GMT+03:00. The finally block restores the zone for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        try {
            Screens screens = new Screens(server.url());
            screens.tap("Matches");
            screens.tap("Bolt");
            Activity match = screens.top();
            assertEquals(Arrays.asList("2", "1", "Bolt", "14-06-2018 18:00", "FT", "North Arena"),
                    after(match, "Aland", 6));
            ListView events = match.findViewById(R.id.mdtlist);
            // Five events in the match's list.
            assertEquals(5, events.getAdapter().getCount());
            View first = events.getChildAt(0);
            View second = events.getChildAt(1);
            assertEquals("Ann", ((TextView) first.findViewById(R.id.playrmdt)).getText().toString());
            assertEquals("10'", ((TextView) first.findViewById(R.id.timedt)).getText().toString());
            // The first event is on the home side with the away side empty; the second is the
            // reverse.
            assertEquals(R.drawable.goal, icon(first, R.id.imgmdt));
            assertEquals("", ((TextView) first.findViewById(R.id.playrmdt2)).getText().toString());
            assertEquals("", ((TextView) second.findViewById(R.id.playrmdt)).getText().toString());
            assertEquals("Bob", ((TextView) second.findViewById(R.id.playrmdt2)).getText().toString());
            assertEquals(R.drawable.yellowcard, icon(second, R.id.imgmdt2));
            assertEquals(R.drawable.redcard, icon(events.getChildAt(4), R.id.imgmdt));
            // Binding position 1 into the view used for position 0 checks that the home icon left
            // from position 0 is cleared, not kept.
            View recycled = events.getAdapter().getView(1, first, events);
            assertEquals(0, icon(recycled, R.id.imgmdt));
            assertEquals(R.drawable.yellowcard, icon(recycled, R.id.imgmdt2));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void offlineTimeShowsNoTimeOnARecycledRow() throws Exception {
        Screens screens = new Screens(server.url());
        screens.tap("Matches");
        ListView all = screens.top().findViewById(R.id.itemlist);
        // Position 4 is bound into the view already used for position 0, and its time must be
        // empty, so a value left from position 0 must not show.
        View row = all.getAdapter().getView(4, all.getChildAt(0), all);
        assertEquals("", ((TextView) row.findViewById(R.id.timematch)).getText().toString());
        screens.tap("Groups");
        screens.tap("GROUP B");
        screens.tap("Matches");
        ListView group = screens.top().findViewById(R.id.itemlist);
        // The same check on the group list's adapter, whose position 1 is a match of group B.
        row = group.getAdapter().getView(1, group.getChildAt(0), group);
        assertEquals("Gale", ((TextView) row.findViewById(R.id.home_team_name)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.timematch)).getText().toString());
    }

    @Test
    public void liveTabPlaysTheMatchStream() throws Exception {
        Screens screens = new Screens(server.url());
        screens.tap("Matches");
        screens.tap("Bolt");
        screens.tap("Live");
        VideoView video = screens.top().findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        // The video must point at files/live.m3u8 under the server's base URL.
        assertEquals(server.url() + "files/live.m3u8", shadowOf(video).getVideoURIString());
        assertEquals(View.INVISIBLE, screens.top().findViewById(R.id.nolive).getVisibility());
        // onPrepared is called by hand because no media is really prepared; playback must then
        // start.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void liveTabWithoutStreamSaysNoLive() {
        Activity match = open(server.url(), MatchdetailActivity.class, "match", "2");
        ((TabHost) match.findViewById(android.R.id.tabhost)).setCurrentTabByTag("live");
        Screens.settle();
        assertEquals(View.VISIBLE, match.findViewById(R.id.nolive).getVisibility());
        assertEquals(View.INVISIBLE, match.findViewById(R.id.videoView).getVisibility());
    }

    @Test
    public void stadiumsNewsAndScorersTabsShowTheirLists() throws Exception {
        Screens screens = new Screens(server.url());
        screens.tap("Stadiums");
        assertEquals(Arrays.asList("Northtown", "South Arena", "Southtown"),
                after(screens.top(), "North Arena", 3));
        screens.tap("News");
        assertEquals(Arrays.asList("Desk", "14-06-2018", "Aland beat Bolt"),
                after(screens.top(), "Opening day", 3));
        screens.tap("Scorers");
        assertEquals(Arrays.asList("Ann", "2", "2", "Bob", "1"), after(screens.top(), "1", 5));
    }

    @Test
    public void offlineShowsTheToastAndTheEmptyView() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check fail, so no request is sent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Screens screens = new Screens(server.url());
        assertEquals("Check your connection !", ShadowToast.getTextOfLatestToast());
        // The groups screen uses its own empty view, emptygrp, rather than emptylist.
        assertEquals(View.VISIBLE, screens.top().findViewById(R.id.emptygrp).getVisibility());
        ShadowToast.reset();
        screens.tap("News");
        assertEquals("Check your connection !", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screens.top().findViewById(R.id.emptylist).getVisibility());
        // Each screen must stop its spinner when offline, whatever its layout.
        assertTrue(!refreshing(screens.top(), R.id.refreshlist));
        screens.tap("Stadiums");
        assertTrue(!refreshing(screens.top(), R.id.refreshstd));
        screens.tap("Groups");
        assertTrue(!refreshing(screens.top(), R.id.refreshgrp));
        Activity match = open(server.url(), MatchdetailActivity.class, "match", "1");
        assertTrue(!refreshing(match, R.id.refreshmdt));
    }

    private static boolean refreshing(Activity activity, int id) {
        return ((SwipeRefreshLayout) activity.findViewById(id)).isRefreshing();
    }

    @Test
    public void nodataShowsTheEmptyView() {
        // For match 3 the events list is empty while the header still shows, with "-" for each
        // score.
        Activity match = open(server.url(), MatchdetailActivity.class, "match", "3");
        assertEquals(View.VISIBLE, match.findViewById(R.id.emptymdt).getVisibility());
        assertEquals(Arrays.asList("-", "-", "Cora"), after(match, "Aland", 3));
        // Group "Z" has no matches, so the matches tab must show its empty view.
        Activity group = open(server.url(), GrpdetailsActivity.class, "group", "Z");
        ((TabHost) group.findViewById(android.R.id.tabhost)).setCurrentTabByTag("matches");
        Screens.settle();
        assertEquals(View.VISIBLE, group.findViewById(R.id.emptylist).getVisibility());
    }

    @Test
    public void tableReplyTooShortLeavesTheTableUnchanged() {
        Activity group = open(server.url(), GrpdetailsActivity.class, "group", "Z");
        // The header shows the group even when the table reply is too short to fill a row.
        assertEquals("GROUP Z", ((TextView) group.findViewById(R.id.groupcls)).getText().toString());
        assertEquals("", ((TextView) group.findViewById(R.id.team1txtcls)).getText().toString());
    }

    /** A server whose every page answers the reply given, for replies the stand-in never makes. */
    private static HttpServer answering(String reply) throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path under /worldcup/, the prefix url() uses, gets the same reply, whatever page
        // the app asks for.
        server.createContext("/worldcup/", exchange -> {
            byte[] body = reply.getBytes();
            // The exact body length is sent, so the app reads the reply to its end.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/worldcup/";
    }

    @Test
    public void groupRecordTooShortIsSkipped() throws Exception {
        // The second record, B#Erin, has too few fields, so only group A is listed.
        HttpServer groups = answering("A#Aland#i#Bolt#i#Cora#i#Dune#i@B#Erin");
        try {
            Screens screens = new Screens(url(groups));
            assertEquals(Arrays.asList("Aland", "Bolt", "Cora", "Dune"),
                    after(screens.top(), "GROUP A", 4));
            assertTrue(!texts(screens.top()).contains("GROUP B"));
        } finally {
            groups.stop(0);
        }
    }

    @Test
    public void streamUrlTooShortSaysNoLive() throws Exception {
        // The reply is too short to be a usable stream record, so the live tab must show nolive.
        HttpServer tooShort = answering("rtsp://x#");
        try {
            Activity match = open(url(tooShort), MatchdetailActivity.class, "match", "1");
            ((TabHost) match.findViewById(android.R.id.tabhost)).setCurrentTabByTag("live");
            Screens.settle();
            assertEquals(View.VISIBLE, match.findViewById(R.id.nolive).getVisibility());
        } finally {
            tooShort.stop(0);
        }
    }
}
