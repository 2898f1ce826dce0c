/*
 * Fills a ListView with one row per match from MatchesAct.matchList. Every method reads that list
 * directly, so call notifyDataSetChanged after the list changes or getView may ask for a position
 * that no longer exists. When no recycled view is given, getView inflates row_matches and caches
 * its seven text views in a ViewHolderItem kept in the row's tag. It then binds the team names,
 * date, time, stadium and both scores, and asks Volley's shared ImageLoader for the two team
 * logos. Only the two team names get the Dusha font loaded in the constructor.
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
import com.cymerex.rusialivematch.tabhost.MatchesAct;

public class CustomMatchAdapter extends BaseAdapter {

    MatchesAct fragment;
    /**
     * Taken from the AppController singleton at construction. getView fetches it again if it is
     * null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private int lastPosition = -1;

    /**
     * Loaded once from assets and applied only to the home and away team-name views.
     */
    Typeface font;

    /**
     * context is only used to load the font. The fragment supplies matchList and its Activity, so
     * getView needs it to be attached.
     */
    public CustomMatchAdapter(MatchesAct fragment, Context context) {
        this.fragment = fragment;
        font = Typeface.createFromAsset(context.getAssets(), "fonts/Dusha.ttf");

    }

    @Override
    public int getCount() {
        return fragment.matchList.size();
    }

    @Override
    public Object getItem(int location) {
        return fragment.matchList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so ids are not stable when matchList changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderItem viewHolder = new ViewHolderItem();
        if (convertView == null) {
            // getActivity must not be null here, or getSystemService throws NullPointerException.
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the layout_ attributes on the row's root element.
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
        viewHolder.strTeamhom = fragment.matchList.get(position).teamhome;
        // Team names, date, time and stadium are read as public fields, while the scores come
        // through getters.
        viewHolder.strTeamaway = fragment.matchList.get(position).teamaway;
        viewHolder.strDatematch = fragment.matchList.get(position).datematch;
        viewHolder.strTimeMatch = fragment.matchList.get(position).timematch;
        viewHolder.strStadiumMatch = fragment.matchList.get(position).stadiummatch;
        // The scores are kept as strings, so setText shows them exactly as stored, including an
        // empty value.
        viewHolder.strscorea = fragment.matchList.get(position).getScoreta();
        viewHolder.strscoreb = fragment.matchList.get(position).getScoretb();

        viewHolder.txtTeamHome.setText(viewHolder.strTeamhom);
        viewHolder.txtTeamAway.setText(viewHolder.strTeamaway);
        viewHolder.txtDateMatch.setText(viewHolder.strDatematch);
        // timematch must be non-null or equals throws. A value of "offline" shows no time.
        if (!viewHolder.strTimeMatch.equals("offline")) {
            viewHolder.txtTimeMatch.setText(viewHolder.strTimeMatch);
        } else {
            // The time must be cleared here. Otherwise a recycled row would keep the previous
            // match's time when this match is "offline".
            viewHolder.txtTimeMatch.setText("");
        }
        viewHolder.txtStadiumMatch.setText(viewHolder.strStadiumMatch);
        viewHolder.txtscorea.setText(viewHolder.strscorea);
        viewHolder.txtscoreb.setText(viewHolder.strscoreb);
        // Date, time, stadium and scores keep the typeface set in the layout; only the names
        // change font.
        viewHolder.txtTeamHome.setTypeface(font);
        viewHolder.txtTeamAway.setTypeface(font);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // Both logo views are looked up on every call because the holder does not cache them.
        NetworkImageView thumbNail = convertView
                .findViewById(R.id.home_team_img);
        NetworkImageView thumbNail2 = convertView
                .findViewById(R.id.away_team_img);

        // A recycled row gets new logo URLs, and these replace the image requests left from the
        // match shown before.
        thumbNail.setImageUrl(fragment.matchList.get(position).getTeamhomelogo(), imageLoader);
        thumbNail2.setImageUrl(fragment.matchList.get(position).getTeamawaylogo(), imageLoader);

        return convertView;

    }

    /**
     * Keeps a row's seven text views, plus the strings last bound to them, in the row's tag.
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
