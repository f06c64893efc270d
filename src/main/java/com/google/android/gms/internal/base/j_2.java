/*
 * Empty interface with no members; k_2 keeps a static field of this type.
 */
package com.google.android.gms.internal.base;

public interface j_2 {
}
