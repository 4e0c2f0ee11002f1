// Stand-in for the Google Mobile Ads SDK's internal logger (ads service not rebuilt here): writes to android.util.Log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzbbk {
    public static final String TAG = "Ads";

    private zzbbk() {
    }

    public static void zzg(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}
