/*
 * Builds the order JSON sent at checkout from the cart rows in CartHelper and the user fields in
 * AppConfig.userData. buildOrderJson adds transaction id, payment status, address object, grand
 * total from the cart totals, payment type, time and delivery type. It nests the items array from
 * buildItemsJson under "Items". buildItemsJson groups each item's toppings by code "0" to "3" into
 * offer topping strings, priced through formatToppings and formatPrice. Each build reads the cart
 * through new CartHelper instances and closes them.
 */
package com.uk.restaurant.almandy.utill;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.restaurant.app.data.database.CartHelper;
import com.restaurant.app.data.model.OrderItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderBuilder {
    Context context;
    private static final String TAG = OrderBuilder.class.getSimpleName();
    public OrderBuilder(Context context){
        this.context = context;
    }
    /**
     * Always uses a point as the decimal separator, as formatToppings separates entries with
     * commas. Example: 1.5f gives " £ 1.50".
     */
    String formatPrice(float price) {
        String result = " \u00A3 ";
        result += String.format(Locale.UK, "%.2f", price);
        return result;
    }
    // Pairs each name with its price multiplied by the quantity, comma separated
    public String formatToppings(String toppingNames, String toppingPrices,int quantity) {
        // Empty prices return "". Prices must have at least as many entries as names, or indexOf
        // returns -1 and substring throws. A non-numeric price throws NumberFormatException.
        // Example: names "Cheese,Ham", prices "0.5,1", quantity 2 gives "Cheese  £ 1.00,Ham  £
        // 2.00".
        String result = "";
        if (!toppingPrices.equals("")) {
            toppingNames += ",";
            toppingPrices += ",";
            // After the trailing separator is added, every entry ends in "-", so a name that
            // itself contains "-" splits there too.
            toppingNames = toppingNames.replaceAll(",", "-");
            toppingPrices = toppingPrices.replaceAll(",", "-");
            // Each pass consumes one entry from both strings in step, pairing entries by position.
            while (!toppingNames.equals("")) {
                if (result.equals("")) {
                    result += toppingNames.substring(0, toppingNames.indexOf("-")) + " " +
                            formatPrice((Float.parseFloat((toppingPrices.substring(0, toppingPrices.indexOf("-"))))*quantity));
                } else {
                    result += "," + toppingNames.substring(0, toppingNames.indexOf("-")) + " " +
                            formatPrice((Float.parseFloat((toppingPrices.substring(0, toppingPrices.indexOf("-"))))*quantity));
                }
                toppingNames = toppingNames.substring(toppingNames.indexOf("-") + 1, toppingNames.length());
                toppingPrices = toppingPrices.substring(toppingPrices.indexOf("-") + 1, toppingPrices.length());

            }
        }
        return result;
    }
    public JSONObject getAddressJson(){
        JSONObject address = new JSONObject();
        try {
            address.put("full_name","Alex Sample" );
            address.put("mail_id", "alex.sample@mail.example");
            // Values come from AppConfig.userData; a null value leaves that key out of the object,
            // per JSONObject.put.
            address.put("user_id", AppConfig.userData.get("User_id"));
            address.put("contact_no", AppConfig.userData.get("Contact_no"));
            address.put("house_no", AppConfig.userData.get("House"));
            address.put("street", AppConfig.userData.get("Street"));
            address.put("city", AppConfig.userData.get("City"));
            address.put("post", AppConfig.userData.get("Post_code"));
            address.put("delivery_detail",AppConfig.userData.get("Delivery_detail"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "Address data: "+address.toString());
        return address;
    }
    /**
     * On JSONException the order built so far is returned with the remaining keys missing.
     */
    public JSONObject buildOrderJson(String paymentMode, String deliveryType, String collectionTime){

        CartHelper cartHelper = new CartHelper(context);
        ArrayList<OrderItem> items = cartHelper.getItems();
        Bundle bundle = cartHelper.getTotals();
        cartHelper.close();
        JSONObject order = null;
        try {
            order = new JSONObject();
            order.put("transaction_id", AppConfig.transactionId);
            order.put("Status", AppConfig.paymentStatus);
            order.put("Address", getAddressJson());
            // A NaN or infinite total makes put throw JSONException.
            order.put("GrandTotal", bundle.getDouble("TotalPrice"));
            order.put("PaymentType", paymentMode);
            JSONObject itemJsonObject = new JSONObject();
            // Items end up nested as {"items":[...]} under "Items", not as a bare array.
            itemJsonObject.put("items",buildItemsJson());
            order.put("Items",itemJsonObject);
            order.put("Time",collectionTime);
            order.put("DeliveryType",deliveryType);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "ERROR: " +e.getMessage());

        }
        return order;
    }
    public JSONArray buildItemsJson(){
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = null;
        CartHelper cartHelper = new CartHelper(context);
        ArrayList<OrderItem> items = cartHelper.getItems();
        cartHelper.close();
        for(int i=0;i<items.size();i++){
            // Names, codes and prices are parallel arrays matched by position after splitting on
            // commas.
            String[] names = items.get(i).getToppingNames().split(",");
            String[] codes = items.get(i).getToppingCodes().split(",");
            String[] prices = items.get(i).getToppingPrices().split(",");
        try {

            jsonObject = new JSONObject();
            OrderItem orderItem = items.get(i);

                jsonObject.put("item_name", orderItem.getItemName().trim());
                jsonObject.put("sub_item", orderItem.getSubItem().trim());
                jsonObject.put("item_id", orderItem.getItemId().trim());
                jsonObject.put("base", orderItem.getBase());
                jsonObject.put("instruction", orderItem.getInstruction());
                jsonObject.put("price", orderItem.getPrice());
                jsonObject.put("quantity", orderItem.getQuantity());
                // Each code group spans from its first to its last occurrence, so entries with
                // other codes lying between them are included in the range.
                if(Arrays.asList(codes).contains("0")) {
                    // Arrays.toString gives "[Cheese, Ham]"; dropping "]" and the first character
                    // leaves "Cheese, Ham". Later names therefore keep a leading space, while
                    // Float.parseFloat ignores the space in prices such as " 1".
                    String a = Arrays.toString(Arrays.copyOfRange(names,Arrays.asList(codes).indexOf("0"),Arrays.asList(codes).lastIndexOf("0")+1)).replace("]","").substring(1);
                    // The group's own range of prices is passed, so each name keeps its price. A
                    // non-numeric quantity throws NumberFormatException, which the JSONException
                    // catch does not handle.
                    jsonObject.put("offer_item_1_topping", formatToppings(a,Arrays.toString(Arrays.copyOfRange(prices,Arrays.asList(codes).indexOf("0"),Arrays.asList(codes).lastIndexOf("0")+1)).replace("]","").substring(1),Integer.parseInt(items.get(i).getQuantity())));
                    // Clears slots 2 and 3 for code "0"; the code "2" and "3" checks below may
                    // overwrite them.
                    jsonObject.put("offer_item_2_topping", "");
                    jsonObject.put("offer_item_3_topping", "");
                }
                // Code "1" also writes slot 1, replacing any code "0" result, so with both present
                // only the "1" group is kept.
                if(Arrays.asList(codes).contains("1")){
                    String b = Arrays.toString(Arrays.copyOfRange(names,Arrays.asList(codes).indexOf("1"),Arrays.asList(codes).lastIndexOf("1")+1)).replace("]","").substring(1);
                    jsonObject.put("offer_item_1_topping", formatToppings(b,Arrays.toString(Arrays.copyOfRange(prices,Arrays.asList(codes).indexOf("1"),Arrays.asList(codes).lastIndexOf("1")+1)).replace("]","").substring(1),Integer.parseInt(items.get(i).getQuantity())));
                }else if(!Arrays.asList(codes).contains("0")){
                    jsonObject.put("offer_item_1_topping", "");
                    jsonObject.put("offer_item_2_topping", "");
                    jsonObject.put("offer_item_3_topping", "");
                }
                if(Arrays.asList(codes).contains("2")){
                    String c = Arrays.toString(Arrays.copyOfRange(names,Arrays.asList(codes).indexOf("2"),Arrays.asList(codes).lastIndexOf("2")+1)).replace("]","").substring(1);
                    jsonObject.put("offer_item_2_topping", formatToppings(c,Arrays.toString(Arrays.copyOfRange(prices,Arrays.asList(codes).indexOf("2"),Arrays.asList(codes).lastIndexOf("2")+1)).replace("]","").substring(1),Integer.parseInt(items.get(i).getQuantity())));
                }else if(Arrays.asList(codes).contains("1")){
                    jsonObject.put("offer_item_2_topping", "");
                    jsonObject.put("offer_item_3_topping", "");
                }
                // Without code "3", slot 3 is only cleared here when "1" and "2" are both present;
                // otherwise it keeps whatever an earlier branch wrote, or is absent.
                if(Arrays.asList(codes).contains("3")){
                    String d = Arrays.toString(Arrays.copyOfRange(names,Arrays.asList(codes).indexOf("3"),Arrays.asList(codes).lastIndexOf("3")+1)).replace("]","").substring(1);
                    jsonObject.put("offer_item_3_topping", formatToppings(d,Arrays.toString(Arrays.copyOfRange(prices,Arrays.asList(codes).indexOf("3"),Arrays.asList(codes).lastIndexOf("3")+1)).replace("]","").substring(1),Integer.parseInt(items.get(i).getQuantity())));
                }else if ((Arrays.asList(codes).contains("1")) && (Arrays.asList(codes).contains("2")) ){
                    jsonObject.put("offer_item_3_topping", "");
                }

                // Inside the try, so an item whose JSON fails is left out of the array instead of
                // being added half-filled.
                jsonArray.put(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
        return jsonArray;
    }
}
