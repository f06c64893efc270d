/*
 * Sorts AppInfo entries by appName, ignoring case.
 */
package com.solrivo.android.main.appmgr.activity

import models.AppInfo
import java.util.Comparator

class AppNameComparator : Comparator<Any?> {
    override fun compare(lhs: Any?, rhs: Any?): Int {
        val a = lhs as AppInfo
        val b = rhs as AppInfo
        // Both arguments must be non-null AppInfo objects with a non-null appName.
        return a.appName!!.compareTo(b.appName!!, true)
    }
}
