package com.fendelor.metrotrains.calgarytrainguide.Utils;

/**
 * Banner ad settings. Outside production the banners use Google's public test banner unit.
 */
public class AdMobUtils {

    public static final boolean READY_TO_PRODUCTION = false;

    public static String AD_UNIT_ID = "";

    // Outside production, InitAdMobKeys sets this: Google's public AdMob test banner unit.
    private static final String TEST_BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";

    public static void InitAdMobKeys() {
        AD_UNIT_ID = TEST_BANNER_AD_UNIT_ID;
    }
}
