// Stand-in for the Google Mobile Ads SDK's banner view (ads service not rebuilt here): shows no ad, calls no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdRequest lastAdRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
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
