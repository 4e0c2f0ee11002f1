/*
 * Holds the line and station tables that the splash screen fills at launch, and maps a line key
 * such as "RED" or "MAX TEAL" to a colour resource, a drawable, a hex colour or a display name.
 * Every lookup upper-cases its key first, so matching ignores case; GetColor and GetImage need a
 * non-null key, while GetLineColor and GetHtmlLineName turn null or an unknown key into an empty
 * string.
 */
package com.fendelor.metrotrains.calgarytrainguide.Utils;

import android.graphics.Color;

import com.fendelor.metrotrains.calgarytrainguide.Models.Stations;
import com.fendelor.metrotrains.calgarytrainguide.R;

import java.util.List;

/**
 * The lines' station codes, built once by SplashScreen, and what each line key maps to: colour,
 * image and display name.
 */
public class MetroUtils {

    /**
     * Each array holds one line's station codes in order; after launch RED_LINE starts at TUS and
     * BLUE_LINE ends at SDT.
     */
    public static String[]
            RED_LINE,
            BLUE_LINE,
            MAX_ORANGE_LINE,
            MAX_YELLOW_LINE,
            MAX_PURPLE_LINE,
            MAX_TEAL_LINE,
            BLUE_LINE_GRAPH;

    /**
     * Arrays of those per-line arrays; ALL_METRO_LINES has six entries after launch and is set
     * back to null between tests.
     */
    public static String[][]
            ALL_METRO_LINES,
            ALL_TRAIN_LINES,
            ALL_LINES;

    /**
     * Holds 65 stations once the splash screen has run.
     */
    public static List<Stations> stationList;

    /**
     * The line's colour resource id. An unknown key gives black.
     */
    public static int GetColor(String lineKey) {
        switch (lineKey.toUpperCase()) {
            case "RED":
                return R.color.red_line;
            case "BLUE":
                return R.color.blue_line;
            case "MAX ORANGE":
                return R.color.max_orange_line;
            case "MAX YELLOW":
                return R.color.max_yellow_line;
            case "MAX PURPLE":
                return R.color.max_purple_line;
            case "MAX TEAL":
                return R.color.max_teal_line;
            default:
                return R.color.black;
        }
    }

    /**
     * Train lines show the train image, the MAX lines the bus image.
     */
    public static int GetImage(String lineKey) {
        switch (lineKey.toUpperCase()) {
            case "RED":
            case "BLUE":
                return R.drawable.ic_train;
            // Every key other than RED and BLUE, unknown ones included, gets the bus image.
            default:
                return R.drawable.ic_bus;
        }
    }

    /**
     * The colour of GetLineColor as an ARGB int.
     */
    public static int getColor(String lineName) {
        // Only the six known names give a colour that parses; the empty string GetLineColor
        // returns for anything else is not a colour Color.parseColor accepts.
        return Color.parseColor(GetLineColor(lineName));
    }

    public static String GetLineColor(String lineName) {
        String colorCode = "";
        if (lineName != null) {
            switch (lineName.toUpperCase()) {
                case "RED":
                    colorCode = "#DD2E44";
                    break;
                case "MAX ORANGE":
                    colorCode = "#8C04A3";
                    break;
                case "MAX YELLOW":
                    colorCode = "#D70017";
                    break;
                case "MAX PURPLE":
                    colorCode = "#2e8ece";
                    break;
                case "MAX TEAL":
                    colorCode = "#2e8ece";
                    break;
                case "BLUE":
                    colorCode = "#2ED573";
                    break;
            }
        }

        return colorCode;
    }

    public static String GetHtmlLineName(String lineName) {
        String lineNameUpperCase = "";
        if (lineName != null) {
            switch (lineName.toUpperCase()) {
                case "RED":
                    lineNameUpperCase = "Red Line";
                    break;
                case "MAX ORANGE":
                    lineNameUpperCase = "Max Orange Bus";
                    break;
                case "MAX YELLOW":
                    lineNameUpperCase = "Max Yellow Bus";
                    break;
                case "MAX PURPLE":
                    lineNameUpperCase = "Max Purple";
                    break;
                case "MAX TEAL":
                    lineNameUpperCase = "Max Teal Bus";
                    break;
                case "BLUE":
                    lineNameUpperCase = "Green Line";
                    break;
            }
        }

        return lineNameUpperCase;
    }
}
