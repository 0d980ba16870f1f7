/*
 * Seeds the cart table directly, then launches HomeActivity. It checks that a "Please wait..."
 * dialog shows while the cart loads. Afterwards the dialog must be closed, and the checkout must
 * show the summed total and one row per line in insertion order.
 */
package com.uk.restaurant.almandy.activity_fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.TextView;

import com.restaurant.app.data.database.CartHelper;
import com.uk.restaurant.almandy.Await;
import com.uk.restaurant.almandy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /** Puts one line into the cart's table, as the menu stores it. */
    public static void addToCart(String name, String price, String quantity, String toppingNames,
                                 String toppingCodes, String toppingPrices) {
        // The keys are CartHelper's column names; a misspelt key would not match any column.
        ContentValues row = new ContentValues();
        row.put("item_name", name);
        row.put("sub_item", "");
        row.put("item_id", "id-" + name);
        row.put("base", "Thin");
        row.put("instruction", "");
        row.put("price", price);
        row.put("quantity", quantity);
        row.put("topping_names", toppingNames);
        row.put("topping_codes", toppingCodes);
        row.put("topping_prices", toppingPrices);
        // Opens a new helper on the same cart.db; getWritableDatabase creates the table if that
        // has not happened yet.
        new CartHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert(CartHelper.TABLE, null, row);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeListsTheCartWithItsTotal() throws Exception {
        addToCart("Pizza", "4.5", "2", "", "", "");
        addToCart("Cola", "3.5", "1", "", "", "");
        Robolectric.buildActivity(HomeActivity.class).setup();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait...", shadowOf(wait).getMessage().toString());
        // Loading finishes on another thread, so the test waits for the loader to be GONE before
        // reading any results.
        Await.until(() -> Menu.loader.getVisibility() == View.GONE);
        assertFalse(wait.isShowing());
        // 4.5 × 2 + 3.5 × 1 = 12.5, which is the sum from getTotals shown as text.
        assertEquals("12.5", CheckOut.totalText.getText().toString());
        // Rows follow insertion order, so Pizza, added first, is child 0.
        assertEquals(2, CheckOut.cartList.getChildCount());
        View first = CheckOut.cartList.getChildAt(0);
        assertEquals("Pizza", text(first, R.id.name));
        assertEquals("2", text(first, R.id.quantity));
        assertEquals("4.5", text(first, R.id.price));
        assertEquals("Cola", text(CheckOut.cartList.getChildAt(1), R.id.name));
    }
}
