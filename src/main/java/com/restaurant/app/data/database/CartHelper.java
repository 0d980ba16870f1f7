/*
 * Stores cart lines in a single SQLite table whose text columns follow COLUMNS, and reads them
 * back either as OrderItems or as one summed total. onCreate makes the table the first time a
 * database is opened, which open() forces. getItems and getTotals then query the same file. Rows
 * come back ordered by id, which is the order they were inserted.
 */
package com.restaurant.app.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;

import com.restaurant.app.data.model.OrderItem;

import java.util.ArrayList;

/**
 * The cart's SQLite store: one row per cart line, one column per OrderItem value.
 */
public class CartHelper extends SQLiteOpenHelper {
    public static final String TABLE = "cart";
    /**
     * This order is the constructor order of OrderItem: getItems reads column i into argument i,
     * so reordering one means reordering the other.
     */
    private static final String[] COLUMNS = {"item_name", "sub_item", "item_id", "base",
            "instruction", "price", "quantity", "topping_names", "topping_codes", "topping_prices"};

    public CartHelper(Context context) {
        super(context, "cart.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The join gives "item_name TEXT, sub_item TEXT, ... topping_prices TEXT"; the last column
        // takes its type from the closing " TEXT".
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TextUtils.join(" TEXT, ", COLUMNS) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the store, creating the cart table on first use.
     */
    public void open() {
        getWritableDatabase();
    }

    public ArrayList<OrderItem> getItems() {
        ArrayList<OrderItem> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            items.add(new OrderItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5),
                    cursor.getString(6), cursor.getString(7), cursor.getString(8),
                    cursor.getString(9)));
        }
        cursor.close();
        return items;
    }

    /**
     * "TotalPrice" is the sum of price times quantity, as a double.
     */
    public Bundle getTotals() {
        Bundle totals = new Bundle();
        // Price and quantity are stored as text, but SQLite converts them for the multiplication.
        // TOTAL gives 0.0 for an empty cart, so the key is always set. Rows 4.5 × 2 and 3.5 × 1
        // give 12.5.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT TOTAL(price * quantity) FROM " + TABLE, null);
        if (cursor.moveToFirst()) {
            totals.putDouble("TotalPrice", cursor.getDouble(0));
        }
        cursor.close();
        return totals;
    }
}
