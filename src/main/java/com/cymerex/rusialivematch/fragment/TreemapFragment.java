/*
 * Shows a fixed layout, fragment_treemap, with no data loading, listeners or state; onCreateView
 * only inflates it into the container.
 */
package com.cymerex.rusialivematch.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cymerex.rusialivematch.R;

public class TreemapFragment extends Fragment {
    public View onCreateView(LayoutInflater inflator, ViewGroup container,
                             Bundle savedInstanceState){
        return inflator.inflate(R.layout.fragment_treemap, container, false);
    }
}
