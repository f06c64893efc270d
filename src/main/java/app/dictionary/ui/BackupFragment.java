/*
 * Builds the backup settings screen. On the first onCreateView it inflates the layout and sets the
 * three auto-backup check boxes and the schedule label from saved preferences. It also shows the
 * local backup path and sizes every label in pixels from AppSettings. The inflated view is kept in
 * rootView and returned on later onCreateView calls, and onDestroyView unhooks it from its old
 * parent so it can be attached again. The host ActivityBackupRestore gets a reference to this
 * fragment on every onCreateView. Through it, the host can drive the check boxes, schedule label
 * and path text via the public setters and updatePathText, all of which need the view to be built
 * first.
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
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.activity.ActivityBackupRestore;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

public class BackupFragment extends Fragment {
    /**
     * Inflated once and reused across view re-creations; it stays null until the first
     * onCreateView, so setScheduleIndex and the check box setters depend on that call having run.
     */
    View rootView;
    CompoundButton sdCardCheckBox, dropboxCheckBox, googleDriveCheckBox;
    AppSettings settings;
    public TextView pathText;
    /**
     * Holds a dp count until the first onCreateView, which overwrites it with the pixel result of
     * Util.dpToPx; the early return for a cached view keeps that conversion from being applied a
     * second time.
     */
    int textSmallDp = 6;
    int textLargeDp = 1;

    /**
     * Like the other two setters, this uses a box found in onCreateView, so calling it before the
     * view exists throws NullPointerException.
     */
    public void setSdCardChecked(boolean checked) {
        sdCardCheckBox.setChecked(checked);
    }

    public void setDropboxChecked(boolean checked) {
        dropboxCheckBox.setChecked(checked);
    }

    public void setGoogleDriveChecked(boolean checked) {
        googleDriveCheckBox.setChecked(checked);
    }

    public BackupFragment() {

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
     * The host activity is pointed at this fragment before the cached-view check, so that
     * reference is refreshed even when the existing view is handed back.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((ActivityBackupRestore)getActivity()).backupFragment = this;

        // A cached view is returned as it is: its boxes and labels keep their current state and
        // the preferences are not read again.
        if (rootView != null)
            return rootView;
        textSmallDp = Util.dpToPx(getResources(), textSmallDp);
        textLargeDp = Util.dpToPx(getResources(), textLargeDp);

        rootView = inflater.inflate(R.layout.fragment_backup, container, false);
        Util.leaveTouchToRows(rootView);

        sdCardCheckBox = (CompoundButton)rootView.findViewById(R.id.cb_auto_backup_sdcard);
        dropboxCheckBox = (CompoundButton)rootView.findViewById(R.id.cb_auto_backup_dropbox);
        googleDriveCheckBox = (CompoundButton)rootView.findViewById(R.id.cb_auto_backup_google_drive);

        // Each box shows the value stored under its own preference key, or false when nothing has
        // been stored yet.
        boolean autoBackupInSdCard = PreferenceStore.getBoolean(getActivity(), "b5", false);
        sdCardCheckBox.setChecked(autoBackupInSdCard);
        boolean autoBackupInDropbox = PreferenceStore.getBoolean(getActivity(), "b46", false);
        dropboxCheckBox.setChecked(autoBackupInDropbox);
        boolean autoBackupInGoogleDrive = PreferenceStore.getBoolean(getActivity(), "b48", false);
        googleDriveCheckBox.setChecked(autoBackupInGoogleDrive);
        // With nothing stored the schedule index is 0, which setScheduleIndex shows as the daily
        // schedule.
        final int scheduleIndex = PreferenceStore.getInt(getActivity(), "b49", 0);
        setScheduleIndex(scheduleIndex);

        // pathText has to be assigned before updatePathText, which writes into it.
        pathText = (TextView)rootView.findViewById(R.id.path_backup);
        updatePathText();

        TextView googleDriveLabelText = (TextView)rootView.findViewById(R.id.btn_DropBox);
        ((ActivityBackupRestore)getActivity()).syncDropboxToken();

        TextView fabText = (TextView) rootView.findViewById(R.id.tv_fab);
        TextView historyText = (TextView) rootView.findViewById(R.id.tv_history);
        TextView logViewText = (TextView) rootView.findViewById(R.id.tv_log_view);
        TextView userWordText = (TextView) rootView.findViewById(R.id.tv_user_word);
        TextView preferenceText = (TextView) rootView.findViewById(R.id.tv_preference);
        // COMPLEX_UNIT_PX makes setTextSize treat the AppSettings sizes as raw pixels, so the
        // system font scale is not applied on top of them.
        fabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);

        historyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);

        logViewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);

        userWordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);

        preferenceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);


        TextView backupInSdCardText = (TextView)rootView.findViewById(R.id.backup_in_sd_card);
        TextView backupInSdCardGoogleDriveText = (TextView)rootView.findViewById(R.id.backup_in_sd_card_google_drive);
        TextView backupInSdCardDropBoxText = (TextView)rootView.findViewById(R.id.backup_in_sd_card_drop_box);
        TextView backupInSdCardSdCardText = (TextView)rootView.findViewById(R.id.backup_in_sd_card_sdcard);
        TextView autoBackupScheduleText = (TextView)rootView.findViewById(R.id.auto_backup_schedule);

        // Section headings get the title size, rows get the subtitle size and the schedule line
        // gets the description size.
        backupInSdCardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingTitleSize);
        backupInSdCardGoogleDriveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);
        backupInSdCardDropBoxText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);
        backupInSdCardSdCardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);
        autoBackupScheduleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingDescriptionSize);

        TextView backupToLocalText = (TextView)rootView.findViewById(R.id.backup_to_local);
        TextView pathTypeText = (TextView)rootView.findViewById(R.id.path_type);

        backupToLocalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingTitleSize);
        pathTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);

        // Same view as pathText, so the backup path is drawn at the description size.
        TextView backupText = (TextView)rootView.findViewById(R.id.path_backup);
        backupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingDescriptionSize);

        TextView PhoneBackupText = (TextView)rootView.findViewById(R.id.phone_backup);
        TextView SdCardBackupText = (TextView)rootView.findViewById(R.id.sdcard_backup);
        TextView ExecuteBackupText = (TextView)rootView.findViewById(R.id.execute_backup);

        PhoneBackupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);
        SdCardBackupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);
        ExecuteBackupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);

        TextView backupInWebText = (TextView)rootView.findViewById(R.id.backup_in_web);
        TextView googleDriveText = (TextView)rootView.findViewById(R.id.btn_google_drive);
        TextView dropBoxText = (TextView)rootView.findViewById(R.id.btn_DropBox);

        backupInWebText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingTitleSize);
        googleDriveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);
        dropBoxText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);


        return rootView;
    }

    /**
     * Maps index 0, 1 and 2 to daily, weekly and monthly. Any other index throws
     * ArrayIndexOutOfBoundsException, and a null rootView throws NullPointerException.
     */
    public void setScheduleIndex(int scheduleIndex) {
        CharSequence schedules[] = new CharSequence[] {
                "Schedule - Daily", "Schedule - Weekly", "Schedule - Monthly"
        };
        TextView daytext = (TextView)rootView.findViewById(R.id.auto_backup_schedule);
        if (daytext != null) {
            daytext.setText(schedules[scheduleIndex]);
        }
    }

    /**
     * Shows the path saved under its preference key, or the default local backup path when none is
     * saved. Does nothing while the fragment has no activity.
     */
    public void updatePathText() {
        if (getActivity() == null)
            return;
        pathText.setText(PreferenceStore.getString(getActivity(), "k61", Defaults.getLocalBackupPath(getActivity())));
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removing the kept view from its old container lets the next onCreateView return it into a
     * new one, because a view that still has a parent cannot be added to another. Any failure is
     * only logged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) {
            return;
        }
        ViewParent parent = rootView.getParent();
        if (parent == null) {
            return;
        }
        try {
            ((ViewGroup) parent).removeView(rootView);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
