/*
 * Lists match events from MatchdetailFragment.mdtList. Every method reads that list directly, so
 * call notifyDataSetChanged after it changes. Each row has two sides, and each side shows a player
 * name, a time and an event icon. getView inflates row_mdt only when no view is recycled, and
 * stores the four text views and two image views in a ViewHolderItem kept as the row's tag. It
 * then sets the texts and turns each side's event code into a drawable, using local resources and
 * no network images.
 */
package com.cymerex.rusialivematch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cymerex.rusialivematch.R;
import com.cymerex.rusialivematch.app.AppController;
import com.cymerex.rusialivematch.fragment.MatchdetailFragment;

public class CustomMdtAdapter extends BaseAdapter {

    MatchdetailFragment fragment;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private int lastPosition = -1;


    /**
     * The fragment must stay attached while rows are built, because getView takes the inflater
     * from its Activity.
     */
    public CustomMdtAdapter(MatchdetailFragment fragment, Context context) {
        this.fragment = fragment;

    }

    @Override
    public int getCount() {
        // The number of rows follows the fragment's list at the moment the ListView asks.
        return fragment.mdtList.size();
    }

    @Override
    public Object getItem(int location) {
        return fragment.mdtList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so ids are not stable if events are inserted.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderItem viewHolder = new ViewHolderItem();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the layout_ attributes on the root element of
            // row_mdt.
            convertView = inflater.inflate(R.layout.row_mdt, null);
            // well set up the ViewHolder
            viewHolder.txtplayermdt = convertView.findViewById(R.id.playrmdt);
            viewHolder.txttimemdt = convertView.findViewById(R.id.timedt);
            viewHolder.txtplayermdt2 = convertView.findViewById(R.id.playrmdt2);
            viewHolder.txttimemdt2 = convertView.findViewById(R.id.timedt2);
            viewHolder.img1 = convertView.findViewById(R.id.imgmdt);
            viewHolder.img2 = convertView.findViewById(R.id.imgmdt2);

            // store the holder with the view.
            convertView.setTag(viewHolder);

        } else {
            // we've just avoided calling findViewById() on resource every time
            // just use the viewHolder
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        // object item based on the position
        viewHolder.strplayermdt = fragment.mdtList.get(position).nameplayer;
        // Each event's two sides are read from the same item: nameplayer, timemdt and imgmdt for
        // one column, and the fields ending in 2 for the other.
        viewHolder.strtimemdt = fragment.mdtList.get(position).timemdt;
        viewHolder.strplayermdt2 = fragment.mdtList.get(position).nameplayer2;
        viewHolder.strtimemdt2 = fragment.mdtList.get(position).timemdt2;
        // imgmdt and imgmdt2 must not be null, since each is compared with equals below. For
        // example, "r" shows the red-card drawable and "x" shows nothing.
        viewHolder.strimg1 = fragment.mdtList.get(position).imgmdt;
        viewHolder.strimg2 = fragment.mdtList.get(position).imgmdt2;

        viewHolder.txtplayermdt.setText(viewHolder.strplayermdt);
        viewHolder.txttimemdt.setText(viewHolder.strtimemdt);
        viewHolder.txtplayermdt2.setText(viewHolder.strplayermdt2);
        // After the texts, each side's code picks its icon. Both chains end with
        // setImageDrawable(null), so a recycled row does not keep an icon from an earlier event.
        viewHolder.txttimemdt2.setText(viewHolder.strtimemdt2);

        // "g" = goal, "r" = red card, "y" = yellow card
        if (viewHolder.strimg1.equals("g"))
            viewHolder.img1.setImageResource(R.drawable.goal);
        else if (viewHolder.strimg1.equals("r"))
            viewHolder.img1.setImageResource(R.drawable.redcard);
        else if (viewHolder.strimg1.equals("y"))
            viewHolder.img1.setImageResource(R.drawable.yellowcard);
        else
            viewHolder.img1.setImageDrawable(null);

        // The second column uses the same codes. Any other value shows no icon.
        if (viewHolder.strimg2.equals("g"))
            viewHolder.img2.setImageResource(R.drawable.goal);
        else if (viewHolder.strimg2.equals("r"))
            viewHolder.img2.setImageResource(R.drawable.redcard);
        else if (viewHolder.strimg2.equals("y"))
            viewHolder.img2.setImageResource(R.drawable.yellowcard);
        else
            viewHolder.img2.setImageDrawable(null);
        // The same view is returned whether it was just inflated or recycled, and all six of its
        // views are now bound to this position.
        return convertView;

    }

    /**
     * Holds the row's four text views and two image views, plus the strings last bound to them, as
     * the view's tag.
     */
    static class ViewHolderItem {

        String strplayermdt;
        String strtimemdt;
        String strplayermdt2;
        String strtimemdt2;
        String strimg1;
        String strimg2;


        TextView txtplayermdt;
        TextView txttimemdt;
        TextView txtplayermdt2;
        TextView txttimemdt2;
        ImageView img1;
        ImageView img2;

    }
}
