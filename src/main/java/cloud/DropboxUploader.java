/*
 * Runs one Dropbox upload off the main thread. doInBackground opens the local file and uploads it
 * to the remote folder plus "/" plus the file's name, overwriting what is there, and keeps any
 * Dropbox or I/O failure in a field. onPostExecute, on the main thread, then reports either that
 * failure or the returned metadata to the listener.
 */
package cloud;

import android.os.AsyncTask;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.WriteMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads a local file into a Dropbox folder, replacing a file of the same name:
 * {@code execute(localFilePath, remoteFolderPath)}; the listener hears the result on the main thread.
 */
public class DropboxUploader extends AsyncTask<String, Void, FileMetadata> {

    /**
     * Told when the upload ends.
     */
    public interface TaskListener {
        void onUploadComplete(FileMetadata result);

        void onError(Exception e);
    }

    private final DbxClientV2 client;
    private final TaskListener listener;
    /**
     * Written on the background thread and read in onPostExecute, which runs after it; null there
     * means the upload succeeded.
     */
    private Exception error;

    public DropboxUploader(DbxClientV2 client, TaskListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    protected FileMetadata doInBackground(String... params) {
        File localFile = new File(params[0]);
        String remoteFolderPath = params[1];

        try (InputStream inputStream = new FileInputStream(localFile)) {
            // Example: local "/data/files/backup.db" with folder "/Backups" is stored as
            // "/Backups/backup.db"; the stream is closed by the try block whether or not the
            // upload throws.
            return client.files().uploadBuilder(remoteFolderPath + "/" + localFile.getName())
                    .withMode(WriteMode.OVERWRITE)
                    .uploadAndFinish(inputStream);
        } catch (DbxException | IOException e) {
            error = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(FileMetadata result) {
        super.onPostExecute(result);

        if (error != null) {
            listener.onError(error);
        } else {
            listener.onUploadComplete(result);
        }
    }
}
