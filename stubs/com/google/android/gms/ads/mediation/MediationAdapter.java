// Stand-in for the Google Mobile Ads SDK's mediation adapter type (ads service not rebuilt here): a marker interface.
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
}
