/*
 * Reports whether the device has an active network that is connected or still connecting, using
 * the context's ConnectivityManager.
 */
package com.uk.restaurant.almandy.utill;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChecker {

    Context context;
    public ConnectionChecker(Context context){
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        boolean verdict = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which yields false.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            verdict = true;
        }
        return verdict;
    }
}
