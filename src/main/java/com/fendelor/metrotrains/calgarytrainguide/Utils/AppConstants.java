/*
 * Gathers the app's preference keys, display texts and the shared station store in static fields
 * that other classes read directly; DB and APP_LANGUAGE are the only fields that are not final.
 */
package com.fendelor.metrotrains.calgarytrainguide.Utils;

import com.fendelor.metrotrains.calgarytrainguide.Models.FendeLorDB;

/**
 * App-wide constants, preference keys and the one in-memory store that DbFileReader fills.
 */
public class AppConstants {

    /**
     * Keys under which UtilSharedPreferences keeps the settings as strings.
     */
    public static final String KEY_NEAR_STATION = "near_station";
    public static final String KEY_AUTO_SEARCH = "auto_search";
    public static final String KEY_MAP_VIEW = "map_view";
    public static final String KEY_SUB_LANGUAGE = "sub_language";

    /**
     * Not final, so a test can swap in an empty store, as AppTestBase does after each test.
     */
    public static FendeLorDB DB = new FendeLorDB();

    public static String APP_LANGUAGE = "";

    public static final String APP_NAME = "CTrain and MAX";
    public static final String EMAIL = "support@example.com";

    /**
     * Takes the app name first and the contact e-mail second.
     */
    public static final String APP_PRIVACY_POLICY =
            "%1$s does not ask for an account and does not collect, store or share personal information.\n\n" +
            "Location: when you use Nearby, the app asks for your device's location once to find the " +
            "stations around you. The location is used on your device only and is not stored or sent anywhere.\n\n" +
            "Advertising: the app shows banner ads from Google AdMob. Google may use device identifiers to " +
            "show and measure ads, as described in Google's privacy policy.\n\n" +
            "Settings you choose in the app are kept on your device only.\n\n" +
            "Questions about this policy: %2$s";

    /**
     * Messages for a journey search whose two stations are the same, or are not both chosen.
     */
    public static final String APP_MSG_SOURCE_DESTINATION_CAN_NOT_SAME = "Departure and arrival can not be the same station.";
    public static final String APP_MSG_SOURCE_DESTINATION_CAN_NOT_EMPTY = "Please choose both a departure and an arrival station.";
}
