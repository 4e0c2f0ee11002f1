// Stand-in for the Google Mobile Ads SDK's internal request-extras holder (ads service not rebuilt here): keeps what it is given.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import java.util.HashMap;
import java.util.Map;

public class zzacp {
    private final Map<Class<?>, NetworkExtras> networkExtras = new HashMap<>();
    private final Map<Class<? extends MediationAdapter>, Bundle> mediationExtras = new HashMap<>();
    private final Map<Class<? extends CustomEvent>, Bundle> customEventExtras = new HashMap<>();

    /** Keeps the extras under their own class (a null is kept under the key null). */
    public void zzb(NetworkExtras extras) {
        networkExtras.put(extras == null ? null : extras.getClass(), extras);
    }

    public void zzc(Class<? extends MediationAdapter> cls, Bundle bundle) {
        mediationExtras.put(cls, bundle);
    }

    public void zzd(Class<? extends CustomEvent> cls, Bundle bundle) {
        customEventExtras.put(cls, bundle);
    }

    /** Extras given to zzb, keyed by their class. */
    public Map<Class<?>, NetworkExtras> getNetworkExtras() {
        return networkExtras;
    }

    /** Bundles given to zzc, keyed by adapter class. */
    public Map<Class<? extends MediationAdapter>, Bundle> getMediationExtras() {
        return mediationExtras;
    }

    /** Bundles given to zzd, keyed by custom event class. */
    public Map<Class<? extends CustomEvent>, Bundle> getCustomEventExtras() {
        return customEventExtras;
    }
}
