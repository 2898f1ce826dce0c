/*
 * Lists news items fetched from get_news.php, one NewsRow per record, inside the load cycle of
 * RefreshListFragment. The posted field and value are fixed, so every load asks for the same page.
 */
package com.cymerex.rusialivematch.fragment;

import android.widget.BaseAdapter;

import com.cymerex.rusialivematch.adapter.CustomNewsAdapter;
import com.cymerex.rusialivematch.app.AppController;
import com.cymerex.rusialivematch.model.NewsRow;

import java.util.ArrayList;
import java.util.List;

/**
 * The news, reloaded on swipe.
 */
public class NewsFragment extends RefreshListFragment {
    public ArrayList<NewsRow> newsList = new ArrayList<>();

    @Override
    protected BaseAdapter newAdapter() {
        return new CustomNewsAdapter(this);
    }

    @Override
    protected String fetch() {
        return AppController.getInstance().post("get_news.php", "respgxx", "value");
    }

    /** Each record is id#title#description#image#author#url#date; shorter ones are skipped. */
    @Override
    protected void fill(List<String[]> records) {
        // Cleared first so a reload replaces the rows rather than adding to them; the adapter
        // keeps seeing the same list object.
        newsList.clear();
        for (String[] d : records) {
            if (d.length >= 7) {
                // The id must be a decimal integer; parseInt throws on anything else, such as "x"
                // or an empty field.
                newsList.add(new NewsRow(Integer.parseInt(d[0]), d[1], d[2], d[3], d[4], d[5], d[6]));
            }
        }
    }
}
