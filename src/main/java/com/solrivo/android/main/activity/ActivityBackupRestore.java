/*
 * Runs the two-tab backup and restore screen: a ViewPager with a Backup page and a Restore page,
 * local backups to a chosen folder, uploads to Dropbox or Google Drive, and restores from local
 * files or either cloud. A backup first runs collectBackupSelection on a worker thread. It reads
 * the checkboxes on the backup page, builds a SourceCollector in backupWorker and sets
 * pendingCount. Then finishBackupToLocal writes the entries, or an upload path takes over.
 * Restores go through startActivityForResult. Result codes 100 and 102 start a RestoreFileTask
 * thread, and 101 stores a chosen backup folder. The restoreDropboxPending, backupDropboxPending
 * and googleDriveBackupPending flags carry a requested action across OAuth or Drive sign-in, and
 * onResume or onDriveConnected finishes it.
 */
package com.solrivo.android.main.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.oauth.DbxCredential;
import com.mobtop.android.azerbaijani.R;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.CheckBox;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.dropbox.ActivityBackupListDropBox;
import com.solrivo.android.main.filepicker.FileChooserActivity;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.NewUtil;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.SourceCollector;
import com.solrivo.android.main.utility.Util;

import cloud.DropboxClientFactory;
import cloud.DropboxUploader;
import database.WordDatabase;
import app.dictionary.ui.BackupFragment;
import app.dictionary.ui.RestoreFragment;
import app.listener.FolderCallback;
import callback.ChoiceCallback;
import callback.QuickReturnCallback;
import app.model.CursorResult;
import ads.TemplateAdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ActivityBackupRestore extends GDriveTestActivity implements QuickReturnCallback {
    /**
     * Base for every request code in this class. With 0, backup folder pickers return on 101,
     * Dropbox and Drive restore lists on 100, and local file restores on 102.
     */
    public final static int defaultRequestCode = 0;
    public BackupFragment backupFragment;
    public RestoreFragment restoreFragment;
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    /**
     * Absolute paths of backup files found on the device. It is only created in scanLocalBackups,
     * so it stays null until a scan has run, and the restore-from-list button treats null as
     * empty.
     */
    List<String> localBackupPaths;
    WordDatabase backupConfig;
    ProgressDialog progressDialog;
    boolean favoriteChecked;
    boolean historyChecked;
    boolean logChecked;
    boolean userAddedChecked;
    boolean darkTheme;
    /**
     * Holds the entries gathered by the last collectBackupSelection call, which
     * finishBackupToLocal then walks, so that call must come first.
     */
    SourceCollector backupWorker;    
    /**
     * Export items still outstanding in the current backup. It starts at the entry count and is
     * decreased once per failed export in backupItem and once per onItemBackedUp call. The
     * progress dialog closes when it reaches zero or below.
     */
    int pendingCount = 0;
    private LinearLayout tabContainer;
    private DrawerLayout drawerLayout;
    private Handler handler;
    /**
     * Set when a Dropbox restore or backup had to wait for OAuth. onResume sees the flag and posts
     * dropboxResumeTask to carry on.
     */
    boolean restoreDropboxPending = false;
    boolean backupDropboxPending = false;
    /**
     * Set by onGoogleDriveClick just before connectDrive and cleared in onDriveConnected, so a
     * later reconnect does not start the upload again.
     */
    boolean googleDriveBackupPending = false;
    private TemplateAdManager templateAd;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int i) {

        }

        // Resets the tab strip's vertical offset during any swipe, so the tabs come back into view
        // if they had been shifted.
        @Override
        public void onPageScrolled(int i, float f, int i1) {
            tabStrip.setTranslationY(0);
        }

        @Override
        public void onPageSelected(int i) {
            // Restyles the tab row so the newly selected page's tab gets the selected look.
            Util.applySelectionStyle(i, tabContainer, false, ActivityBackupRestore.this);

        }
    };

    /**
     * Returns true only when a network is connected and, while the k63 preference is on (default
     * true), the active network is Wi-Fi. Each failing case shows a toast first.
     */
    private boolean checkWifiRequirement() {
        if (!Util.isNetworkConnected(this)) {

            Util.showToast(ActivityBackupRestore.this, "You need to have network connection to get this feature working", Toast.LENGTH_LONG);
            return false;
        } else if (PreferenceStore.getBoolean(this, "k63", true)) {

            ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            boolean isWifi = false;
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    isWifi = true;
                }
            }

            if (!isWifi) {
                Util.showToast(ActivityBackupRestore.this, "No wifi connection detected. Your current plan is to use only wifi for backup and restore." +
                        " Please connect with wifi or change the plan.", Toast.LENGTH_LONG);
                // Opens the options popup so the user can turn off the Wi-Fi-only option right
                // away.
                showPopup(findViewById(R.id.option_menu));
                return false;
            }
        }

        return true;
    }

    /**
     * Background threads use this to show a message, since the message runnable is always posted
     * to the UI thread.
     */
    private void postMessage(String message) {
        runOnUiThread(new RestoreMessageRunnable(this, message));
    }

    /**
     * Resumes a Dropbox action after the OAuth round trip. onResume posts it one second after
     * syncDropboxToken has run. It gives up with a toast if Dropbox is still not linked. If a
     * restore is pending, it takes priority and opens the /Backup listing with code 100; otherwise
     * the backup flag is cleared and an upload-all task starts.
     */
    private Runnable dropboxResumeTask = new Runnable() {

        @Override
        public void run() {
            if (!Util.isDropboxLinked(ActivityBackupRestore.this)) {
                Util.showToast(ActivityBackupRestore.this, "Dropbox authentication problem", Toast.LENGTH_LONG);
                return;
            }

            if (restoreDropboxPending) {
                restoreDropboxPending = false;
                Intent intent = new Intent(ActivityBackupRestore.this, ActivityBackupListDropBox.class);
                intent.putExtra("FilesActivity_Path", "/Backup");
                startActivityForResult(intent, defaultRequestCode + 100);

            } else {
                backupDropboxPending = false;
                new Thread(new UploadAllTask(ActivityBackupRestore.this)).start();
            }
        }
    };

    @Override
    protected void setupToolbar(View toolbar) {

    }

    @Override
    protected void onDriveDisconnected() {

    }

    @Override
    public PagerSlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    /**
     * Uploads one local file to the given Dropbox path. With no client it closes the progress
     * dialog and tries to rebuild the client from the saved token. That path returns without
     * uploading, so the caller has to start the action again.
     */
    static void runDropboxTask(ActivityBackupRestore thiz, String dropboxPath, String localFilePath) {
        if (DropboxClientFactory.getClient() == null) {
            thiz.dismissProgress();
            thiz.syncDropboxToken();
            return;
        }

        DropboxUploader dropboxUploader = new DropboxUploader(
                DropboxClientFactory.getClient(), new DropboxUploadCallback(thiz, dropboxPath)
        );

        dropboxUploader.execute(dropboxPath, localFilePath);
    }

    /**
     * Runs on a worker thread after collectBackupSelection. Each entry is exported through
     * backupItem. Every successful file that still exists is added to the local restore list, and
     * the restore tab's count is refreshed. The names of successful items are joined for one
     * summary message.
     */
    static void finishBackupToLocal(ActivityBackupRestore activity) {

        StringBuilder builder = new StringBuilder();

        List<CursorResult> result = activity.backupWorker.getEntries();

        for (int i = 0; i < result.size(); i++) {

            // status 2 means the item was backed up successfully
            if (activity.backupItem(result.get(i)) == 2) {

                File tempFile = result.get(i).getFile();
                if (activity.localBackupPaths != null && tempFile != null && tempFile.exists()) {
                    activity.localBackupPaths.add(tempFile.getAbsolutePath());
                    if (activity.restoreFragment != null)
                        activity.restoreFragment.showBackupCount(activity.localBackupPaths.size());
                }

                builder.append(result.get(i).getName() + ", ");
            }
        }

        activity.dismissProgress();

        if (builder.length() > 0) {
            // Cuts off the trailing ", " separator. For example, "Favorite, History, " becomes
            // "Favorite, History backup done successfully". No message is shown when nothing
            // succeeded.
            activity.postMessage(builder.toString().substring(0, builder.length() - 2) + " backup done successfully");
        }
    }

    /**
     * One export file is on Google Drive; after the last one the progress goes and the user is told.
     */
    static void onItemBackedUp(ActivityBackupRestore activity) {
        // Pre-decrements the shared counter. With pendingCount 2, the first call leaves 1 and the
        // second reaches 0, which closes the dialog and posts the success message.
        if (--activity.pendingCount <= 0) {
            activity.dismissProgress();
            activity.postMessage("Backup is uploaded successfully");
        }
    }

    /**
     * Exports one collected entry and returns its status, where 2 means success. A null or
     * zero-count entry returns 0 without touching pendingCount. Any non-2 status decreases
     * pendingCount and shows an error, so an upload sequence still finishes at zero.
     */
    final int backupItem(CursorResult result) {
        if (result != null && result.getCount() > 0) {

            if (result.getName().equalsIgnoreCase("Preference")) {

                // The entry named "Preference" is handled with a path built from the app data
                // directory. For a package p, the path is dataDir/shared_prefs/p_preferences.xml,
                // and it is passed to Util.copyFile with the entry instead of a table export.
                StringBuilder writeBuilder = new StringBuilder(getApplicationInfo().dataDir);

                writeBuilder.append("/shared_prefs/")
                        .append(getPackageName())
                        .append("_preferences.xml");

                int status = Util.copyFile(result, writeBuilder.toString());
                if (status != 2) {
                    pendingCount--;
                    runOnUiThread(new RestoreMessageRunnable(this,
                            "Error occurred while taking Backup. Sorry!"));
                }
                return status;
            } else {
                int status = Util.exportToFile(result);
                if (status != 2) {
                    pendingCount--;
                    runOnUiThread(new RestoreMessageRunnable(this,
                            "Error occurred while taking Backup. Sorry!"));
                }
                return status;
            }
        }
        return 0;
    }

    /**
     * Safe to call from any thread, because the work is posted to the UI thread. It clears the
     * field after dismissing, so repeated calls do nothing, and any exception from dismiss is
     * printed and swallowed.
     */
    final void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                } catch (Exception ec) {
                    ec.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts the file chooser at the given folder. In folder mode with creation allowed, the user
     * picks a backup destination (code 101). In file mode, the user picks a file to restore (code
     * 102).
     */
    private void openFileChooser(String path, boolean canSelectFolders, boolean canCreateNew, int requestCode) {
        Intent intent = new Intent(this, FileChooserActivity.class);
        intent.putExtra("input_folder_mode", canSelectFolders);
        intent.putExtra("input_can_create_files", canCreateNew);
        intent.putExtra("input_start_folder", path);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Explains why storage access is needed. The text and the OK action are set only for request
     * code 100. OK then asks, on Android M and later, for write and read external storage under
     * permission request code 1, which onRequestPermissionsResult checks.
     */
    protected void showStoragePermissionDialog(final int requestCode) {

        int theme = Util.isStandardLayout(this) ? R.style.SimpleDialogLight : R.style.SimpleDialog;

        SimpleDialog.Builder builder = new SimpleDialog.Builder(theme) {

            @Override
            public void onNegativeActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onNegativeActionClicked(dialog);
            }

            @Override
            public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                // Runtime permission requests only exist from Android M, so older versions skip
                // the request.
                if (requestCode == 100 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityBackupRestore.this.requestPermissions(new String[]{
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }
        };

        if (requestCode == 100) {
            builder.message("App needs access to your sd card to manipulate Application data. We will not access any of your sd card content except Application data.");
            builder.title("Why need sd card access?");
            builder.positiveAction("OK");
        }

        DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(builder);
        try {
            // Showing a fragment dialog can throw if the activity's state is already saved, so the
            // failure is only printed.
            dialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows Daily, Weekly and Monthly as choices 0, 1 and 2. The current choice is read from b49
     * (default 0, Daily). The pick is saved back to b49, mirrored on the backup page, and the
     * service is toggled so it picks up the new schedule.
     */
    public void autoBackupScheduleClick(View v) {

        NewUtil.showChoiceDialog(this, "Auto back up schedule", "OK", "CANCEL",
                new CharSequence[]{"Schedule - Daily", "Schedule - Weekly", "Schedule - Monthly"},
                PreferenceStore.getInt(this, "b49", 0),
                new ChoiceCallback() {
                    @Override
                    public void onChoice(int selectedItemPosition) {
                        PreferenceStore.putInt(ActivityBackupRestore.this, "b49", selectedItemPosition);
                        ActivityBackupRestore.this.backupFragment.setScheduleIndex(selectedItemPosition);
                        Util.toggleService(ActivityBackupRestore.this, DictionaryService.class);
                    }
                });

    }

    /**
     * Hides the web_layout child inside the given view. A null view is ignored.
     */
    public void hideWebGui(View view) {

        if (view == null) return;

        View webLayout = view.findViewById(R.id.web_layout);
        webLayout.setVisibility(View.GONE);

    }

    /**
     * Called once Drive sign-in succeeds. It acts only when a Drive backup was requested. It
     * fetches the account's about data asynchronously and then loads the backup folder, handing
     * the upload over to an UploadStartListener.
     */
    @Override
    protected void onDriveConnected() {
        if (googleDriveBackupPending) {
            googleDriveBackupPending = false;

            if (driveClient != null) {

                FolderCallback callback = new UploadStartListener(this);

                driveClient.getAboutAsync()
                        .addOnSuccessListener(about -> {
                            Util.loadDriveBackupFolder(driveClient, ActivityBackupRestore.this, callback, about);
                        });
            }
            googleDriveBackupPending = false;
        }
    }

    /**
     * Only RESULT_OK results are handled. Cancelled pickers do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // Code 100 comes back from both the Dropbox and the Google Drive backup lists. The
            // chosen path is restored on a worker thread behind a "Restoring..." dialog.
            if (requestCode == (defaultRequestCode + 100)) {

                String path = data.getStringExtra("path");
                File chosen = new File(path);

                runOnUiThread(new ProgressDialogShower(this, "Restoring..."));

                new Thread(new RestoreFileTask(ActivityBackupRestore.this, chosen, 100)).start();

            } else if (requestCode == (defaultRequestCode + 101)) {

                String filePath = data.getStringExtra("path");
                File chosen = new File(filePath);
                // A backup destination must be a directory, so a picked file is rejected with a
                // toast.
                if (chosen.isFile()) {
                    Util.showToast(ActivityBackupRestore.this, "Please select a directory as a backup location", Toast.LENGTH_LONG);
                    return;
                }

                BackupFragment fragment = backupFragment;
                // The chosen folder is stored in k61, which onProceedBackupToLocal reads as the
                // local backup destination before falling back to the default path.
                PreferenceStore.putString(fragment.getActivity(), "k61", data.getStringExtra("path"));
                fragment.updatePathText();

            } else if (requestCode == (defaultRequestCode + 102)) {

                String path = data.getStringExtra("path");
                File chosen = new File(path);

                runOnUiThread(new ProgressDialogShower(this, "Restoring..."));

                // Code 102 covers files picked from the phone, the SD card or the scanned list.
                new Thread(new RestoreFileTask(ActivityBackupRestore.this, chosen, 102)).start();

                // Drops list entries whose files no longer exist, then refreshes the restore tab's
                // count. This runs right after the restore thread starts, not after it ends.
                if (localBackupPaths != null && restoreFragment != null) {
                    Iterator<String> iterator = localBackupPaths.iterator();
                    while (iterator.hasNext()) {

                        String tmpPath = iterator.next();
                        if (!(new File(tmpPath).exists())) {
                            iterator.remove();
                        }
                    }
                    restoreFragment.showBackupCount(localBackupPaths.size());
                }
            }
        }
    }

    /**
     * Flips the Dropbox auto-backup setting b46, updates its checkbox and toggles the service.
     * When turning it on without a linked account, it starts Dropbox OAuth, passing the
     * dropbox_scheme string minus its first three characters as the app key.
     */
    public void onAllowAutoBackupDropBoxClick(View v) {
        boolean isDropChecked = PreferenceStore.getBoolean(this, "b46", false);
        isDropChecked = !isDropChecked;

        PreferenceStore.putBoolean(this, "b46", isDropChecked);
        backupFragment.setDropboxChecked(isDropChecked);
        Util.toggleService(this, DictionaryService.class);

        if (isDropChecked && !Util.isDropboxLinked(this)) {
            com.dropbox.core.android.Auth.startOAuth2Authentication(ActivityBackupRestore.this,
                    ActivityBackupRestore.this.getString(R.string.dropbox_scheme).substring(3));

        }
    }

    /**
     * Flips the Drive auto-backup setting b48. When turning it on and no account name is stored in
     * b47, it starts the Drive connection so an account gets chosen.
     */
    public void onAllowAutoBackupGoogleDriveClick(View v) {
        boolean isDriveChecked = PreferenceStore.getBoolean(this, "b48", false);
        isDriveChecked = !isDriveChecked;
        PreferenceStore.putBoolean(this, "b48", isDriveChecked);
        backupFragment.setGoogleDriveChecked(isDriveChecked);

        Util.toggleService(this, DictionaryService.class);

        if (isDriveChecked) {

            String accountName = PreferenceStore.getString(this,
                    "b47", null);

            if (accountName == null) {
                connectDrive();
            }
        }
    }

    /**
     * Flips the SD card auto-backup setting b5 and toggles the service so the change takes effect.
     */
    public void onAllowAutoBackupSDClick(View v) {
        boolean isChecked = PreferenceStore.getBoolean(this, "b5", false);
        isChecked = !isChecked;
        PreferenceStore.putBoolean(this, "b5", isChecked);
        backupFragment.setSdCardChecked(isChecked);

        Util.toggleService(this, DictionaryService.class);

    }

    /**
     * Each row click flips the checkbox inside the clicked row. collectBackupSelection later reads
     * these checkboxes directly.
     */
    public void onAlterFavoirte(View v) {
        CheckBox fvCheckBox = (CheckBox) v.findViewById(R.id.cb_favorite);
        fvCheckBox.setChecked(!fvCheckBox.isChecked());
    }

    public void onAlterHistory(View v) {
        CheckBox fvCheckBox = (CheckBox) v.findViewById(R.id.cb_history);
        fvCheckBox.setChecked(!fvCheckBox.isChecked());
    }

    public void onAlterLogView(View v) {
        CheckBox fvCheckBox = (CheckBox) v.findViewById(R.id.cb_log);
        fvCheckBox.setChecked(!fvCheckBox.isChecked());
    }

    public void onAlterPreference(View v) {
        CheckBox fvCheckBox = (CheckBox) v.findViewById(R.id.cb_preference);
        fvCheckBox.setChecked(!fvCheckBox.isChecked());
    }

    @Override
    public void onBackPressed() {
        // Gives the interstitial ad a chance to show before the normal back handling closes the
        // screen.
        InterstitialAdManager.getOrCreate(this).showIfAllowed();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, so the inflated views and the window pick it
        // up.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);

        Util.setFullScreenForOrientation(this);
        Util.applyKeepScreenOn(this);
        Util.applyWindowFlags(this);

        backupConfig = Util.openWordDatabase(this);

        setContentView(R.layout.activity_backup_restore);
        // The action bar may be missing under some themes, so enabling the up button is guarded.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        darkTheme = Util.isStandardLayout(this);
        handler = new Handler(Looper.getMainLooper());
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        tabStrip = findViewById(R.id.tabs);

        // When kl00 is on (default Defaults.iconicTab), the two tabs show icons instead of titles.
        if (PreferenceStore.getBoolean(this,
                "kl00", Defaults.iconicTab)) {

            tabStrip.setTabIcons(new int[]
                    {R.drawable.ic_backup_white_24dp, R.drawable.ic_restore_white_24dp});
        }

        viewPager = findViewById(R.id.pager);
        BackupPagerAdapter adapter = new BackupPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);

        // Text size comes from an integer resource in dp, converted to pixels. A value of 14 on a
        // 2x screen gives 28 px.
        final int pageMargin = Util.dpToPx(getResources(), getResources().getInteger(R.integer.pager_tab_strip_text));
        tabStrip.setAllCaps(false);
        tabStrip.setShouldExpand(true);
        tabStrip.setTextSize(pageMargin);

        if (darkTheme) {
            tabStrip.setUnderlineColor(getResources().getColor(R.color.gray8));
        } else {
            tabStrip.setUnderlineColor(getResources().getColor(R.color.black15PercentColor));
        }

        final int deviderWidth = Util.dpToPx(getResources(), 1);
        tabStrip.setUnderlineHeight(deviderWidth);

        tabStrip.setIndicatorColorResource(R.color.twitter_tab_underline);
        if (darkTheme) {
            tabStrip.setIndicatorColorResource(R.color.twitter_tab_underline);
        } else {
            tabStrip.setIndicatorColorResource(R.color.gray7);
        }

        final int underlineHeight = Util.dpToPx(getResources(), 3);
        tabStrip.setIndicatorHeight(underlineHeight);

        tabStrip.setOnPageChangeListener(pageChangeListener);
        tabStrip.setViewPager(viewPager);

        // The tab strip's first child is the row of tab views. It is kept so page changes can
        // restyle the tabs, and tab 0 starts selected.
        tabContainer = (LinearLayout) tabStrip.getChildAt(0);
        Util.applySelectionStyle(0, tabContainer, false, this);

        templateAd = new TemplateAdManager(this, null,
                (ViewGroup) findViewById(R.id.templateContainer));

        // On Android M and later, missing read storage permission opens the explanation dialog as
        // soon as the screen opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                showStoragePermissionDialog(100);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_backupand_restore, menu);
        Util.tintMenuIcons(this, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (templateAd != null) {
            templateAd.destroy();
        }
        try {
            // Cancels a queued Dropbox resume so it cannot run against a destroyed activity. An
            // exception here is ignored.
            handler.removeCallbacks(dropboxResumeTask);
        } catch (Exception e) {

        }
        super.onDestroy();

    }

    /**
     * After the Wi-Fi check, an unlinked account sets backupDropboxPending and starts OAuth, and
     * onResume continues from there. A linked account starts the upload on a new thread.
     */
    public void onDropBoxClick(View v) {

        if (!checkWifiRequirement()) return;

        if (!Util.isDropboxLinked(this)) {
            backupDropboxPending = true;
            com.dropbox.core.android.Auth.startOAuth2Authentication(ActivityBackupRestore.this,
                    ActivityBackupRestore.this.getString(R.string.dropbox_scheme).substring(3));
        } else {
            new Thread(new UploadAllTask(ActivityBackupRestore.this)).start();
        }
    }

    public void onGoogleDriveClick(View v) {

        if (!checkWifiRequirement()) return;

        // Collection reads the database and the checkbox state, so it runs off the UI thread. If
        // nothing was collected, it stops before any Drive sign-in.
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (!collectBackupSelection(ActivityBackupRestore.this,
                        Defaults.getDriveBackupPath(ActivityBackupRestore.this)
                )) {
                    return;
                }

                // The flag is set before connectDrive runs on the UI thread, so onDriveConnected
                // knows to upload.
                googleDriveBackupPending = true;
                Util.upgradeUserWords(ActivityBackupRestore.this, backupConfig);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        connectDrive();
                    }
                });
            }
        }).start();
    }

    /**
     * The only popup item is the Wi-Fi-only toggle. It flips k63 and shows the stored value as the
     * check state.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.wifi_upload) {
            boolean isSchecked = PreferenceStore.getBoolean(this,
                    "k63",
                    true);
            isSchecked = !isSchecked;
            PreferenceStore.putBoolean(this,
                    "k63",
                    isSchecked);
            item.setChecked(PreferenceStore.getBoolean(this, "k63", true));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any other item, such as the home/up arrow, closes the activity.
        if (item.getItemId() == R.id.option_menu) {
            showPopup(findViewById(R.id.option_menu));
        } else {
            finish();
        }

        return true;
    }

    @Override
    protected void onPause() {
        // Closing the progress dialog on pause avoids leaving it attached to a hidden window. A
        // running worker may call dismissProgress again later, which does nothing once the field
        // is null.
        super.onPause();

        dismissProgress();
    }

    /**
     * Picks a backup destination folder starting in Downloads. Folder mode and folder creation are
     * enabled, and the result comes back on code 101.
     */
    public void onPhonePickerClick(View v) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                showStoragePermissionDialog(100);
                return;
            }
        }

        openFileChooser(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                true, true, defaultRequestCode + 101);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Local backup needs storage permission first. Then a worker thread refreshes user words,
     * collects the selection for the k61 folder or the default folder, shows "Backing up..." and
     * writes the files.
     */
    public void onProceedBackupToLocal(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                showStoragePermissionDialog(defaultRequestCode + 100);
                return;
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Util.upgradeUserWords(ActivityBackupRestore.this, backupConfig);

                if (!collectBackupSelection(ActivityBackupRestore.this,
                        PreferenceStore.getString(ActivityBackupRestore.this, "k61",
                                Defaults.getLocalBackupPath(ActivityBackupRestore.this))

                )) {
                    return;
                }

                runOnUiThread(new ProgressDialogShower(ActivityBackupRestore.this, "Backing up..."));

                finishBackupToLocal(ActivityBackupRestore.this);
            }
        }).start();

    }

    /**
     * Reads the five backup checkboxes from the backup page's view, so that page's view must
     * exist. Four of the values are kept in fields. With at least one box checked, it builds a
     * SourceCollector for the path and sets pendingCount to its entry count. It returns true only
     * when that count is above zero; otherwise a toast explains why.
     */
    static boolean collectBackupSelection(ActivityBackupRestore thiz, String path) {

        boolean status = false;

        thiz.favoriteChecked = ((CheckBox) thiz.backupFragment.
                getView().findViewById(R.id.cb_favorite)).isChecked();

        thiz.historyChecked = ((CheckBox) thiz.backupFragment.
                getView().findViewById(R.id.cb_history)).isChecked();

        thiz.logChecked = ((CheckBox) thiz.backupFragment.
                getView().findViewById(R.id.cb_log)).isChecked();

        thiz.userAddedChecked = ((CheckBox) thiz.backupFragment.
                getView().findViewById(R.id.cb_user_added)).isChecked();

        boolean preferenceChecked = ((CheckBox) thiz.backupFragment.
                getView().findViewById(R.id.cb_preference)).isChecked();

        if (thiz.favoriteChecked || thiz.historyChecked || thiz.logChecked ||
                preferenceChecked || thiz.userAddedChecked) {

            thiz.backupWorker = new SourceCollector(path,
                    thiz.backupConfig,
                    thiz,
                    thiz.favoriteChecked,
                    thiz.historyChecked,
                    thiz.logChecked,
                    preferenceChecked,
                    thiz.userAddedChecked
            );

            thiz.pendingCount = thiz.backupWorker.getEntries().size();

            String skippedNames = thiz.backupWorker.getSkippedNames();

            // Skipped names end with a single separator character that is removed before display.
            // "History," becomes "Could not backup History. No item!".
            if (!skippedNames.isEmpty()) {
                skippedNames = skippedNames.substring(0,
                        skippedNames.length() - 1);
                Util.showToastOnMainThread(thiz, "Could not backup " +
                        skippedNames + ". No item!", Toast.LENGTH_LONG);
            }


            status = thiz.pendingCount > 0;
        } else {

            Util.showToastOnMainThread(thiz, "Please select any or all of History," +
                            " Favorite," +
                            "User Added, " +
                            "Log View " +
                            "and " +
                            "Preference",
                    Toast.LENGTH_LONG);
        }

        return status;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, from the explanation dialog, counts, and only the first
        // permission's result is checked. Any other outcome shows the warning and skips the
        // refresh.
        if (requestCode != 1
                || grantResults == null
                || grantResults.length <= 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Util.showToast(this,
                    "Backup to SD card will work only if you grant the storage permission",
                    Toast.LENGTH_LONG);
            return;
        }
        if (backupFragment != null) {
            backupFragment.updatePathText();
        }
        // With access granted, the path text is refreshed and the device is rescanned for backup
        // files.
        scanLocalBackups();
    }

    /**
     * A linked account opens the Dropbox /Backup listing on code 100. Otherwise
     * restoreDropboxPending is set and OAuth starts, and dropboxResumeTask opens the listing after
     * onResume.
     */
    public void onRestoreFromDropboxClick(View v) {
        if (!checkWifiRequirement()) return;
        if (Util.isDropboxLinked(this)) {
            Intent intent = new Intent(this, ActivityBackupListDropBox.class);
            intent.putExtra("FilesActivity_Path", "/Backup");
            startActivityForResult(intent, defaultRequestCode + 100);
        } else {
            restoreDropboxPending = true;
            com.dropbox.core.android.Auth.startOAuth2Authentication(ActivityBackupRestore.this,
                    ActivityBackupRestore.this.getString(R.string.dropbox_scheme).substring(3));
        }
    }

    public void onRestoreFromGoogleDrive(View v) {
        if (!checkWifiRequirement()) return;
        Intent intent = new Intent(this, ActivityBackupListGoogleDrive.class);
        startActivityForResult(intent, defaultRequestCode + 100);
    }

    /**
     * The cast holds because scanLocalBackups always assigns an ArrayList. The list screen returns
     * its choice on code 102.
     */
    public void onRestoreFromListedClick(View v) {
        if (localBackupPaths == null || localBackupPaths.size() == 0) {
            Util.showToast(this, "No local backup files found", Toast.LENGTH_LONG);
            return;
        }

        Intent intent = new Intent(this, ActivityBackupListSD.class);
        intent.putStringArrayListExtra("path_list",
                (ArrayList<String>) localBackupPaths);

        startActivityForResult(intent, defaultRequestCode + 102);
    }

    /**
     * Restores from a single file chosen from Downloads. Folder mode and file creation are both
     * off, and the result comes back on code 102.
     */
    public void onRestoreFromPhoneClick(View v) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                showStoragePermissionDialog(100);
                return;
            }
        }

        openFileChooser(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                false, false, defaultRequestCode + 102);
    }

    public void onRestoreFromSdClick(View v) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                showStoragePermissionDialog(100);
                return;
            }
        }

        // Index 0 is taken as internal storage, so an SD card is assumed only when at least two
        // storage roots are returned, and paths[1] is used.
        String[] paths = Util.getStoragePaths();

        if (paths.length <= 1) {
            Util.showToast(this, "You don't have a SD Card attached with phone", Toast.LENGTH_LONG);
            return;
        }

        openFileChooser(paths[1], false, false, defaultRequestCode + 102);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            templateAd.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every resume, so a token returned by the Dropbox OAuth screen is saved and the
        // client is built before the pending task needs it.
        syncDropboxToken();

        if (restoreDropboxPending || backupDropboxPending) {
            // Removing first keeps repeated resumes from queueing more than one resume task. The
            // one-second delay lets the token sync settle.
            handler.removeCallbacks(dropboxResumeTask);
            handler.postDelayed(dropboxResumeTask, 1000L);
        }
    }

    /**
     * Same SD card rule as the restore picker, but it opens a folder picker that allows creation
     * and returns on code 101.
     */
    public void onSdPickerClick(View v) {

        String[] paths = Util.getStoragePaths();
        if (paths.length <= 1) {
            Util.showToast(this, "You dont have a SD Card attached with phone", Toast.LENGTH_LONG);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                showStoragePermissionDialog(100);
                return;
            }
        }

        openFileChooser(paths[1], true, true, defaultRequestCode + 101);
    }

    public void onUserAdded(View v) {
        CheckBox cb = (CheckBox) v.findViewById(R.id.cb_user_added);
        cb.setChecked(!cb.isChecked());
    }

    public void onVerticalBarClick(View v) {

        showPopup(v);
    }

    @Override
    public void showPopup(View v) {

        PopupMenu popup;

        // From KitKat on, the popup is anchored to the right with the dialog style. Older versions
        // use the app theme and no gravity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Context wrapper = new ContextThemeWrapper(ActivityBackupRestore.this, R.style.AppCompatAlertDialogStyle);

            popup = new PopupMenu(wrapper, v, Gravity.RIGHT);
        } else {

            Context wrapper = new ContextThemeWrapper(this, R.style.AppTheme);

            popup = new PopupMenu(wrapper, v, Gravity.NO_GRAVITY);
        }

        popup.setOnMenuItemClickListener(this);

        popup.getMenuInflater().inflate(R.menu.menu_backupand_restore_item, popup.getMenu());

        MenuItem item = (MenuItem) popup.getMenu().findItem(R.id.wifi_upload);

        item.setChecked(PreferenceStore.getBoolean(getApplicationContext(),
                "k63", true));

        popup.show();
    }

    /**
     * Rebuilds localBackupPaths from the public Downloads folder and, from KitKat on, the
     * Documents folder. The LinkedHashSet scans each folder once, in insertion order. Files are
     * collected into the main list plus four side lists, which are appended in the order f1 to f4,
     * so the result stays grouped by list.
     */
    public void scanLocalBackups() {
        localBackupPaths = new ArrayList<>();

        ArrayList<String> f1 = new ArrayList<>();
        ArrayList<String> f2 = new ArrayList<>();
        ArrayList<String> f3 = new ArrayList<>();
        ArrayList<String> f4 = new ArrayList<>();

        Set<String> foldersAlreadyParsed = new LinkedHashSet<>();

        foldersAlreadyParsed.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            foldersAlreadyParsed.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath());
        }

        for (String pathToScan : foldersAlreadyParsed) {
            Util.collectFilesByExtension(pathToScan, localBackupPaths, f1, f2, f3, f4);
        }

        localBackupPaths.addAll(f1);
        localBackupPaths.addAll(f2);
        localBackupPaths.addAll(f3);
        localBackupPaths.addAll(f4);

        // The count can only be shown once the restore page's fragment has been created by the
        // pager.
        if (restoreFragment == null) return;

        restoreFragment.showBackupCount(localBackupPaths.size());
    }

    /**
     * Prefers the token saved under b53 and builds the Dropbox client from it. Without one, it
     * reads the static OAuth result. Only when the access token, secret and uid are all non-empty
     * does it build a DbxCredential, where an EXPIRES_AT of -1 means no expiry. A resulting token
     * is then saved to b53 and used to build the client.
     */
    public void syncDropboxToken() {
        String appToken = PreferenceStore.getString(this, "b53", null);

        if (appToken == null) {

            DbxCredential credential = null;
            Intent result = AuthActivity.result;

            if (result != null) {

                String accessToken = result.getStringExtra("ACCESS_TOKEN");
                String accessSecret = result.getStringExtra("ACCESS_SECRET");
                String uid = result.getStringExtra("UID");

                if ((accessToken != null && !"".equals(accessToken)) &&
                        (accessSecret != null && !"".equals(accessSecret)) &&
                        (uid != null && !"".equals(uid))) {

                    String key = result.getStringExtra("CONSUMER_KEY");
                    String refresh = result.getStringExtra("REFRESH_TOKEN");
                    String mRefreshToken = refresh;

                    long l = result.getLongExtra("EXPIRES_AT", -1);
                    Long mExpiresAt = l >= 0 ? l : null;

                    credential = new DbxCredential(accessSecret, mExpiresAt, mRefreshToken, key, null);
                }
            }

            appToken = credential == null ? null : credential.getAccessToken();

            if (appToken != null) {
                PreferenceStore.putString(this, "b53", appToken);
                DropboxClientFactory.init(appToken);
            }
        } else {
            DropboxClientFactory.init(appToken);
        }
    }

    /**
     * Supplies the Backup page at position 0 and the Restore page at position 1. Each newly
     * created fragment is kept in the activity's field, so click handlers and result handling can
     * reach it.
     */
    public class BackupPagerAdapter extends FragmentPagerAdapter {
        public BackupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return getString(R.string.backup);

            return getString(R.string.restore);
        }

        /**
         * Called by the pager only when it needs a new fragment for a position. Any position other
         * than 0 yields the restore page.
         */
        @Override
        public Fragment getItem(int position) {

            if (position == 0) {
                backupFragment = new BackupFragment();
                return backupFragment;
            } else {
                restoreFragment = new RestoreFragment();
                return restoreFragment;
            }
        }

        @Override
        public int getCount() {

            return 2;
        }
    }
}
