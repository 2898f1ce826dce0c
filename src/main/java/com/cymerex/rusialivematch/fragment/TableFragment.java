/*
 * Shows one group's standings for four teams. The group code comes from the host intent's "group"
 * extra and is used for both the title and the request. After every view is bound, a background
 * task POSTs the group to get_groupdetails.php. It expects 20 '#'-separated fields, five per team
 * in the order name, flag URL, points, played, difference. onPostExecute writes these into the
 * fixed views, and flag images load through the app-wide Volley ImageLoader.
 */
package com.cymerex.rusialivematch.fragment;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cymerex.rusialivematch.R;
import com.cymerex.rusialivematch.app.AppController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

// Group standings table; team rows come from the server, flags as network images
public class TableFragment extends Fragment {
    String grpstr;
    private  static  final String url = "http://203.0.113.20/worldcup/groups.json";
    Typeface font;
    /**
     * Suffixes 1 to 4 match the order of teams in the reply, so row n is filled from fields 5(n-1)
     * through 5(n-1)+4.
     */
    TextView team1,team2,team3 ,team4 , group , ptst1, ptst2, ptst3 , ptst4, plt1, plt2 , plt3, plt4 ,
            difft1, difft2, difft3, difft4;
    NetworkImageView img1,img2,img3,img4;
    /**
     * Taken from the AppController singleton when the fragment is constructed, so all
     * NetworkImageViews share one loader.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    public TableFragment(){}
    public View onCreateView (LayoutInflater inflator, ViewGroup container,
                              Bundle savedInstanceState){
        View rootView = inflator.inflate(R.layout.fragment_table, container, false);
        font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Dusha.ttf");
        // Requires the host intent to carry extras with a "group" string; the title and the
        // request both depend on it.
        grpstr = getActivity().getIntent().getExtras().getString("group");
        img1 = rootView.findViewById(R.id.imgtcls1);
        img2 = rootView.findViewById(R.id.imgtcls2);
        img3 = rootView.findViewById(R.id.imgtcls3);
        img4 = rootView.findViewById(R.id.imgtcls4);
        team1 = rootView.findViewById(R.id.team1txtcls);
        team2 = rootView.findViewById(R.id.team2txtcls);
        team3 = rootView.findViewById(R.id.team3txtcls);
        team4 = rootView.findViewById(R.id.team4txtcls);
        group = rootView.findViewById(R.id.groupcls);
        ptst1 = rootView.findViewById(R.id.pts1txtcls);
        ptst2 = rootView.findViewById(R.id.pts2txtcls);
        ptst3 = rootView.findViewById(R.id.pts3txtcls);
        ptst4 = rootView.findViewById(R.id.pts4txtcls);
        plt1 = rootView.findViewById(R.id.ply1txtcls);
        plt2 = rootView.findViewById(R.id.ply2txtcls);
        plt3 = rootView.findViewById(R.id.ply3txtcls);
        plt4 = rootView.findViewById(R.id.ply4txtcls);
        difft1 = rootView.findViewById(R.id.diff1txtcls);
        difft2 = rootView.findViewById(R.id.diff2txtcls);
        difft3 = rootView.findViewById(R.id.diff3txtcls);
        difft4 = rootView.findViewById(R.id.diff4txtcls);


        // For example, a group code "A" gives the title "GROUP A".
        group.setText("GROUP "+grpstr);
        group.setTypeface(font);

        // Started only after every view is looked up, because onPostExecute writes to all of them.
        new TableFragment.AsyncT().execute();


        return rootView;
    }


    class AsyncT extends AsyncTask<Void, Void, Void> {
        String response;
        @Override
        protected Void doInBackground(Void... params) {
            BufferedReader reader=null;
            try {
                URL url = new URL(AppController.getInstance().getServerUrl() + "get_groupdetails.php");
                // The body is the form pair "group=<grpstr>", URL-encoded as UTF-8.
                String data = URLEncoder.encode("group", "UTF-8") + "=" + URLEncoder.encode(grpstr, "UTF-8");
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
            // On a failed request the views keep their layout defaults; nothing is cleared or
            // shown instead.
            if (response == null) {
                return;
            }
            // Team index i (0 to 3) uses fields 5i to 5i+4, so the third team uses 10 to 14.
            String[] strlines = response.split("#");
            // Fewer than 20 fields leaves the table untouched, and extra fields are ignored. split
            // drops trailing empty strings, so an empty last difference field gives 19 fields and
            // the whole reply is skipped.
            if (strlines.length < 20) {
                return;
            }
            team1.setText(strlines[0]);
            // setImageUrl starts an asynchronous fetch through the shared loader and swaps the
            // flag in when it arrives.
            img1.setImageUrl(strlines[1] , imageLoader);
            ptst1.setText(strlines[2]);
            plt1.setText(strlines[3]);
            difft1.setText(strlines[4]);
            team2.setText(strlines[5]);
            img2.setImageUrl(strlines[6] , imageLoader);
            ptst2.setText(strlines[7]);
            plt2.setText(strlines[8]);
            difft2.setText(strlines[9]);
            team3.setText(strlines[10]);
            img3.setImageUrl(strlines[11] , imageLoader);
            ptst3.setText(strlines[12]);
            plt3.setText(strlines[13]);
            difft3.setText(strlines[14]);
            team4.setText(strlines[15]);
            img4.setImageUrl(strlines[16] , imageLoader);
            ptst4.setText(strlines[17]);
            plt4.setText(strlines[18]);
            difft4.setText(strlines[19]);
        }

    }
}
