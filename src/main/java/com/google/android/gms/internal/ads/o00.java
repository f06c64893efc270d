/*
 * Holds the parameters of one ad request and answers the y1.m_2 queries from them. The constructor
 * stores the given values and splits the list into custom boolean targeting entries and plain
 * flags. h turns the zzblw options into a u1.b_2 through its builder, and the getters return the
 * stored values unchanged.
 */
package com.google.android.gms.internal.ads;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class o00  implements y1.m_2 {
    private final Date a;
    private final int b;
    private final Set<String> c;
    private final Location e;
    private final boolean d;
    private final int f;
    private final zzblw g;
    private final boolean i;
    private final List<String> h;
    private final Map<String, Boolean> j;

    public o00(@Nullable Date birthday, int gender, @Nullable Set keywords, @Nullable Location location, boolean childDirected, int maxAdContentRating, zzblw options, List list, boolean debugEnabled, String extraValue) {
        this.a = birthday;
        this.b = gender;
        this.c = keywords;
        this.e = location;
        this.d = childDirected;
        this.f = maxAdContentRating;
        this.g = options;
        this.i = debugEnabled;
        this.h = new ArrayList<>();
        this.j = new HashMap<>();
        // A null list leaves both h and j empty.
        if (list != null) {
            // "custom:<key>:<true|false>" entries are targeting values, everything else is a flag
            for (String entry : (List<String>) list) {
                if (entry.startsWith("custom:")) {
                    // The limit of 3 keeps any further colons in the value. So "custom:k:true"
                    // stores k as TRUE, while "custom:k:a:b" yields the value "a:b" and is
                    // dropped, as is "custom:k" with only two parts. A repeated key keeps its last
                    // valid value.
                    String[] split = entry.split(":", 3);
                    if (split.length == 3) {
                        if ("true".equals(split[2])) {
                            this.j.put(split[1], Boolean.TRUE);
                        } else if ("false".equals(split[2])) {
                            this.j.put(split[1], Boolean.FALSE);
                        }
                    }
                } else {
                    this.h.add(entry);
                }
            }
        }
    }

    /**
     * With no options, returns the builder's defaults. For an options.c other than 2, 3 or 4 the
     * switch sets nothing, but the three settings after it are still applied.
     */
    public final u1.b_2 h() {
        zzblw options = this.g;
        u1.b_2.a_2 builder = new u1.b_2.a_2();
        if (options == null) {
            return builder.a();
        }
        // each case also applies the settings of the cases below it
        switch(options.c) {
            case 4:
                builder.e(options.m);
                builder.d(options.n);
            case 3:
                zzbiv subOptions = options.l;
                if (subOptions != null) {
                    builder.h(new com.google.android.gms.ads.r_2(subOptions));
                }
            case 2:
                builder.b(options.k);
                break;
        }
        builder.g(options.d);
        builder.c(options.i);
        builder.f(options.j);
        return builder.a();
    }

    @NonNull
    public final a2.a_2 i() {
        return zzblw.t(this.g);
    }

    /**
     * j and k test for exact entries in the plain flag list; custom entries never reach it.
     */
    public final boolean j() {
        return this.h.contains("6");
    }

    public final boolean k() {
        return this.h.contains("3");
    }

    @Override
    public final int a() {
        return f;
    }

    @Override
    @Deprecated
    public final boolean b() {
        return i;
    }

    @Override
    @Deprecated
    public final Date c() {
        return a;
    }

    @Override
    public final boolean d() {
        return d;
    }

    @Override
    public final Set<String> e() {
        return c;
    }

    @Override
    public final Location f() {
        return e;
    }

    @Override
    @Deprecated
    public final int g() {
        return b;
    }

    public final Map<String, Boolean> l() {
        return j;
    }
}
