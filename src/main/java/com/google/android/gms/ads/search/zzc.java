/*
 * Chainable builder holding a zzacp and a string: zza, zzb and zzc forward their arguments to
 * zzacp methods and return this, while zzd stores the string. Static a and b read those two fields
 * from outside.
 */
package com.google.android.gms.ads.search;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;
import com.google.android.gms.internal.ads.zzacp;

public final class zzc {
    private final zzacp zza = new zzacp();
    private String zzb;


    public final zzc zza(NetworkExtras networkExtras) {
        this.zza.zzb(networkExtras);
        return this;
    }

    public final zzc zzb(Class<? extends MediationAdapter> cls, Bundle bundle) {
        this.zza.zzc(cls, bundle);
        return this;
    }

    public final zzc zzc(Class<? extends CustomEvent> cls, Bundle bundle) {
        this.zza.zzd(cls, bundle);
        return this;
    }

    /**
     * Replaces any earlier value; null is stored as given.
     */
    public final zzc zzd(String str) {
        this.zzb = str;
        return this;
    }

    public static String a(zzc zzc) {
        return zzc.zzb;
    }

    public static zzacp b(zzc zzc) {
        return zzc.zza;
    }
}
