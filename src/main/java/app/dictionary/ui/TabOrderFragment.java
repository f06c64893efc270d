/*
 * Lets the user reorder the app's tabs by dragging rows in a one-column list, and saves the order
 * as a colon-separated preference string. setupList turns the stored string into items, using each
 * entry as an index into the tab names and icons. A touch tracker records the last touch point, so
 * a long press can start a system drag with the shadow anchored under the finger. Each move
 * updates the in-memory order and rewrites the preference, and the inflated view is cached for
 * reuse.
 */
package app.dictionary.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseDraggableAdapter;
import app.adapter.TabOrderAdapter;
import app.drag.DragDropHandler;
import app.drag.DragItemData;
import app.drag.DragShadow;
import app.model.DraggableItem;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TabOrderFragment extends Fragment implements BaseDraggableAdapter.OnItemActionListener {

    BaseDraggableAdapter adapter;
    RecyclerView recyclerView;
    View rootView;
    public String sortOrder;
    /**
     * Tab indices as strings, in the order shown. setupList rebuilds it from the preference and
     * onItemMoved edits it.
     */
    List<String> orderList = new ArrayList<String>();
    DragDropHandler dragHelper;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    public void setupList() {
        orderList.clear();
        // saved tab order, colon separated
        String order = PreferenceStore.getString(getActivity(), "k97", "0:3:4:1:2:5:6");
        Collections.addAll(orderList, order.split(":"));
        List<DraggableItem> items = new ArrayList<DraggableItem>();
        for (int i = 0; i < Defaults.tabIcons.length; i++) {
            // Reads one entry for each known tab icon, so the stored string needs at least that
            // many numeric entries, and each must be a valid icon index. With the default
            // 0:3:4:1:2:5:6, tab 3 is shown second.
            int index = Integer.parseInt(orderList.get(i));
            items.add(new DraggableItem(Util.getTabName(getActivity(), index), i, Defaults.tabIcons[index]));
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_rv);
        GridLayoutManager lm = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(lm);
        // Records touch coordinates for onItemLongClick and never consumes events.
        TouchTracker tracker = new TouchTracker(this);
        recyclerView.addOnItemTouchListener(tracker);
        adapter = new TabOrderAdapter(items, getActivity(), this);
        recyclerView.setAdapter(adapter);
        dragHelper = new DragDropHandler(recyclerView, adapter);
        dragHelper.setEnabled(true);
        recyclerView.setOnDragListener(dragHelper);
        // Hides the description text two seconds after the list is set up.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.findViewById(R.id.description).setVisibility(View.GONE);
            }
        }, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onItemLongClick(View view, DraggableItem dvgItem) {
        DragItemData dragItem = new DragItemData(dvgItem, dvgItem.getId());
        // The shadow's anchor is the finger's offset inside the row: the last touch point minus
        // the row's position. A touch at (120, 340) on a row at (0, 300) anchors it at (120, 40).
        DragShadow shadow = new DragShadow(view, new Point((int) (touchPoint.x - view.getX()), (int) (touchPoint.y - view.getY())));
        shadow.onProvideShadowMetrics(new Point(), new Point());
        // The drag carries the item data as local state and passes no clip data.
        view.startDrag(null, shadow, dragItem, 0);

    }

    @Override
    public void onItemMoved(int from, int to) {
        // Takes the entry at to and inserts it at from. For example, [0,3,4] with from 0 and to 2
        // becomes [4,0,3].
        orderList.add(from, orderList.remove(to));
        StringBuilder builder = new StringBuilder();
        // Joins the entries with colons, adding the last one after the loop so the string has no
        // trailing separator.
        for (int x = 0; x < orderList.size() - 1; x++) {
            builder.append(orderList.get(x)).append(":");
        }
        builder.append(orderList.get(orderList.size() - 1));
        PreferenceStore.putString(getActivity(), "k97", builder.toString());
    }

    @Override
    public void onItemSwiped(int position) {
    }

    /**
     * Last touch position inside the list. TouchTracker writes it and onItemLongClick reads it
     * when a drag starts.
     */
    final PointF touchPoint = new PointF();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        ((ActivitySettings)getActivity()). tabFragment=this;
        // A recreated view gets the cached rootView back without inflating again or rereading the
        // order. The activity's fragment reference is set on every call.
        if (rootView != null)
            return rootView;
        // Converts these values from dp to pixels in place. This happens only on the first
        // inflation, because later calls return early above.
        columnCount = Util.dpToPx(getResources(), columnCount);
        rowCount = Util.dpToPx(getResources(), rowCount);
        rootView = inflater.inflate(R.layout.activity_tab_reorder, container, false);
        // Holds the stored string as read at inflation. Later moves update the preference but not
        // this field.
        sortOrder = PreferenceStore.getString(getActivity(), "k97", "0:3:4:1:2:5:6");
        setupList();
        return rootView;
    }

    int columnCount = 6;
    int rowCount = 1;


    @Override

    public void onDestroyView() {

        super.onDestroyView();
        // detach the cached view so it can be reused next time
        if (rootView == null) return;
        // Detaches the cached view from its old container, since returning a view that still has a
        // parent from onCreateView would fail when it is added again.
        ViewParent parent = rootView.getParent();
        if (parent == null) return;
        try {
            ((ViewGroup) parent).removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
