/*
 * Runs the whole app under Robolectric against a local WorldCupServer and walks a user through it.
 * start() builds the server and the tap list, then Screens launches MainActivity and, for each
 * tap, clicks the matching view, follows any activity that was started, and dumps the new screen
 * as text and a PNG. Screens keeps its own activity stack because started activities are only
 * recorded here, not launched. settle() lets the background loads finish between steps, and
 * WorldCupAppTest reuses Screens, texts and settle for its checks.
 */
package com.cymerex.rusialivematch;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cymerex.rusialivematch.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import backend.WorldCupServer;

/**
 * The app's start, the way it runs here: the server's stand-in on a free loopback port over the
 * sample data (or -Ddata=FILE), the app pointed at it, MainActivity launched in Robolectric, and
 * each screen shown as the text of its visible views and a PNG under target/screens. Taps, each a
 * view's text or "back", come from -Dtaps="A;B;..." or -Dtaps.file=FILE (a tap a line).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 is passed so a free port is taken; the app learns the address only through
        // server.url().
        WorldCupServer server = new WorldCupServer(0,
                new File(System.getProperty("data", "stubs/backend/worldcup.txt")));
        List<String> taps = new ArrayList<>();
        // taps.file wins when both properties are set; with neither, only the first screen is
        // shown.
        if (System.getProperty("taps.file") != null) {
            taps.addAll(Files.readAllLines(new File(System.getProperty("taps.file")).toPath()));
        } else if (System.getProperty("taps") != null) {
            // Spaces around the separators stay in each tap and are trimmed when it is used, so
            // "Matches; Bolt" gives "Matches" and "Bolt".
            taps.addAll(Arrays.asList(System.getProperty("taps").split(";")));
        }
        Screens screens = new Screens(server.url());
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        // The first screen is 00.png and tap i writes file i+1, zero-padded to two digits, so the
        // third tap (i = 2) writes 03.png.
        screens.show(new File(dir, "00.png"));
        for (int i = 0; i < taps.size(); i++) {
            System.out.println("> tap " + taps.get(i));
            screens.tap(taps.get(i).trim());
            screens.show(new File(dir, String.format("%02d.png", i + 1)));
        }
        server.stop();
    }

    /**
     * Robolectric's own TabHost shadows keep tabs out of the TabWidget; with these (named in
     * robolectric.properties) Android's TabHost runs as it is, so tabs show and take taps.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** The app's activities as a user steps through them, newest on top. */
    public static class Screens {
        /**
         * The top is the activity on screen; the bottom is MainActivity, which back never pops.
         */
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

        /** Points the app's server_url at the base URL given and launches MainActivity. */
        public Screens(String serverUrl) {
            // commit() stores the URL synchronously, before MainActivity's first fetch reads it.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putString("server_url", serverUrl).commit();
            // setup() takes the activity through create, start, resume and visible, so the first
            // tab's view is made and its load starts here.
            stack.push(Robolectric.buildActivity(MainActivity.class).setup());
            settle();
        }

        public Activity top() {
            return stack.peek().get();
        }

        /** Taps the visible view showing the text given (a list row, a tab, a button), or goes back. */
        public void tap(String text) throws Exception {
            if (text.equalsIgnoreCase("back")) {
                // Back on the last activity does nothing, so a script can never empty the stack.
                if (stack.size() > 1) {
                    // The popped activity is paused, stopped and destroyed; the one below simply
                    // becomes the top again.
                    stack.pop().pause().stop().destroy();
                }
            } else {
                // Only the top activity's window is searched, and the first match in tree order
                // wins, so a name shown in two rows taps the upper one.
                View view = find(top().getWindow().getDecorView(), text);
                if (view == null) {
                    throw new IllegalArgumentException("Nothing shows \"" + text + "\"");
                }
                click(view);
            }
            settle();
            // Started activities are only recorded; the next recorded intent, if any, is built
            // here with its extras, such as "match".
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // The class comes from the intent's component, which the app's explicit
                // Intent(context, class) calls set.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                stack.push(Robolectric.buildActivity(type, next).setup());
                // Settled again so the new screen's loads finish before show() reads it.
                settle();
            }
        }

        /** Prints the text of every visible view and writes a screenshot to the file given. */
        public void show(File png) throws Exception {
            System.out.println("== " + top().getClass().getSimpleName());
            for (String text : texts(top().getWindow().getDecorView(), new ArrayList<>())) {
                System.out.println(text);
            }
            View root = top().getWindow().getDecorView();
            // The decor view must already be laid out, since a zero width or height makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // PNG is lossless, so the quality of 100 has no effect on the file.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(screenshot " + png + ")");
        }

        /** The texts of the visible text views under a view, in layout order. */
        public static List<String> texts(View view, List<String> found) {
            // isShown() is false when the view or any ancestor is hidden, so other tabs' contents
            // are left out; empty texts are skipped too.
            if (view.isShown() && view instanceof TextView
                    && ((TextView) view).getText().length() > 0) {
                found.add(((TextView) view).getText().toString());
            }
            // A parent is visited before its children, and children in index order; the tests'
            // after() depends on this order.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), found);
                }
            }
            return found;
        }

        private static View find(View view, String text) {
            // The match ignores case but needs the whole text, so "bolt" finds "Bolt" while "Bol"
            // finds nothing.
            if (view.isShown() && view instanceof TextView
                    && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = find(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /** Clicks the view's list row, or its nearest clickable ancestor, as a finger would. */
        private static void click(View view) {
            // Asks the ancestors to scroll the view into sight before it is clicked.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()));
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                // A list row is checked before clickability, because rows are handled by the
                // AdapterView's item listener, such as the one fillMatches sets, not by their own
                // click.
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    // The adapter position, not the child index, so a scrolled list still opens
                    // the row that was tapped.
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    return;
                }
                if (v.isClickable()) {
                    v.performClick();
                    return;
                }
            }
            // Nothing on the way up was a row or clickable, so the view itself gets the click.
            view.performClick();
        }

        /**
         * Runs the main looper until the screen's requests are done: no AsyncTask running or
         * queued and nothing new for a few rounds, image loads included.
         */
        public static void settle() {
            // Work handed to AsyncTask runs on this pool, so an idle pool with an empty queue
            // means no task is running there.
            ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            int quiet = 0;
            // Ends after five quiet rounds in a row or after 200 rounds: at least 5 × 100 ms and
            // at most 200 × 100 ms = 20 s of looper time.
            for (int round = 0; round < 200 && quiet < 5; round++) {
                // Advances the paused main looper's clock, running posted work such as
                // onPostExecute and image deliveries.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
                // Any busy round resets the count, so the five quiet rounds must come one after
                // another.
                quiet = busy ? 0 : quiet + 1;
                try {
                    // The real sleep gives background and network threads wall time, which idling
                    // the looper alone does not.
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // A final idle runs whatever the last round posted.
            shadowOf(getMainLooper()).idle();
        }
    }
}
