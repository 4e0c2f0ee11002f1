// Stand-in for the Google Mobile Ads SDK's custom event type (ads service not rebuilt here): a marker interface.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
}
