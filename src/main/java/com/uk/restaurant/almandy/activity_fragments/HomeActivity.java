/*
 * Sets the activity_home layout, which hosts the Menu and CheckOut fragments; CheckOut's
 * onCreateView then starts loading the cart.
 */
package com.uk.restaurant.almandy.activity_fragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.uk.restaurant.almandy.R;

/**
 * The home screen: the Menu and CheckOut fragments.
 */
public class HomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
