/*
 * Shows one row per article from NewsFragment.newsList, reading that list directly in every method
 * so the adapter holds no copy. getView inflates row_news only when no view is recycled. It caches
 * the title, author, date and description views in a ViewHolderItem stored as the row's tag, sets
 * the four texts and loads the article image through Volley's shared ImageLoader. After newsList
 * changes, call notifyDataSetChanged.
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
import com.cymerex.rusialivematch.fragment.NewsFragment;

public class CustomNewsAdapter extends BaseAdapter {

    NewsFragment fragment;
    /**
     * Taken from the AppController singleton at construction. getView fetches it again if it is
     * null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private int lastPosition = -1;

    Context mContext;
    Typeface font;

    /**
     * The fragment provides newsList for every method and its Activity for the inflater, so it
     * must be attached while rows are built.
     */
    public CustomNewsAdapter(NewsFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public int getCount() {
        return fragment.newsList.size();
    }

    @Override
    public Object getItem(int location) {
        return fragment.newsList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so ids shift when articles are added at the front.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderItem viewHolder = new ViewHolderItem();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the layout_ attributes on the root element of
            // row_news.
            convertView = inflater.inflate(R.layout.row_news, null);
            // well set up the ViewHolder
            viewHolder.titlenws = convertView.findViewById(R.id.titlenews);
            viewHolder.author = convertView.findViewById(R.id.author);
            viewHolder.dateart = convertView.findViewById(R.id.timenws);
            viewHolder.descnws = convertView.findViewById(R.id.sdetails);

            // store the holder with the view.
            convertView.setTag(viewHolder);

        } else {
            // we've just avoided calling findViewById() on resource every time
            // just use the viewHolder
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        // object item based on the position
        viewHolder.strtitle = fragment.newsList.get(position).newstitle;
        // Title, description, author and date are all public fields of the same article at
        // position.
        viewHolder.strdesc = fragment.newsList.get(position).newsdesc;
        viewHolder.strauthor = fragment.newsList.get(position).newsauthor;
        viewHolder.strdateart = fragment.newsList.get(position).newsdate;

        viewHolder.titlenws.setText(viewHolder.strtitle);
        viewHolder.descnws.setText(viewHolder.strdesc);
        viewHolder.dateart.setText(viewHolder.strdateart);
        viewHolder.author.setText(viewHolder.strauthor);

        // This fetch only runs if the field was null when the adapter was built.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // The image view is looked up on every call because the holder does not cache it.
        NetworkImageView thumbNail = convertView
                .findViewById(R.id.news_img);

        // Giving a recycled row a new URL replaces the image request made for the article shown
        // there before.
        thumbNail.setImageUrl(fragment.newsList.get(position).getNewsimg(), imageLoader);

        return convertView;

    }

    /**
     * Caches the four text views and the strings last bound to them in the row's tag.
     */
    static class ViewHolderItem {

        String strtitle;
        String strauthor;
        String strdateart;
        String strdesc;


        TextView titlenws;
        TextView dateart;
        TextView author;
        TextView descnws;
    }
}
