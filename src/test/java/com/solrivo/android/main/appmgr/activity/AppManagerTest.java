/*
 * Drives the app manager screens under Robolectric against a package manager filled by install.
 * The first test builds the list activity and waits for its background load. It then checks the
 * user/system filter, name sorting, multi-select by long press, and the per-app options dialog,
 * which starts the details screen or an uninstall intent. The second test opens the details screen
 * on one package and checks its rows and the permission panel, which the back key closes before it
 * finishes the activity. The helpers names, row and find read state back out of the activity and
 * its views, usually after idling the main looper.
 */
package com.solrivo.android.main.appmgr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobtop.android.azerbaijani.R;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;

import adapters.DetailsAdapter;
import models.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /**
     * Registers a fake package with Robolectric's shadow package manager; system sets FLAG_SYSTEM
     * so the package lands under the system filter, and an empty permissions varargs leaves
     * requestedPermissions as an empty array.
     */
    static void install(String pkg, String label, boolean system, String... permissions) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        app.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "2.1";
        info.applicationInfo = app;
        info.requestedPermissions = permissions;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Labels of the apps the activity currently shows, in display order, so filter and sort
     * results compare as one list.
     */
    static List<String> names(APPManaagerActivity activity) {
        List<String> names = new ArrayList<>();
        for (AppInfo app : activity.getDisplayedApps()) names.add(app.getAppName());
        return names;
    }

    static View row(APPManaagerActivity activity, int position) {
        // Runs pending main-thread work first so the RecyclerView has bound the row; an unbound
        // position gives a null view holder and a NullPointerException on itemView.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.appListView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search of a view tree for the first CompoundButton whose text equals text,
     * children taken in index order; null when none matches, which is how a dialog choice is
     * reached by its label.
     */
    static CompoundButton find(View view, String text) {
        if (view instanceof CompoundButton && text.contentEquals(((CompoundButton) view).getText())) return (CompoundButton) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CompoundButton found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void listsFiltersSortsSelectsAndActsOnApps() throws Exception {
        install("org.zeta.notes", "Zeta Notes", false);
        install("com.alpha.mail", "alpha Mail", false);
        install("android.systemui", "System UI", true);
        APPManaagerActivity activity = Robolectric.buildActivity(APPManaagerActivity.class).setup().get();
        // The adapter is set only after a background load, so this polls up to 500 times, 10 ms
        // apart (about 5 s), idling the main looper each time so the posted result gets applied.
        for (int i = 0; i < 500 && activity.appListView.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Three user apps: the two installed here plus the app's own package, shown as Azerbaijani
        // Dictionary; System UI is left out.
        assertEquals("3 User apps", activity.appCountText.getText().toString());
        // Ascending order ignores case: lowercase alpha Mail comes before Azerbaijani ('l' before
        // 'z'), whereas a plain String compare would put both capitalised labels first.
        assertEquals(List.of("alpha Mail", "Azerbaijani Dictionary", "Zeta Notes"), names(activity));

        // Spinner position 1 lists system apps only; idling delivers the selection callback before
        // the count is read.
        activity.appTypeSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 System apps", activity.appCountText.getText().toString());
        assertEquals(List.of("System UI"), names(activity));
        activity.appTypeSpinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(activity).clickMenuItem(R.id.sort_name_desc);
        assertEquals(List.of("Zeta Notes", "Azerbaijani Dictionary", "alpha Mail"), names(activity));
        shadowOf(activity).clickMenuItem(R.id.sort_name_asc);
        assertEquals(List.of("alpha Mail", "Azerbaijani Dictionary", "Zeta Notes"), names(activity));

        // A plain click outside selection mode must not start selecting.
        row(activity, 1).performClick();
        assertFalse(activity.getAppsAdapter().isSelectionMode());
        // A long press on row 0 (alpha Mail) starts selection, a click on row 2 (Zeta Notes) adds
        // it, and the header switches to the selected count.
        row(activity, 0).performLongClick();
        row(activity, 2).performClick();
        assertEquals("2 selected", activity.appCountText.getText().toString());
        // Clicking a selected row deselects it: alpha Mail goes, Zeta Notes stays.
        row(activity, 0).performClick();
        assertEquals(1, activity.getAppsAdapter().getSelectedApps().size());
        assertEquals("Zeta Notes", activity.getAppsAdapter().getSelectedApps().get(0).getAppName());
        // Deselecting the last app ends selection mode and the header returns to the app count.
        row(activity, 2).performClick();
        assertFalse(activity.getAppsAdapter().isSelectionMode());
        assertEquals("3 User apps", activity.appCountText.getText().toString());

        // The options button of row 2 (Zeta Notes) shows a material DialogFragment; the loop below
        // takes its Dialog from the fragment manager.
        row(activity, 2).findViewById(R.id.app_options).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment) dialog = (Dialog) ((DialogFragment) f).getDialog();
        // Choose Details by its label, then confirm with the positive action; DetailsActivity must
        // start with the package as its extra.
        find(dialog.getWindow().getDecorView(), "Details").performClick();
        dialog.findViewById(Dialog.ACTION_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("org.zeta.notes", next.getStringExtra(DetailsAdapter.EXTRA_PACKAGE));

        // Called directly rather than through the dialog: the app at row 0 (alpha Mail) with
        // choice 2 yields an ACTION_DELETE intent on package:com.alpha.mail.
        activity.handleDialogSelection(0, 2);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, next.getAction());
        assertEquals("package:com.alpha.mail", next.getDataString());
    }

    @Test
    public void detailsShowTheChosenAppAndItsPermissions() {
        // Two requested permissions, which the details screen must list in this order.
        install("org.zeta.notes", "Zeta Notes", false, "android.permission.CAMERA", "android.permission.INTERNET");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra(DetailsAdapter.EXTRA_PACKAGE, "org.zeta.notes");
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // Rows are built straight from the adapter without a layout pass; row 0 holds the label
        // and row 1 the package name.
        android.widget.ListView list = activity.findViewById(R.id.details_listView);
        assertEquals("Zeta Notes", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.details_value)).getText().toString());
        assertEquals("org.zeta.notes", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.details_value)).getText().toString());

        // The permissions row is the last one, and its value is the permission count.
        View perms = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("2", ((TextView) perms.findViewById(R.id.details_value)).getText().toString());
        // Clicking it shows the scroll_perm panel with the permissions one per line.
        perms.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_perm).getVisibility());
        assertEquals("android.permission.CAMERA\nandroid.permission.INTERNET",
                ((TextView) activity.findViewById(R.id.perm_list)).getText().toString());
        // The first back only closes the panel; the second finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.scroll_perm).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
