/*
 * Plays a live stream for the match named in the host activity's intent extra "match", and shows
 * an interstitial ad. onCreateView starts the ad load and a background POST to get_livestream.php
 * in parallel. The ad shows itself when it finishes loading. The reply's first '#'-separated field
 * becomes the video URI, and onPrepared starts playback. If there is no usable URL, the player is
 * hidden and the "nolive" text is shown instead.
 */
package com.cymerex.rusialivematch.fragment;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.cymerex.rusialivematch.R;
import com.cymerex.rusialivematch.app.AppController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

// Streaming programm mit exomedia player and facebook interstetial ad
public class StreamingFragment extends Fragment implements OnPreparedListener, InterstitialAdListener {
    /**
     * Timestamp in milliseconds used only by closeStreaming; 0 means no call has been recorded
     * yet.
     */
    private long exitTime = 0;
    private VideoView videoView;
    ImageView imgBack;
    String mtchstr;
    TextView nolive;
    String url;
    private InterstitialAd interstitial;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_streaming, container, false);
        // Runs before the views are bound; the ad appears later from onAdLoaded, whenever loading
        // finishes.
        showFBFull();
        videoView = rootview.findViewById(R.id.videoView);
        nolive = rootview.findViewById(R.id.nolive);
        // The fullscreen flag is set on the host activity's window, so it affects the whole
        // activity, not just this fragment.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The host intent must carry extras, since getExtras() returns null otherwise. A missing
        // "match" key gives null, and encoding it in the task throws; the catch there leaves the
        // no-live view showing.
        mtchstr = getActivity().getIntent().getExtras().getString("match");
        // The listener is registered before any URI is set, so the prepared event that triggers
        // playback cannot be missed.
        videoView.setOnPreparedListener(this);
        new StreamingFragment.AsyncT().execute();

        return rootview;
    }


    @Override
    public void onDestroyView() {
        // interstitial is always created in onCreateView through showFBFull, so it is set by the
        // time the view is destroyed.
        interstitial.destroy();
        super.onDestroyView();
    }

    @Override
    public void onPrepared() {
        videoView.start();
    }
    /**
     * Records the current time only when more than 2000 ms have passed since the last recorded
     * time. Starting from 0, the first call always records, and a second call 1500 ms later leaves
     * exitTime unchanged.
     */
    public void closeStreaming() {
        if((System.currentTimeMillis()-exitTime) > 2000){
            exitTime = System.currentTimeMillis();
        }
    }
    void showFBFull(){
        this.interstitial = new InterstitialAd(getActivity(), getString(R.string.fb_interstitial));
        this.interstitial.setAdListener(this);
        this.interstitial.loadAd();

    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * Ad errors are ignored, so a failed ad never shows and streaming carries on without it.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.interstitial.show();

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    class AsyncT extends AsyncTask<Void, Void, Void> {
        String response;
        @Override
        protected Void doInBackground(Void... params) {
            BufferedReader reader=null;
            try {
                URL url = new URL(AppController.getInstance().getServerUrl() + "get_livestream.php");
                // The request body is the single form pair "group=<match string>", URL-encoded as
                // UTF-8.
                String data = URLEncoder.encode("group", "UTF-8") + "=" + URLEncoder.encode(mtchstr, "UTF-8");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write( data );
                wr.flush();
                wr.close();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder builder = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                response = builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally{
                try {
                    reader.close();
                } catch (Exception e) {
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(response == null || response.equals("nodata")){
                videoView.setVisibility(View.INVISIBLE);
                nolive.setVisibility(View.VISIBLE);
            }else{
                // Only the first field is used as the URL. A reply of just "#" splits into an
                // empty array, which the length check turns into "".
                String[] strurl = response.split("#");
                String urlstr = strurl.length > 0 ? strurl[0] : "";

                if(urlstr.length() > 10) {
                    // Setting the URI starts preparation, and onPrepared then calls start.
                    videoView.setVideoURI(Uri.parse(urlstr));
                    videoView.setVisibility(View.VISIBLE);
                    nolive.setVisibility(View.INVISIBLE);
                }else{
                    videoView.setVisibility(View.INVISIBLE);
                    nolive.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
