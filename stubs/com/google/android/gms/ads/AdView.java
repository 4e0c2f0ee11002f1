// Stand-in for the Google Mobile Ads SDK's banner view (ads service not rebuilt here): shows no ad, calls no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdRequest lastAdRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The size and unit are not kept: no ad is fetched or shown.
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Only records the request; nothing is fetched or shown. */
    public void loadAd(AdRequest adRequest) {
        this.lastAdRequest = adRequest;
    }

    /** The request given to the last loadAd call, or null if loadAd was never called. */
    public AdRequest getLastAdRequest() {
        return lastAdRequest;
    }
}
