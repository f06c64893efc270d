/*
 * Turns device signals into a serialized network-and-device report. The static table h maps
 * NetworkInfo.DetailedState ordinals to lk states, and c reads an ordinal out of a request Bundle
 * and looks it up. d reads connection codes into a ck message and records a flag on the sender in
 * g. f writes those results, plus settings, telephony, timing and clock values, into an hk message
 * and returns its bytes. f reads g, so d must run on the same sender first for that field to
 * reflect the request. a starts the flow by attaching a callback to the Bundle future from b.
 */
package com.google.android.gms.internal.ads;

import android.content.ContentResolver;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.google.android.gms.ads.internal.o_2;

import java.util.ArrayList;

public final class l11 {

    // NetworkInfo.DetailedState ordinal -> reported connection state
    private static final SparseArray<lk> h = new SparseArray<>();

    private final Context a;
    private final d60 b;
    private final f11 d;
    private final TelephonyManager c;

    final com.google.android.gms.ads.internal.util.g1_2 f;

    final q80 e;

    /**
     * Written only by d (ENUM_TRUE when cnt is -1, otherwise ENUM_FALSE) and read by f; it holds
     * null until d has run.
     */
    private mj g;

    l11(Context context, d60 signalSource, f11 timingSource, q80 settings, com.google.android.gms.ads.internal.util.g1_2 serviceUtils) {
        this.a = context;
        this.b = signalSource;
        this.d = timingSource;
        this.e = settings;
        this.c = (TelephonyManager) this.a.getSystemService(Context.TELEPHONY_SERVICE);
        this.f = serviceUtils;
    }

    static {
        h.put(NetworkInfo.DetailedState.CONNECTED.ordinal(), lk.CONNECTED);
        h.put(NetworkInfo.DetailedState.AUTHENTICATING.ordinal(), lk.CONNECTING);
        h.put(NetworkInfo.DetailedState.CONNECTING.ordinal(), lk.CONNECTING);
        h.put(NetworkInfo.DetailedState.OBTAINING_IPADDR.ordinal(), lk.CONNECTING);
        h.put(NetworkInfo.DetailedState.DISCONNECTING.ordinal(), lk.DISCONNECTING);
        h.put(NetworkInfo.DetailedState.BLOCKED.ordinal(), lk.DISCONNECTED);
        h.put(NetworkInfo.DetailedState.DISCONNECTED.ordinal(), lk.DISCONNECTED);
        h.put(NetworkInfo.DetailedState.FAILED.ordinal(), lk.DISCONNECTED);
        h.put(NetworkInfo.DetailedState.IDLE.ordinal(), lk.DISCONNECTED);
        h.put(NetworkInfo.DetailedState.SCANNING.ordinal(), lk.DISCONNECTED);
        h.put(NetworkInfo.DetailedState.SUSPENDED.ordinal(), lk.SUSPENDED);
        // CAPTIVE_PORTAL_CHECK is registered only when SDK_INT is 17 or higher; below that, c
        // reports that state as lk.UNSPECIFIED.
        if (Build.VERSION.SDK_INT >= 17) {
            h.put(NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK.ordinal(), lk.CONNECTING);
        }
        h.put(NetworkInfo.DetailedState.VERIFYING_POOR_LINK.ordinal(), lk.CONNECTING);
    }

    /**
     * Walks request, then "device", then "network", then "active_network_state", treating a
     * missing bundle as empty. For example, the ordinal of CONNECTING gives lk.CONNECTING.
     */
    static lk c(l11 sender, Bundle request) {
        Bundle deviceBundle = request.getBundle("device");
        if (deviceBundle == null) {
            deviceBundle = new Bundle();
        }
        Bundle networkBundle = deviceBundle.getBundle("network");
        if (networkBundle == null) {
            networkBundle = new Bundle();
        }
        // The default -1 matches no key because ordinals start at 0, so a request without the key
        // yields lk.UNSPECIFIED.
        return h.get(networkBundle.getInt("active_network_state", -1), lk.UNSPECIFIED);
    }

