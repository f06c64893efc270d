/*
 * Wraps a Drive client to read, list, create, update and delete Drive files. The methods that
 * return a Task hand their work to one single-thread executor, so queued calls run one at a time
 * in the order they were submitted. The static helpers make the actual Drive requests on whatever
 * thread calls them, and they take the service as a parameter to reach its client. The synchronous
 * readers return null instead of throwing when a request fails. The @SneakyThrows helpers let the
 * Drive IOException escape, which fails the surrounding Task when they run through Tasks.call.
 */
package com.solrivo.android.main.activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import lombok.SneakyThrows;
import app.model.CursorResult;

public class DriveService {
    /**
     * Shared by the async methods and by the follow-up task that uploadFile queues; with one
     * thread, a task queued from inside another runs only after the current one ends.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Drive driveService;

    public DriveService(Drive driveService) {
        this.driveService = driveService;
    }

    public Task<String> uploadFileAsync(final File folder, final CursorResult result, final String content) {
        return Tasks.call(executor, new DatabaseWriteCallable(this, folder, result, content));
    }

    public Task<String> getFileAsync(final String fileId) {
        return Tasks.call(executor, new DatabaseTaskCallable(this, fileId));
    }

    public Task<Void> deleteFileAsync(final File file) {
        return Tasks.call(executor, new DatabaseTaskCallable(this, file));
    }

    /**
     * Blocks on a single metadata request for fileId and yields null when that request throws
     * IOException, so callers must check the result for null.
     */
    public File getFileMetadata(final String fileId) {
        File file = null;
        try {
            Drive driveClient = this.driveService;
            Drive.Files files = driveClient.files();
            File metadata = files.get(fileId).execute();
            if (metadata != null) {
                file = metadata;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public Task<FileList> getAboutAsync() {
        return Tasks.call(executor, () -> getAbout(this));
    }

    /**
     * Wraps the media stream in a reader that uses the platform default charset; any exception,
     * not only IOException, leaves the result null.
     */
    public BufferedReader openFileReader(String id) {
        BufferedReader reader = null;
        try {
            Drive driveClient = this.driveService;
            Drive.Files files = driveClient.files();
            InputStream inputStream = files.get(id).executeMediaAsInputStream();
            InputStreamReader streamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(streamReader);
        } catch (Exception e) {}
        return reader;
    }

    /**
     * The content of the Drive file with this id, null when it can't be had.
     */
    public InputStream openFile(String id) {
        try {
            Drive driveClient = this.driveService;
            Drive.Files files = driveClient.files();
            return files.get(id).executeMediaAsInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @SneakyThrows
    public static FileList getAbout(DriveService service) {
        Drive driveClient = service.driveService;
        Drive.Files files = driveClient.files();
        Drive.Files.List driveRequest = files.list();
        // Limits the listing to the user's Drive space and leaves the appDataFolder space out; one
        // request is sent and its response is returned as it is.
        driveRequest.setSpaces("drive");
        return driveRequest.execute();
    }

    @SneakyThrows
    public static String createFolder(DriveService service, String name) {
        File fileMetadata = new File();
        // The alias root puts the new folder at the top level of the user's Drive, and the folder
        // MIME type makes Drive create a folder rather than a file.
        fileMetadata.setParents(Collections.singletonList("root"));
        fileMetadata.setMimeType("application/vnd.google-apps.folder");
        fileMetadata.setName(name);
        Drive driveClient = service.driveService;
        Drive.Files files = driveClient.files();
        File file = files.create(fileMetadata).execute();
        if (file == null) {
            return null;
        }
        return file.getId();
    }

    @SneakyThrows
    public static Void createTextFile(DriveService service, String name, String content, String parentId){
        File fileMetadata = new File();
        fileMetadata.setName(name);

        // Encoding explicitly as UTF-8 makes the uploaded bytes independent of the device's
        // default charset; the whole array, from offset 0 to its length, is sent.
        byte[] byteArr = content.getBytes("UTF-8");

        ByteArrayContent byteContent = new ByteArrayContent("text/plain", byteArr, 0, byteArr.length);

        Drive driveClient = service.driveService;
        Drive.Files files = driveClient.files();
        files.update(parentId, fileMetadata, byteContent).execute();
        return null;
    }

    @SneakyThrows
    public static String uploadFile(DriveService service, File folder, CursorResult seed, String content) {
        File fileMetadata = new File();
        fileMetadata.setParents(Collections.singletonList(folder.getId()));
        fileMetadata.setMimeType("text/plain");
        fileMetadata.setName(seed.getFile().getName());

        Drive driveClient = service.driveService;
        Drive.Files files = driveClient.files();
        // Only metadata is sent here and no media, so the new text/plain file is created inside
        // folder, named after the seed's file, with no content.
        File file = files.create(fileMetadata).execute();
        if (file == null) {
            return null;
        }
        String driveId = file.getId();
        String path = seed.getFile().getName();
        // Queues a DatabaseWriteCallable with the file name, the content and the new Drive id on
        // the shared executor; the returned Task is not awaited, so the id returned below does not
        // depend on its outcome.
        Tasks.call(service.executor, new DatabaseWriteCallable(service, path, content, driveId));

        return file.getId();
    }

    @SneakyThrows
    public static Void deleteFile(DriveService service, File file) {
        Drive driveClient = service.driveService;
        Drive.Files files = driveClient.files();
        // Deletes by id in one blocking request; a failing request escapes through @SneakyThrows.
        files.delete(file.getId()).execute();
        return null;
    }
}
