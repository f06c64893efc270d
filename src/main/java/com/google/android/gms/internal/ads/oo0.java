/*
 * Supplies one of four values chosen by the id given at construction. id 0 returns an empty set
 * after passing it to bt1.e, ids 1 and 2 return b.c() and b.l(), and any other id returns b.f().
 * Every constructor branch stores the same source.
 */
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.Set;

public final  class oo0 implements o42 {

    private final no0 b;

    public  final int a;


    public oo0(no0 source, int id) {
        this.a = id;
        switch (id) {
            case 1:
                this.b = source;
                break;
            case 2:
                this.b = source;
                break;
            case 3:
                this.b = source;
                break;
            default:
                this.b = source;
                break;
        }
    }

    @Override
    public final Object zzb() {
        switch (a) {
            case 0:
                Set<String> set = Collections.emptySet();
                bt1.e(set);
                return set;
            case 1:
                return b.c();
            case 2:
                return b.l();
            default:
                return b.f();
        }
    }
}
