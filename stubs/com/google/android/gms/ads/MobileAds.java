// Stand-in for the Google Mobile Ads SDK's entry point (ads service not rebuilt here): counts initialize calls, calls no network.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static int initializeCount = 0;

    private MobileAds() {
    }

    /** Counts the call and calls the listener at once with an empty status. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initializeCount++;
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus() {
            });
        }
    }

    /** How many times initialize has been called in this process. */
    public static int getInitializeCount() {
        return initializeCount;
    }
}
