/*
 * Builder for ml messages, seeded with ml.zzh via the yz1 base.
 */
package com.google.android.gms.internal.ads;

public final class ll extends yz1<ml, ll> {

    ll() {
        super(ml.zzh);
    }
}
