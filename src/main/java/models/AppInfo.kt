package models

import android.graphics.drawable.Drawable

/**
 * An installed application as the app manager lists it.
 */
class AppInfo(
    var appName: String?,
    var packageName: String,
    var versionName: String?,
    var icon: Drawable?
)
