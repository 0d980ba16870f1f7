/*
 * Holds process-wide static fields that any class reads or writes directly, with no locking and no
 * reset. Tests set or clear the ones they check.
 */
package com.uk.restaurant.almandy.utill;

import java.util.HashMap;

/**
 * The app's settings for this run: the remote config as SplashActivity stores it, the user's
 * login state and the payment in progress.
 */
public class AppConfig {
    /** The config server; runs and tests point it at this machine. */
    public static String baseUrl = "https://restaurant.example/api/";
    public static String storeName;
    public static String currency;
    public static String shopAddress;
    public static String email;
    public static String phone;
    public static String minOrder;
    public static String updateUrl;
    public static String latestVersion;
    /**
     * Starts true, so delivery stays on until ApiResponse.fetchSettings sees a mode other than
     * "1".
     */
    public static boolean deliveryEnabled = true;
    public static String deliveryTime;
    public static boolean loggedIn;
    public static String address;
    /**
     * Holds keys such as "User_id" and "City", which OrderBuilder.getAddressJson reads, as
     * OrderBuilderTest shows.
     */
    public static HashMap<String, String> userData = new HashMap<>();
    public static String transactionId;
    public static String paymentStatus;
}
