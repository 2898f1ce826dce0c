/*
 * Shows one row per group from GroupsAct.groupList. Every method reads that list directly, so the
 * adapter keeps no copy and always sees its current contents. getView inflates row_group only when
 * no recycled view is passed in. It caches the five text views in a ViewHolderItem stored as the
 * row's tag, then fills in the group label, four team names in the Dusha font and four team logos
 * loaded through Volley's shared ImageLoader. When groupList changes, call notifyDataSetChanged so
 * the list asks again for the count and the rows.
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
import com.cymerex.rusialivematch.tabhost.GroupsAct;

/**
 * onClick expects the clicked view's tag to be an Integer position. Any other tag type throws
 * ClassCastException, and a position outside groupList throws IndexOutOfBoundsException.
 */
public class CustomGroupsAdapter extends BaseAdapter implements View.OnClickListener {

    GroupsAct fragment;
    /**
     * Taken from the AppController singleton when the adapter is built. getView fetches it again
     * if it is null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private int lastPosition = -1;
    /**
     * Loaded once from the app's assets in the constructor and reused for every text view in every
     * row, so no row reads the font file again.
     */
    Typeface font;

    /**
     * context is only used to reach the assets. The fragment supplies groupList and, in getView,
     * the Activity for the inflater, so it must be attached while rows are built.
     */
    public CustomGroupsAdapter(GroupsAct fragment, Context context) {
        this.fragment = fragment;
        font = Typeface.createFromAsset(context.getAssets(), "fonts/Dusha.ttf");

    }

    @Override
    public int getCount() {
        return fragment.groupList.size();
    }

    @Override
    public Object getItem(int location) {
        return fragment.groupList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public void onClick(View v) {
        getItem((Integer) v.getTag());
        v.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder is made on each call. In the recycled branch it is replaced by the holder
        // stored in the row's tag.
        ViewHolderItem viewHolder = new ViewHolderItem();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the layout_ attributes on row_group's root
            // element.
            convertView = inflater.inflate(R.layout.row_group, null);
            // well set up the ViewHolder
            viewHolder.txtgrp = convertView.findViewById(R.id.grptxt);
            viewHolder.txtTeam1 = convertView.findViewById(R.id.t1txt);
            viewHolder.txtTeam2 = convertView.findViewById(R.id.t2txt);
            viewHolder.txtTeam3 = convertView.findViewById(R.id.t3txt);
            viewHolder.txtTeam4 = convertView.findViewById(R.id.t4txt);
            // store the holder with the view.
            convertView.setTag(viewHolder);

        } else {
            // we've just avoided calling findViewById() on resource every time
            // just use the viewHolder
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        // object item based on the position
        viewHolder.strgrp = fragment.groupList.get(position).getGroupName();
        // All four team names come from the same group item. position stays in range only while
        // getCount and groupList agree.
        viewHolder.strTeam1 = fragment.groupList.get(position).getTeam1();
        viewHolder.strTeam2 = fragment.groupList.get(position).getTeam2();
        viewHolder.strTeam3 = fragment.groupList.get(position).getTeam3();
        viewHolder.strTeam4 = fragment.groupList.get(position).getTeam4();

        // For example, a group name "A" is shown as "GROUP A".
        viewHolder.txtgrp.setText("GROUP " + viewHolder.strgrp);
        viewHolder.txtTeam1.setText(viewHolder.strTeam1);
        viewHolder.txtTeam2.setText(viewHolder.strTeam2);
        viewHolder.txtTeam3.setText(viewHolder.strTeam3);
        viewHolder.txtTeam4.setText(viewHolder.strTeam4);
        viewHolder.txtgrp.setTypeface(font);
        viewHolder.txtTeam1.setTypeface(font);
        viewHolder.txtTeam2.setTypeface(font);
        viewHolder.txtTeam3.setTypeface(font);
        viewHolder.txtTeam4.setTypeface(font);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // The four logo views are looked up with findViewById on every call because the holder
        // does not cache them.
        NetworkImageView thumbNail = convertView
                .findViewById(R.id.imgt1);
        NetworkImageView thumbNail2 = convertView
                .findViewById(R.id.imgt2);
        NetworkImageView thumbNail3 = convertView
                .findViewById(R.id.imgt3);
        NetworkImageView thumbNail4 = convertView
                .findViewById(R.id.imgt4);


        // Each team's logo URL goes to its NetworkImageView. On a recycled row, a new URL replaces
        // the logo request left from the previous group.
        thumbNail.setImageUrl(fragment.groupList.get(position).getImgtm1(), imageLoader);
        thumbNail2.setImageUrl(fragment.groupList.get(position).getImgtm2(), imageLoader);
        thumbNail3.setImageUrl(fragment.groupList.get(position).getImgtm3(), imageLoader);
        thumbNail4.setImageUrl(fragment.groupList.get(position).getImgtm4(), imageLoader);

        return convertView;

    }

    /**
     * Holds one row's text views and the strings last bound to them. Because it lives in the row's
     * tag, a recycled view skips the findViewById lookups.
     */
    static class ViewHolderItem {

        String strgrp;
        String strTeam1;
        String strTeam2;
        String strTeam3;
        String strTeam4;


        TextView txtgrp;
        TextView txtTeam1;
        TextView txtTeam2;
        TextView txtTeam3;
        TextView txtTeam4;

    }
}
