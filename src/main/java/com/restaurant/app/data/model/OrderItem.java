/*
 * Carries one cart line as ten strings. The constructor sets them once, and afterwards they are
 * only read through getters, with no parsing or checks. CartHelper builds an OrderItem from a
 * table row, passing the columns in constructor order, and CartAdapter shows its name, quantity
 * and price.
 */
package com.restaurant.app.data.model;

/**
 * One cart line. Topping names, codes and prices are comma-separated lists in the same order;
 * the quantity is a whole number as text.
 */
public class OrderItem {
    private String itemName;
    private String subItem;
    private String itemId;
    private String base;
    private String instruction;
    private String price;
    private String quantity;
    /**
     * Position i in the three topping lists describes one topping. For example, names "Cheese,Ham"
     * with prices "0.5,1" mean Cheese costs 0.5.
     */
    private String toppingNames;
    private String toppingCodes;
    private String toppingPrices;

    /**
     * Every argument is a String, so a call that swaps two of them still compiles. Callers must
     * keep this order, which is also the order of CartHelper's columns.
     */
    public OrderItem(String itemName, String subItem, String itemId, String base, String instruction,
                     String price, String quantity, String toppingNames, String toppingCodes,
                     String toppingPrices) {
        this.itemName = itemName;
        this.subItem = subItem;
        this.itemId = itemId;
        this.base = base;
        this.instruction = instruction;
        this.price = price;
        this.quantity = quantity;
        this.toppingNames = toppingNames;
        this.toppingCodes = toppingCodes;
        this.toppingPrices = toppingPrices;
    }

    public String getItemName() {
        return itemName;
    }

    public String getSubItem() {
        return subItem;
    }

    public String getItemId() {
        return itemId;
    }

    public String getBase() {
        return base;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getToppingNames() {
        return toppingNames;
    }

    public String getToppingCodes() {
        return toppingCodes;
    }

    public String getToppingPrices() {
        return toppingPrices;
    }
}
