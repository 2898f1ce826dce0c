/*
 * Holds the process-wide state the screens share: the application instance, a lazily made image
 * loader, and the server base URL. Fragments reach it through getInstance() and call post() from a
 * background thread to fetch a page as one string. The URL is read from shared preferences on
 * every call, so a new server_url takes effect on the next request.
 */
package com.cymerex.rusialivematch.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * The application: one Volley queue with an in-memory bitmap cache for every NetworkImageView, and
 * the server's base URL, read from the "server_url" setting.
 */
public class AppController extends Application {
    /**
     * Set in onCreate, so getInstance() returns null until the application has been created.
     */
    private static AppController mInstance;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        // Built on the first call and reused afterwards, so every caller shares one request queue
        // and one cache.
        if (mImageLoader == null) {
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            mImageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
                // sizeOf is not overridden, so the limit counts entries, not bytes: at most 50
                // bitmaps, the least recently used dropped first.
                private final LruCache<String, Bitmap> cache = new LruCache<>(50);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    /** The base URL every page is asked under, ending in '/'. */
    public String getServerUrl() {
        // Read afresh on each call; the default applies only while no server_url has been saved.
        return PreferenceManager.getDefaultSharedPreferences(this)
                .getString("server_url", "http://203.0.113.10/worldcup/");
    }

    /**
     * POSTs one form field to a page under the server URL and returns the reply's lines joined, or
     * null when the request fails.
     */
    public String post(String page, String field, String value) {
        BufferedReader reader = null;
        try {
            // The base URL ends in '/', so a page such as "get_news.php" is appended directly.
            URLConnection conn = new URL(getServerUrl() + page).openConnection();
            // Output makes the request a POST whose body is the one encoded form field.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            // Name and value are URL-encoded as UTF-8, so a value with spaces or '&' stays one
            // field; ("group", "A") sends group=A.
            wr.write(URLEncoder.encode(field, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
            wr.flush();
            wr.close();
            // The reply is read only after the body is written and closed; readLine drops line
            // breaks, so a reply of lines "a" and "b" comes back as "ab".
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                reader.close();
            } catch (Exception ignored) {
            }
        }
    }
}
