/*
 * Expands the group whose children GroupLoadTask has just loaded, then tells the adapter to redraw
 * so the new rows appear.
 */
package com.solrivo.android.main.activity;

class ExpandGroupTask implements Runnable {

    final GroupLoadTask parent;

    ExpandGroupTask(GroupLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.list.expandGroup(parent.groupPosition);
        parent.activity.adapter.notifyDataSetChanged();
    }
}
