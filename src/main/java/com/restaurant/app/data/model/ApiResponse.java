/*
 * Holds the config server's settings as strings, which Gson fills from JSON keys with the same
 * names; a key missing from the reply leaves its field null. Two methods copy values into the
 * static AppConfig. refreshVersion copies latestVersion, and fetchSettings sets only
 * deliveryEnabled. Neither method touches the other fields.
 */
package com.restaurant.app.data.model;

import com.uk.restaurant.almandy.utill.AppConfig;

/**
 * The config server's reply, read by Gson field by field.
 */
public class ApiResponse {
    private String status;
    private String maintenance;
    private String storeName;
    private String currency;
    private String shopAddress;
    private String email;
    private String phone;
    private String minOrder;
    private String updateUrl;
    private String deliveryMode;
    private String deliveryTime;
    private String collectionTime;
    private String latestVersion;

    public String getStatus() {
        return status;
    }

    public String getMaintenance() {
        return maintenance;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getCurrency() {
        return currency;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getMinOrder() {
        return minOrder;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    /**
     * Keeps the latest published version in AppConfig.latestVersion.
     */
    public void refreshVersion() {
        // Overwrites the shared value even with null when the reply had no latestVersion.
        AppConfig.latestVersion = latestVersion;
    }

    /**
     * Delivery mode "1" turns delivery on; any other mode turns it off.
     */
    public void fetchSettings() {
        // Calling equals on the literal means a missing mode (null) turns delivery off instead of
        // throwing. Only the exact text "1" counts, so "2" or " 1" both give false.
        AppConfig.deliveryEnabled = "1".equals(deliveryMode);
    }
}
