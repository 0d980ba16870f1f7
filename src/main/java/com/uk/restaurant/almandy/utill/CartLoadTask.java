/*
 * Loads the cart into the checkout screen behind a modal progress dialog. onPreExecute shows the
 * dialog, doInBackground opens and closes the cart database off the main thread, and onPostExecute
 * fills CheckOut.cartList, sets CheckOut.totalText and hides Menu.loader. Those static views must
 * exist before the task finishes. The context must be able to host a ProgressDialog.
 */
package com.uk.restaurant.almandy.utill;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.restaurant.app.data.adapter.CartAdapter;
import com.restaurant.app.data.database.CartHelper;
import com.uk.restaurant.almandy.activity_fragments.CheckOut;
import com.uk.restaurant.almandy.activity_fragments.Menu;

public class CartLoadTask extends AsyncTask<Void, Void , Void> {
    Context context;
    ProgressDialog progressDialog;
    public CartLoadTask(Context context){
        this.context = context;
    }
    @Override
    protected Void doInBackground(Void... params) {

        CartHelper cartHelper = new CartHelper(context);
        cartHelper.open();
        cartHelper.close();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        CartHelper cartHelper = new CartHelper(context);
        CartAdapter mAdapter = new CartAdapter(context,cartHelper.getItems());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        // Layout manager, animator and adapter are replaced on each run, so running the task again
        // rebuilds the list from the current cart rows.
        CheckOut.cartList.setLayoutManager(mLayoutManager);
        CheckOut.cartList.setItemAnimator(new DefaultItemAnimator());
        CheckOut.cartList.setAdapter(mAdapter);
        Bundle totals = cartHelper.getTotals();
        cartHelper.close();
        // Written as a plain double, so a total of 12.5 shows "12.5" rather than "12.50".
        CheckOut.totalText.setText(""+ totals.getDouble("TotalPrice"));
        Menu.loader.setVisibility(View.GONE);
        // progressDialog is always set here, because onPreExecute runs before onPostExecute.
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
