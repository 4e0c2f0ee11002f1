// Stand-in for the Google Mobile Ads SDK's initialization status (ads service not rebuilt here): carries nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
