/*
 * Builds scorer rows for ScorerFragment. getView inflates row_scorer only when no view is
 * recycled, and caches the playername, goals and classmnt views in a ViewHolderItem stored as the
 * row's tag. It then binds each player's name, score and id, and loads the team image through
 * Volley's shared ImageLoader.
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
import com.cymerex.rusialivematch.fragment.ScorerFragment;

/**
 * Adapter over ScorerFragment.playerList, read directly on every call; notifyDataSetChanged must
 * follow changes to it.
 */
public class CustomPlayerAdapter extends BaseAdapter {

    ScorerFragment fragment;
    /**
     * Taken from the AppController singleton at construction. getView fetches it again if it is
     * null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private int lastPosition = -1;

    Context mContext;
    Typeface font;

    /**
     * The fragment must stay attached while rows are built, because getView takes the inflater
     * from its Activity.
     */
    public CustomPlayerAdapter(ScorerFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public int getCount() {
        return fragment.playerList.size();
    }

    @Override
    public Object getItem(int location) {
        return fragment.playerList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so ids follow list order rather than idplayer.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderItem viewHolder = new ViewHolderItem();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the layout_ attributes on the root element of
            // row_scorer.
            convertView = inflater.inflate(R.layout.row_scorer, null);
            // well set up the ViewHolder
            viewHolder.txtnameplayer = convertView.findViewById(R.id.playername);
            viewHolder.txtscore = convertView.findViewById(R.id.goals);
            viewHolder.txtclass = convertView.findViewById(R.id.classmnt);

            // store the holder with the view.
            convertView.setTag(viewHolder);

        } else {
            // we've just avoided calling findViewById() on resource every time
            // just use the viewHolder
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        // object item based on the position
        viewHolder.strnameplayer = fragment.playerList.get(position).nameplayer;
        // score is a String, so it is shown exactly as stored.
        viewHolder.strtxtscore = fragment.playerList.get(position).score;
        // idplayer is an int and is stored in the holder's int field.
        viewHolder.strclass = fragment.playerList.get(position).idplayer;


        viewHolder.txtnameplayer.setText(viewHolder.strnameplayer);
        viewHolder.txtscore.setText(viewHolder.strtxtscore);
        // Adding "" turns the int into text: idplayer 7 shows "7". Passing the int alone would
        // call TextView.setText(int), which treats it as a string resource id and throws
        // Resources.NotFoundException when no such resource exists.
        viewHolder.txtclass.setText(""+viewHolder.strclass);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // The image view is found again on each call because the holder does not store it.
        NetworkImageView thumbNail = convertView
                .findViewById(R.id.img_tm);

        // A recycled row's new URL replaces the team-image request made for the player shown there
        // before.
        thumbNail.setImageUrl(fragment.playerList.get(position).getImgteamplayer(), imageLoader);

        return convertView;

    }

    static class ViewHolderItem {

        String strnameplayer;
        String strtxtscore;
        /**
         * Holds the player's idplayer as an int, even though the name starts with str.
         */
        int strclass;


        TextView txtnameplayer;
        TextView txtscore;
        TextView txtclass;
    }
}
