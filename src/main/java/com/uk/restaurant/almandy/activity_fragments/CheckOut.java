/*
 * Inflates the checkout view and publishes its cart list and total text in static fields. It then
 * starts a CartLoadTask, which reaches those views through the fields.
 */
package com.uk.restaurant.almandy.activity_fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uk.restaurant.almandy.R;
import com.uk.restaurant.almandy.utill.CartLoadTask;

/**
 * The cart and its total, filled by CartLoadTask.
 */
public class CheckOut extends Fragment {
    /**
     * Being static, these point to the views of the most recently created CheckOut view; each
     * onCreateView replaces them.
     */
    public static RecyclerView cartList;
    public static TextView totalText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout, container, false);
        cartList = view.findViewById(R.id.cart_list);
        totalText = view.findViewById(R.id.total);
        // Starts only after both fields are set, so the task sees this view's list and total.
        new CartLoadTask(getActivity()).execute();
        return view;
    }
}