    /**
     * Builds a ck from the "cnt" and "gnt" ints and, as a side effect, sets sender.g. A missing
     * cnt reads as -2 and gets NETWORKTYPE_UNSPECIFIED. cnt -1 returns a ck with neither field
     * written.
     */
    static ck d(l11 sender, Bundle request) {
        vj networkInfoBuilder = ck.A();
        int connectionType = request.getInt("cnt", -2);
        int generation = request.getInt("gnt", 0);
        if (connectionType == -1) {
            sender.g = mj.ENUM_TRUE;
        } else {
            sender.g = mj.ENUM_FALSE;
            switch (connectionType) {
                case 0:
                    networkInfoBuilder.n(bk.CELL);
                    break;
                case 1:
                    networkInfoBuilder.n(bk.WIFI);
                    break;
                default:
                    networkInfoBuilder.n(bk.NETWORKTYPE_UNSPECIFIED);
                    break;
            }
            zj networkType;
            // For example, gnt 13 gives LTE and gnt 16 gives TWO_G, while 0 (the default when
            // absent) or any code not listed gives CELLULAR_NETWORK_TYPE_UNSPECIFIED.
            switch (generation) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    networkType = zj.TWO_G;
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    networkType = zj.THREE_G;
                    break;
                case 13:
                    networkType = zj.LTE;
                    break;
                case 16:
                    networkType = zj.TWO_G;
                    break;
                case 17:
                    networkType = zj.THREE_G;
                    break;
                default:
                    networkType = zj.CELLULAR_NETWORK_TYPE_UNSPECIFIED;
                    break;
            }
            // copy the message before writing if it was already built
            if (networkInfoBuilder.i) {
                networkInfoBuilder.d();
                networkInfoBuilder.i = false;
            }
            ck.access$1100(networkInfoBuilder.d, networkType);
        }
        return networkInfoBuilder.f();
    }

    /**
     * Takes the Bundle future from b and registers na through zze on executor j80.f; na wraps that
     * future and an fi transform carrying permissionsChanged.
     */
    public final void a(boolean permissionsChanged) {
        aq1<Bundle> device = b.a();
        fi transform = new fi(this, permissionsChanged);
        bq1 executor = j80.f;
        na callback = new na(device, transform);
        ((cf1) device).zze(callback, executor);
    }

    /**
     * Fills an hk message field by field from the arguments and sender state, then serializes it
     * with zzao. apps and the two content-resolver settings become ENUM_TRUE or ENUM_FALSE through
     * g, and a setting counts as true when zzf or zze returns nonzero.
     */
    static byte[] f(l11 sender, boolean apps, ArrayList request, ck networkInfo, lk networkState) {
        yz1 signals = hk.L();
        if (signals.i) {
            signals.d();
            signals.i = false;
        }
        hk.R((hk) signals.d, request);
        ContentResolver resolver = sender.a.getContentResolver();
        mj settingFlag = g(o_2.f().zzf(resolver) != 0);
        if (signals.i) {
            signals.d();
            signals.i = false;
        }
        hk.access$2000((hk) signals.d, settingFlag);
        mj telephonyState = o_2.f().zzq(sender.a, sender.c);
        if (signals.i) {
            signals.d();
            signals.i = false;
        }
        hk.access$2100((hk) signals.d, telephonyState);
        long firstTiming = sender.d.d();
        if (signals.i) {
            signals.d();
            signals.i = false;
        }
        hk.access$2600((hk) signals.d, firstTiming);
        long secondTiming = sender.d.h();
        if (signals.i) {
            signals.d();
            signals.i = false;
        }
        hk.access$2700((hk) signals.d, secondTiming);
        int timingCount = sender.d.b();
        if (signals.i) {
            signals.d();
            signals.i = false;
        }
        hk.access$2800((hk) signals.d, timingCount);
        if (signals.i) {
            signals.d();
            signals.i = false;
        }
        hk.access$2300((hk) signals.d, networkState);
        if (signals.i) {
            signals.d();
            signals.i = false;
        }
        hk.access$1100((hk) signals.d, networkInfo);
        // Carries the result of the last d call on this sender; nothing in f sets it.
        mj mobileDataState = sender.g;
        if (signals.i) {
            signals.d();
            signals.i = false;
        }
        hk.access$2200((hk) signals.d, mobileDataState);
        mj appsState = g(apps);
        if (signals.i) {
            signals.d();
            signals.i = false;
        }
        hk.access$1000((hk) signals.d, appsState);
        // Wall-clock milliseconds from the clock returned by o_2.k(), read when the report is
        // built, not taken from the request.
        long currentTimeMillis = o_2.k().currentTimeMillis();
        if (signals.i) {
            signals.d();
            signals.i = false;
        }
        hk.access$2500((hk) signals.d, currentTimeMillis);
        ContentResolver resolver2 = sender.a.getContentResolver();
        mj otherSettingFlag = g(o_2.f().zze(resolver2) != 0);
        if (signals.i) {
            signals.d();
            signals.i = false;
        }
        hk.access$1900((hk) signals.d, otherSettingFlag);
        return ((hk) signals.f()).zzao();
    }

    private static final mj g(boolean state) {
        return state ? mj.ENUM_TRUE : mj.ENUM_FALSE;
    }
}
