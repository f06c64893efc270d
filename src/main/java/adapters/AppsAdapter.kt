/*
 * Holds the app list and a sorted set of selected positions; updateList replaces the list and
 * drops any selection. Selection mode lasts while the set is non-empty: startSelection turns it on
 * with a first position, and toggleSelection adds or removes one and turns the mode off when the
 * set empties. The owner's click and long-click listeners are attached to each row on bind and
 * find the row by its tag.
 */
package adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mobtop.android.azerbaijani.R
import models.AppInfo

/**
 * The app manager's list: one row per app; a long-press starts selecting rows, a tap then toggles them.
 * The row and its options button carry the row's position as tag.
 */
class AppsAdapter(private val selectionColor: Int) : RecyclerView.Adapter<AppsAdapter.AppHolder>() {

    private val apps = ArrayList<AppInfo>()
    /**
     * Positions, not apps, so a selection only holds for the current list; sorted, so selecting 5
     * then 2 gives selectedApps as apps[2], apps[5].
     */
    private val selected = sortedSetOf<Int>()

    var isSelectionMode = false
        private set
    var onClickListener: View.OnClickListener? = null
    var onLongClickListener: View.OnLongClickListener? = null

    val selectedApps: List<AppInfo>
        get() = selected.map { apps[it] }

    fun updateList(list: List<AppInfo>) {
        apps.clear()
        apps.addAll(list)
        // clearSelection's notifyDataSetChanged also redraws the new list, so no separate notify
        // is needed.
        clearSelection()
    }

    fun startSelection(pos: Int) {
        isSelectionMode = true
        toggleSelection(pos)
    }

    fun toggleSelection(pos: Int) {
        // remove returns false when the position wasn't selected, so one call toggles: toggling 3
        // twice selects then deselects it.
        if (!selected.remove(pos))
            selected.add(pos)
        // Deselecting the last row ends selection mode without a call to clearSelection.
        isSelectionMode = selected.isNotEmpty()
        notifyItemChanged(pos)
    }

    fun clearSelection() {
        selected.clear()
        isSelectionMode = false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = apps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.app_manager_item, parent, false)
        return AppHolder(view)
    }

    override fun onBindViewHolder(holder: AppHolder, position: Int) {
        val app = apps[position]
        holder.name.text = app.appName
        holder.packageName.text = app.packageName
        holder.icon.setImageDrawable(app.icon)
        holder.itemView.tag = position
        holder.options.tag = position
        // Set on every bind, so listeners assigned after rows exist reach them on their next bind.
        holder.itemView.setOnClickListener(onClickListener)
        holder.itemView.setOnLongClickListener(onLongClickListener)
        // Both colors are set because holders are recycled: a row that leaves the selection must
        // lose the highlight.
        holder.itemView.setBackgroundColor(if (position in selected) selectionColor else Color.TRANSPARENT)
    }

    class AppHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.app_icon)
        val name: TextView = view.findViewById(R.id.app_name)
        val packageName: TextView = view.findViewById(R.id.app_package)
        val options: View = view.findViewById(R.id.app_options)
    }
}
