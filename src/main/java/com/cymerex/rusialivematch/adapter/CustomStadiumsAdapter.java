/*
 * Feeds a ListView with stadium rows read directly from the owning StadiumFragment's stdList, so
 * the list's size and contents follow that fragment's current list. Each row shows a name, a city
 * and a remotely loaded picture fetched through the app-wide Volley ImageLoader, and row views are
 * reused through a holder stored in the view's tag.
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
import com.cymerex.rusialivematch.fragment.StadiumFragment;

public class CustomStadiumsAdapter extends BaseAdapter {
    StadiumFragment fragment;
    Context mContext;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private int lastPosition = -1;
    Typeface font;

    /**
     * Only a reference to the fragment is kept and no copy of its list is taken, so changes to
     * stdList appear once the list is told to redraw.
     */
    public CustomStadiumsAdapter(StadiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.stdList.size();
    }

    @Override
    public Object getItem(int location) {
        return fragment.stdList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a stadium only while the list
        // order is unchanged.
        return position;

    }

    /**
     * Caches a row's text views so a recycled row can skip findViewById; it travels with the row
     * as its tag.
     */
    static class ViewHolderItem {
        TextView stdname,stdcity;
        String strstdname,strstdcity;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderItem holder = new ViewHolderItem();
        // A null convertView means there is no row to recycle, so one is inflated and given a
        // fresh holder; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_stadium, null);
            holder.stdname=convertView.findViewById(R.id.std_name);
            holder.stdcity=convertView.findViewById(R.id.city);
            convertView.setTag(holder);

        }else{
            holder=(ViewHolderItem)convertView.getTag();
        }

        holder.strstdname=fragment.stdList.get(position).stdname;
        holder.strstdcity=fragment.stdList.get(position).stdcity;
        holder.stdname.setText(holder.strstdname);
        holder.stdcity.setText(holder.strstdcity);
        // Fetches the loader again if the field was initialised to null.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // The picture view is not cached in the holder, so it is looked up again on every call.
        NetworkImageView thumbNail = convertView
                .findViewById(R.id.stadium_img);

        thumbNail.setImageUrl(fragment.stdList.get(position).getStdimg(), imageLoader);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

}
