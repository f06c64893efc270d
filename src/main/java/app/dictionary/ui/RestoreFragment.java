/*
 * Builds the restore screen. On the first onCreateView it inflates the layout, shows a backup
 * count of zero and starts a background thread that asks the host ActivityBackupRestore to scan
 * local backups. It also sizes each label in pixels from AppSettings. showBackupCount can be
 * called from any thread, since it posts its update to the UI thread and skips it when the
 * fragment has no activity or view. The view is inflated once and reused, and onDestroyView
 * detaches it from its old parent so it can be shown again.
 */
package app.dictionary.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.ActivityBackupRestore;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.Util;

public class RestoreFragment extends Fragment {

    View rootView;
    AppSettings settings;
    int textSmallDp = 6;
    int textLargeDp = 1;

    /**
     * Fills the count into the backup_found_count string resource. The rootView check runs on the
     * UI thread, at the moment the update is applied rather than when it was posted.
     */
    public void showBackupCount(final int num) {
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rootView == null)
                    return;

                TextView countTextView = (TextView)rootView.findViewById(R.id.count_backup);
                if (countTextView != null) {
                    countTextView.setText(getString(R.string.backup_found_count, num));
                }
            }
        });
    }

    public RestoreFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppSettings.getInstance(getActivity());
    }

    /**
     * The activity gets this reference on every call, before the cached-view check, so it can
     * always reach showBackupCount on the current fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        ((ActivityBackupRestore)getActivity()).restoreFragment = this;

        // Returning the kept view skips inflation, the count reset and a new scan.
        if (rootView != null)
            return rootView;
        // Converted only on the first call; later calls return above, so the pixel values are
        // never scaled twice.
        textSmallDp = Util.dpToPx(getResources(), textSmallDp);
        textLargeDp = Util.dpToPx(getResources(), textLargeDp);

        rootView = inflater.inflate(R.layout.fragment_restore, container, false);

        // Called after inflation so rootView exists when the posted update runs; the scan is
        // started right after it.
        showBackupCount(0);
        // The scan runs off the UI thread, so building the view does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ((ActivityBackupRestore)getActivity()).scanLocalBackups();
            }
        }).start();

        TextView restoreFromLocalText = (TextView)rootView.findViewById(R.id.restore_from_local);
        TextView countBackupText = (TextView)rootView.findViewById(R.id.count_backup);
        TextView restoreFromPhoneText = (TextView)rootView.findViewById(R.id.restore_from_phone);
        TextView restoreSdCardText = (TextView)rootView.findViewById(R.id.restore_from_sdcard);

        // Headings use the title size and rows use the subtitle size, both taken as pixels.
        restoreFromLocalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingTitleSize);
        countBackupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);
        restoreFromPhoneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);
        restoreSdCardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);

        TextView restoreFromWepText = (TextView)rootView.findViewById(R.id.restore_from_web);
        TextView restoreFromGoogleDriveText = (TextView)rootView.findViewById(R.id.restore_from_google_drive);
        TextView restoreFromDropBoxText = (TextView)rootView.findViewById(R.id.restore_from_google_dropbox);

        restoreFromWepText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingTitleSize);
        restoreFromGoogleDriveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);
        restoreFromDropBoxText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Detaches the kept view from its old container so the next onCreateView can add it to a new
     * one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null)
            return;
        ViewParent parent = rootView.getParent();
        if (parent == null) {
            return;
        }
        ((ViewGroup) parent).removeView(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
