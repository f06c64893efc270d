/*
 * Lists installed apps for managing. A background thread reads every installed package, splits
 * them into user and system apps by the system flag and sorts each by name. The main thread then
 * swaps the new lists in and builds the adapter, showing the user apps first. A row's options
 * dialog opens, details or uninstalls one app, long-press selection lets several be uninstalled
 * from the menu, and the menu can sort by name either way.
 */
package com.solrivo.android.main.appmgr.activity

import adapters.AppsAdapter
import adapters.DetailsAdapter
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listener.DialogListener
import com.mobtop.android.azerbaijani.R
import com.rey.material.app.DialogFragment
import com.solrivo.android.main.utility.Util
import models.AppInfo

/**
 * "Manage All Apps": the installed user or system apps (spinner filter, counts, sort by name),
 * a dialog of actions per app, and multi-select (long-press) to uninstall several at once.
 */
class APPManaagerActivity : AppCompatActivity() {

    var appTypes: Array<String>? = null
    lateinit var appCountText: TextView
    /**
     * Counts kept as text, ready for the header label built in onSelectionChanged.
     */
    var userAppCount = "0"
    var systemAppCount = "0"
    val userApps = ArrayList<AppInfo>()
    val systemApps = ArrayList<AppInfo>()
    /**
     * The list the adapter shows; row tags index into it.
     */
    val displayedApps = ArrayList<AppInfo>()
    var appsAdapter: AppsAdapter? = null
    lateinit var appListView: RecyclerView
    lateinit var listLayoutManager: LinearLayoutManager
    lateinit var appTypeSpinner: Spinner
    lateinit var list_empty_Apps_Appmanager: View
    var themeColor = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        Util.applyTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_manager)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val value = TypedValue()
        // colorPrimary of the current theme, resolved after applyTheme so it matches; the header
        // colour, the count text's contrast colour and the row tint all derive from it.
        theme.resolveAttribute(R.attr.colorPrimary, value, true)
        themeColor = value.data
        findViewById<View>(R.id.app_manager_header).setBackgroundColor(themeColor)

        appTypes = resources.getStringArray(R.array.app_types)
        appCountText = findViewById(R.id.app_count)
        appCountText.setTextColor(Util.getOverlayColor(themeColor))
        appTypeSpinner = findViewById(R.id.app_type_spinner)
        appTypeSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, appTypes!!)
        appTypeSpinner.isEnabled = false
        appListView = findViewById(R.id.app_list)
        listLayoutManager = LinearLayoutManager(this)
        list_empty_Apps_Appmanager = findViewById(R.id.list_empty_Apps_Appmanager)
        Thread(AppListRunnable(this)).start()
    }

    override fun onRestart() {
        super.onRestart()
        // back from an app, its details or the uninstaller: the installed apps may have changed
        Thread(AppListRunnable(this)).start()
    }

    /**
     * Reads the installed apps, split into user and system apps sorted by name, and shows them.
     * Runs off the main thread.
     */
    fun refreshAppList() {
        try {
            val pm = packageManager
            val users = ArrayList<AppInfo>()
            val systems = ArrayList<AppInfo>()
            for (info in pm.getInstalledPackages(0)) {
                // Packages with no application info are skipped.
                val app = info.applicationInfo ?: continue
                // Labels and icons are loaded here, so that work stays off the main thread.
                val item = AppInfo(app.loadLabel(pm).toString(), info.packageName, info.versionName, app.loadIcon(pm))
                // Any package whose flags carry FLAG_SYSTEM counts as a system app; all others are
                // user apps.
                if (app.flags and ApplicationInfo.FLAG_SYSTEM != 0) systems.add(item) else users.add(item)
            }
            users.sortWith(AppNameComparator())
            systems.sortWith(AppNameComparator())
            // The shared lists are only replaced here, on the main thread, after the full new
            // lists are built, so the adapter never sees a half-filled list.
            runOnUiThread {
                userApps.clear()
                userApps.addAll(users)
                systemApps.clear()
                systemApps.addAll(systems)
                userAppCount = users.size.toString()
                systemAppCount = systems.size.toString()
                displayedApps.clear()
                displayedApps.addAll(users)
                // A new adapter on each load, tinted with the theme colour at alpha 0x40, that is
                // 64 of 255, about a quarter opaque.
                appsAdapter = AppsAdapter(ColorUtils.setAlphaComponent(themeColor, 0x40))
                appsAdapter!!.updateList(displayedApps)
                PopulateListRunnable(this).run()
            }
        } catch (e: Exception) {
            // Any failure while reading packages is handed to ShowErrorRunnable on the main
            // thread.
            runOnUiThread(ShowErrorRunnable(this, e))
        }
    }

    /** The options button of a row: a dialog of what can be done with that app. */
    fun onAppOptionsClick(v: View) {
        // The tag is used as an index into displayedApps, so it has to match the list as currently
        // shown and sorted.
        val index = v.tag as Int
        val builder = NewDialogBuilder(this, index, R.style.Material_App_Dialog_Simple_Light)
        builder.items(resources.getStringArray(R.array.app_options), 0)
            .title(displayedApps[index].appName)
            .positiveAction(getString(android.R.string.ok))
            .negativeAction(getString(android.R.string.cancel))
        DialogFragment.newInstance(builder).show(supportFragmentManager, null)
    }

    /** Does the choice [which] of R.array.app_options for the app at [index]: open, details, uninstall. */
    fun handleDialogSelection(index: Int, which: Int) {
        val app = displayedApps[index]
        // Values of which other than 0, 1 and 2 do nothing.
        when (which) {
            0 -> {
                val launch = packageManager.getLaunchIntentForPackage(app.packageName)
                // An app with no launch intent cannot be opened, so an error naming it is shown
                // instead.
                if (launch == null)
                    showError(getString(R.string.app_cannot_open, app.appName))
                else
                    startActivity(launch)
            }
            1 -> startActivity(Intent(this, DetailsActivity::class.java).putExtra(DetailsAdapter.EXTRA_PACKAGE, app.packageName))
            2 -> uninstall(app)
        }
    }

    private fun uninstall(app: AppInfo) {
        // The package: URI makes the system uninstaller ask about this one app; each call starts
        // its own request.
        startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.packageName)))
    }

    fun onSelectionChanged() {
        val adapter = appsAdapter ?: return
        // Selection mode takes priority; otherwise spinner position 1 shows the system count and
        // any other position shows the user count.
        if (adapter.isSelectionMode)
            appCountText.text = adapter.selectedApps.size.toString() + " selected"
        else if (appTypeSpinner.selectedItemPosition == 1)
            appCountText.text = systemAppCount + " System apps"
        else
            appCountText.text = userAppCount + " User apps"
        // Rebuilds the menu so onPrepareOptionsMenu shows or hides the uninstall item.
        invalidateOptionsMenu()
    }

    fun showError(msg: String) {
        val listener: DialogListener = NoOpActionCallback()
        AlertDialog.Builder(this)
            .setTitle(R.string.app_manager_error)
            .setMessage(msg)
            .setPositiveButton(android.R.string.ok, null)
            .setOnCancelListener { listener.onCancel() }
            .setOnDismissListener { listener.onDismiss() }
            .show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.app_manager, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Shown only in selection mode; with no adapter yet, the comparison with true hides it.
        menu.findItem(R.id.uninstall_selected).isVisible = appsAdapter?.isSelectionMode == true
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.sort_name_asc -> sortApps(AppNameComparator())
            R.id.sort_name_desc -> sortApps(AppNameDescComparator())
            R.id.uninstall_selected -> {
                // One uninstall request per selected app, made before the selection is cleared.
                appsAdapter?.selectedApps?.forEach { uninstall(it) }
                appsAdapter?.clearSelection()
                onSelectionChanged()
            }
            android.R.id.home -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun sortApps(comparator: Comparator<Any?>) {
        // All three lists are sorted, so the chosen order holds for the list not on screen too.
        userApps.sortWith(comparator)
        systemApps.sortWith(comparator)
        displayedApps.sortWith(comparator)
        appsAdapter?.updateList(displayedApps)
        onSelectionChanged()
    }

    override fun onBackPressed() {
        // In selection mode, Back only leaves it and refreshes the header and menu; otherwise the
        // screen closes as usual.
        if (appsAdapter?.isSelectionMode == true) {
            appsAdapter?.clearSelection()
            onSelectionChanged()
        } else
            super.onBackPressed()
    }
}
