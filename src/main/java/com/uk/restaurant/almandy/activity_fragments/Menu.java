/*
 * Inflates the menu view and publishes its progress bar in a static field, so code outside the
 * fragment can hide it. HomeActivityTest waits for that bar to become GONE as its sign that the
 * cart has loaded.
 */
package com.uk.restaurant.almandy.activity_fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.uk.restaurant.almandy.R;

/**
 * The menu; its loader shows until CartLoadTask has filled the cart.
 */
public class Menu extends Fragment {
    /**
     * Replaced on each onCreateView, so it always refers to the latest menu view.
     */
    public static ProgressBar loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        loader = view.findViewById(R.id.loader);
        return view;
    }
}
