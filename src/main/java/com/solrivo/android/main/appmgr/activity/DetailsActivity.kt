/*
 * Hosts a ListView fed by DetailsAdapter. The bottom_close view and the scroll_perm panel form an
 * overlay that Back dismisses before it leaves the activity.
 */
package com.solrivo.android.main.appmgr.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.mobtop.android.azerbaijani.R
import com.solrivo.android.main.utility.Util
import adapters.DetailsAdapter

class DetailsActivity : Activity() {

    private var adapter: DetailsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Util.applyTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.details)

        adapter = DetailsAdapter(this)
        val listView = findViewById<View>(R.id.details_listView) as ListView
        listView.adapter = adapter
    }

    override fun onBackPressed() {
        // While the close button is visible, Back hides the overlay instead of finishing. Once the
        // overlay is gone, the next press falls through to the default behaviour.
        if (findViewById<View>(R.id.bottom_close).visibility == View.VISIBLE)
            onCloseClick(findViewById<View>(R.id.bottom_close))
        else
            super.onBackPressed()
    }

    fun onCloseClick(v: View) {
        findViewById<View>(R.id.scroll_perm).visibility = View.GONE
        v.visibility = View.GONE
    }
}
