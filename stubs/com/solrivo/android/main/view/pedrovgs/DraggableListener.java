// Stand-in for pedrovgs' DraggableListener (com.github.pedrovgs:draggablepanel, JCenter only,
// not served; the app carried its own copy of DraggableView under this package): told when
// the DraggableView is maximized, minimized or closed to either side.
package com.solrivo.android.main.view.pedrovgs;

public interface DraggableListener {

    void onMaximized();

    void onMinimized();

    void onClosedToLeft();

    void onClosedToRight();
}
