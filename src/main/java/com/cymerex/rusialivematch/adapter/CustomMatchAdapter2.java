/*
 * Binds one row per match from MatchesGrpFragment.matchList2, using the row_matches layout and the
 * same fields as CustomMatchAdapter. Every method reads matchList2 directly, so call
 * notifyDataSetChanged after changes. getView inflates a row only when none is recycled and keeps
 * its seven text views in a ViewHolderItem stored as the tag. It then sets the team names, date,
 * time, stadium and scores, and loads both team logos through Volley's shared ImageLoader. The
 * Dusha font goes only on the team names.
 */
package com.cymerex.rusialivematch.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cymerex.rusialivematch.R;
import com.cymerex.rusialivematch.app.AppController;
import com.cymerex.rusialivematch.fragment.MatchesGrpFragment;

public class CustomMatchAdapter2 extends BaseAdapter {

    MatchesGrpFragment fragment;
    /**
     * Taken from the AppController singleton at construction. getView fetches it again if it is
     * null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private int lastPosition = -1;

    /**
     * Loaded once in the constructor and reused for every row's team names.
     */
    Typeface font;

    /**
     * context is only used for the font asset. The fragment must stay attached because getView
     * takes the inflater from its Activity.
     */
    public CustomMatchAdapter2(MatchesGrpFragment fragment, Context context) {
        this.fragment = fragment;
        font = Typeface.createFromAsset(context.getAssets(), "fonts/Dusha.ttf");

    }

    @Override
    public int getCount() {
        return fragment.matchList2.size();
    }

    @Override
    public Object getItem(int location) {
        return fragment.matchList2.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so ids move when matchList2 is reordered or shortened.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderItem viewHolder = new ViewHolderItem();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the layout_ attributes on the root element of
            // row_matches.
            convertView = inflater.inflate(R.layout.row_matches, null);
            // well set up the ViewHolder
            viewHolder.txtTeamHome = convertView.findViewById(R.id.home_team_name);
            viewHolder.txtTeamAway = convertView.findViewById(R.id.away_team_name);
            viewHolder.txtDateMatch = convertView.findViewById(R.id.matchdate);
            viewHolder.txtTimeMatch = convertView.findViewById(R.id.timematch);
            viewHolder.txtStadiumMatch = convertView.findViewById(R.id.stadiummatch);
            viewHolder.txtscorea = convertView.findViewById(R.id.txtscorea);
            viewHolder.txtscoreb = convertView.findViewById(R.id.txtscoreb);
            // store the holder with the view.
            convertView.setTag(viewHolder);

        } else {
            // we've just avoided calling findViewById() on resource every time
            // just use the viewHolder
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        // object item based on the position
        viewHolder.strTeamhom = fragment.matchList2.get(position).teamhome;
        // Each value comes from the same item at position. An index past the end of matchList2
        // throws IndexOutOfBoundsException.
        viewHolder.strTeamaway = fragment.matchList2.get(position).teamaway;
        viewHolder.strDatematch = fragment.matchList2.get(position).datematch;
        viewHolder.strTimeMatch = fragment.matchList2.get(position).timematch;
        viewHolder.strStadiumMatch = fragment.matchList2.get(position).stadiummatch;
        // The scores are strings, so setText shows them as text and never as a resource id.
        viewHolder.strscorea = fragment.matchList2.get(position).getScoreta();
        viewHolder.strscoreb = fragment.matchList2.get(position).getScoretb();

        viewHolder.txtTeamHome.setText(viewHolder.strTeamhom);
        viewHolder.txtTeamAway.setText(viewHolder.strTeamaway);
        viewHolder.txtDateMatch.setText(viewHolder.strDatematch);
        // timematch must be non-null. "offline" shows no time.
        if (!viewHolder.strTimeMatch.equals("offline")) {
            viewHolder.txtTimeMatch.setText(viewHolder.strTimeMatch);
        } else {
            // Clearing the time matters for recycled rows, which would otherwise still show the
            // time from an earlier match.
            viewHolder.txtTimeMatch.setText("");
        }
        viewHolder.txtStadiumMatch.setText(viewHolder.strStadiumMatch);
        viewHolder.txtscorea.setText(viewHolder.strscorea);
        viewHolder.txtscoreb.setText(viewHolder.strscoreb);
        // Only the name views change font. The other fields keep the layout's typeface.
        viewHolder.txtTeamHome.setTypeface(font);
        viewHolder.txtTeamAway.setTypeface(font);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // The logo views are found again on each call because the holder does not store them.
        NetworkImageView thumbNail = convertView
                .findViewById(R.id.home_team_img);
        NetworkImageView thumbNail2 = convertView
                .findViewById(R.id.away_team_img);

        // Setting new URLs on a recycled row replaces the logo requests started for the match
        // shown there before.
        thumbNail.setImageUrl(fragment.matchList2.get(position).getTeamhomelogo(), imageLoader);
        thumbNail2.setImageUrl(fragment.matchList2.get(position).getTeamawaylogo(), imageLoader);

        return convertView;

    }

    /**
     * Caches one row's text views and last-bound strings; it is attached to the row as its tag.
     */
    static class ViewHolderItem {

        String strTeamhom;
        String strTeamaway;
        String strDatematch;
        String strTimeMatch;
        String strStadiumMatch;
        String strscorea;
        String strscoreb;


        TextView txtTeamHome;
        TextView txtTeamAway;
        TextView txtDateMatch;
        TextView txtTimeMatch;
        TextView txtStadiumMatch;
        TextView txtscorea;
        TextView txtscoreb;

    }
}
