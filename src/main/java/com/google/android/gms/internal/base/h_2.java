/*
 * Holds one shared f_2 executor factory, by default an i_2.
 */
package com.google.android.gms.internal.base;

public final  class h_2 {

    public static f_2 a() {
        return a;
    }

    private static volatile f_2 a = new i_2(null);
}
