package app.listener;

import com.google.api.services.drive.model.File;

/**
 * Told when the app's backup folder on Google Drive has been found or made.
 */
public interface FolderCallback {
    void onFolderReady(File folder);
}
