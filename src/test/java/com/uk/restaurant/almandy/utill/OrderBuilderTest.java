/*
 * Fills the cart table with addToCart and checks the JSON that OrderBuilder makes from it. The
 * checks cover the grand total, the payment fields copied from AppConfig, and the arguments passed
 * in. They also cover each item's toppings, sorted into three offer groups by code and priced at
 * topping price times item quantity. Each priced topping is written with a pound sign and two
 * decimals.
 */
package com.uk.restaurant.almandy.utill;

import static com.uk.restaurant.almandy.activity_fragments.HomeActivityTest.addToCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderBuilderTest {
    /**
     * Built with the Robolectric application, so it reads the same cart.db that addToCart writes.
     */
    private final OrderBuilder builder = new OrderBuilder(RuntimeEnvironment.getApplication());

    /**
     * Reads all three group strings, so an empty group must be present as "" rather than missing.
     */
    private static void assertToppings(JSONObject item, String first, String second, String third) throws Exception {
        assertEquals(first, item.getString("offer_item_1_topping"));
        assertEquals(second, item.getString("offer_item_2_topping"));
        assertEquals(third, item.getString("offer_item_3_topping"));
    }

    @Test
    public void orderCarriesTotalPaymentAndEachItemsToppings() throws Exception {
        addToCart("Cola", "1.5", "2", "", "", "");
        addToCart("Meal Deal", "10", "2", "Cheese,Ham,Olives", "1,1,2", "0.5,1,0.75");
        AppConfig.transactionId = "tx-1";
        AppConfig.paymentStatus = "paid";
        JSONObject order = builder.buildOrderJson("Card", "Delivery", "18:30");
        // 1.5 × 2 + 10 × 2 = 23.0; topping prices are not part of this total.
        assertEquals(23.0, order.getDouble("GrandTotal"), 0.001);
        assertEquals("tx-1", order.getString("transaction_id"));
        assertEquals("paid", order.getString("Status"));
        assertEquals("Card", order.getString("PaymentType"));
        assertEquals("Delivery", order.getString("DeliveryType"));
        assertEquals("18:30", order.getString("Time"));
        JSONArray items = order.getJSONObject("Items").getJSONArray("items");
        assertEquals(2, items.length());
        assertEquals("Cola", items.getJSONObject(0).getString("item_name"));
        assertEquals("2", items.getJSONObject(0).getString("quantity"));
        assertToppings(items.getJSONObject(0), "", "", "");
        // At quantity 2, codes "1,1,2" put Cheese 0.5 × 2 = 1.00 and Ham 1 × 2 = 2.00 in group 1,
        // joined by ", ". Olives 0.75 × 2 = 1.50 goes in group 2, and group 3 stays empty.
        assertToppings(items.getJSONObject(1), "Cheese  \u00A3 1.00, Ham  \u00A3 2.00", "Olives  \u00A3 1.50", "");
    }

    @Test
    public void toppingGroupsKeepTheirOwnPrices() throws Exception {
        addToCart("Offer A", "8", "1", "Cheese,Chips", "1,3", "0.5,2");
        addToCart("Offer B", "8", "3", "Onion,Pepper,Salsa", "0,0,2", "0.25,0.5,1");
        JSONArray items = builder.buildItemsJson();
        // Code 3 fills the third group and leaves the second one empty.
        assertToppings(items.getJSONObject(0), "Cheese  \u00A3 0.50", "", "Chips  \u00A3 2.00");
        // At quantity 3, code 0 lands in the first group, as code 1 does above, giving Onion 0.25
        // × 3 = 0.75 and Pepper 0.5 × 3 = 1.50. Salsa's code 2 puts 1 × 3 = 3.00 in group 2.
        assertToppings(items.getJSONObject(1), "Onion  \u00A3 0.75, Pepper  \u00A3 1.50", "Salsa  \u00A3 3.00", "");
    }

    @Test
    public void addressComesFromUserDataAndDropsMissingValues() throws Exception {
        // userData is static, so it is cleared first and then holds only the two keys put here.
        AppConfig.userData.clear();
        AppConfig.userData.put("User_id", "42");
        AppConfig.userData.put("City", "Leeds");
        JSONObject address = builder.getAddressJson();
        // Keys map to lower-case names: "User_id" becomes "user_id" and "City" becomes "city".
        assertEquals("42", address.getString("user_id"));
        assertEquals("Leeds", address.getString("city"));
        // The expected full_name comes from neither of the two keys put here.
        assertEquals("Alex Sample", address.getString("full_name"));
        // delivery_detail has no value in userData, so the key is absent altogether.
        assertFalse(address.has("delivery_detail"));
    }
}
