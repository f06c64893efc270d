/*
 * Builds all rows once in the constructor from PackageManager's info on the package named in the
 * activity's intent, requested permissions included, and serves them as a BaseAdapter. The context
 * must be an Activity, cast both for the intent and for showing the permissions panel. A missing
 * extra throws at the !!, and an unknown package throws from getPackageInfo, both in the
 * constructor. Only the last row, the permission count, responds to taps, and only when there is
 * at least one permission.
 */
package adapters

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.mobtop.android.azerbaijani.R

/**
 * The details of the app named by the activity's extra [EXTRA_PACKAGE], one label and value a row.
 * The permissions row opens the activity's permissions panel (`scroll_perm`, closed by `bottom_close`).
 */
class DetailsAdapter(private val context: Context) : BaseAdapter() {

    private val rows = ArrayList<Pair<String, String>>()
    /**
     * Empty rather than null when the package requests none, so the count row reads 0 and its tap
     * stays off.
     */
    private var permissions: Array<String> = emptyArray()

    init {
        val activity = context as Activity
        val pm = context.packageManager
        val info = pm.getPackageInfo(activity.intent.getStringExtra(EXTRA_PACKAGE)!!, PackageManager.GET_PERMISSIONS)
        val app = info.applicationInfo!!
        permissions = info.requestedPermissions ?: emptyArray()
        rows.add(Pair("Name", app.loadLabel(pm).toString()))
        rows.add(Pair("Package", info.packageName))
        // A null versionName is written as the text null by the string template, before the
        // version code in brackets.
        rows.add(Pair("Version", "${info.versionName} (${info.longVersionCode})"))
        rows.add(Pair("Target SDK", app.targetSdkVersion.toString()))
        // Install and update times are epoch milliseconds, shown in local time to the minute.
        rows.add(Pair("Installed", DateFormat.format("yyyy-MM-dd HH:mm", info.firstInstallTime).toString()))
        rows.add(Pair("Updated", DateFormat.format("yyyy-MM-dd HH:mm", info.lastUpdateTime).toString()))
        rows.add(Pair("APK", app.sourceDir.orEmpty()))
        rows.add(Pair("Data", app.dataDir.orEmpty()))
        rows.add(Pair("UID", app.uid.toString()))
        // Must stay the last row: getView gives the tap only to position rows.size - 1.
        rows.add(Pair("Permissions", permissions.size.toString()))
    }

    override fun getCount(): Int = rows.size

    override fun getItem(position: Int): Any = rows[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled view when one is given, then rewrites both texts and the listener.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.details_item, parent, false)
        view.findViewById<TextView>(R.id.details_label).text = rows[position].first
        view.findViewById<TextView>(R.id.details_value).text = rows[position].second
        // The listener is set to null on other rows because a recycled view may come from the
        // permissions row.
        view.setOnClickListener(if (position == rows.size - 1 && permissions.isNotEmpty()) View.OnClickListener { showPermissions() } else null)
        return view
    }

    private fun showPermissions() {
        val activity = context as Activity
        // One permission name per line.
        activity.findViewById<TextView>(R.id.perm_list).text = permissions.joinToString("\n")
        activity.findViewById<View>(R.id.scroll_perm).visibility = View.VISIBLE
        activity.findViewById<View>(R.id.bottom_close).visibility = View.VISIBLE
    }

    companion object {
        const val EXTRA_PACKAGE = "package_name"
    }
}
