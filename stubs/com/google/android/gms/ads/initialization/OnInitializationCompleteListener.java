// Stand-in for the Google Mobile Ads SDK's initialization listener (ads service not rebuilt here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
