/*
 * Shows the cart lines in a RecyclerView. onCreateViewHolder inflates one cart_row per visible
 * row, the ViewHolder finds its three TextViews, and onBindViewHolder copies one OrderItem's name,
 * quantity and price into them. The adapter keeps the list it was given, not a copy, so the list
 * must not be null, and its current size is what getItemCount reports.
 */
package com.restaurant.app.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.restaurant.app.data.model.OrderItem;
import com.uk.restaurant.almandy.R;

import java.util.ArrayList;

/**
 * Lists the cart, one row per item with its name, quantity and price.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<OrderItem> items;

    public CartAdapter(Context context, ArrayList<OrderItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Looks up the row's views once per inflated row, so rebinding a recycled row does not search
     * the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView quantity;
        final TextView price;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            quantity = view.findViewById(R.id.quantity);
            price = view.findViewById(R.id.price);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false makes inflate return the row itself, with parent's layout params, and
        // leaves attaching it to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cart_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderItem item = items.get(position);
        holder.name.setText(item.getItemName());
        // Quantity and price are already text in OrderItem, so the stored strings, such as "2" and
        // "4.5", show without any formatting.
        holder.quantity.setText(item.getQuantity());
        holder.price.setText(item.getPrice());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
