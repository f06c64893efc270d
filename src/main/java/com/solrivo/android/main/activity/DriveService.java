package com.solrivo.android.main.activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import drive.DriveClient;
import drive.DriveClient.FilesApi;
import drivemodel.DriveAbout;
import drivemodel.DriveBackupFile;
import httpcontent.ByteContent;
import lombok.SneakyThrows;
import app.model.CursorResult;
import tasks.TaskResult;
import tasks.TaskResults;

public class DriveService {
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final DriveClient driveService;

    public DriveService(DriveClient driveService) {
        this.driveService = driveService;
    }

    public TaskResult<String> uploadFileAsync(final DriveBackupFile folder, final CursorResult result, final String content) {
        return TaskResults.call(executor, new DatabaseWriteCallable(this, folder, result, content));
    }

    public TaskResult<String> getFileAsync(final String fileId) {
        return TaskResults.call(executor, new DatabaseTaskCallable(this, fileId));
    }

    public TaskResult<Void> deleteFileAsync(final DriveBackupFile file) {
        return TaskResults.call(executor, new DatabaseTaskCallable(this, file));
    }

    public DriveBackupFile getFileMetadata(final String fileId) {
        DriveBackupFile file = null;
        try {
            DriveClient driveClient = this.driveService;
            FilesApi files = driveClient.new FilesApi();
            DriveBackupFile metadata = files.get(fileId).execute();
            if (metadata != null) {
                file = metadata;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public TaskResult<DriveAbout> getAboutAsync() {
        return TaskResults.call(executor, () -> getAbout(this));
    }

    public BufferedReader openFileReader(String id) {
        BufferedReader reader = null;
        try {
            DriveClient driveClient = this.driveService;
            FilesApi files = driveClient.new FilesApi();
            InputStream inputStream = files.get(id).executeAsInputStream();
            InputStreamReader streamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(streamReader);
        } catch (Exception e) {}
        return reader;
    }

    @SneakyThrows
    public static DriveAbout getAbout(DriveService service) {
        DriveClient driveClient = service.driveService;
        FilesApi files = driveClient.new FilesApi();
        FilesApi.AboutApi driveRequest = files.about();
        driveRequest.setSpaces("drive");
        return driveRequest.execute();
    }

    @SneakyThrows
    public static String createFolder(DriveService service, String name) {
        DriveBackupFile fileMetadata = new DriveBackupFile();
        fileMetadata.setParents(Collections.singletonList("root"));
        fileMetadata.setMimeType("application/vnd.google-apps.folder");
        fileMetadata.setName(name);
        DriveClient driveClient = service.driveService;
        FilesApi files = driveClient.new FilesApi();
        DriveBackupFile file = files.create(fileMetadata).execute();
        if (file == null) {
            return null;
        }
        return file.getId();
    }

    @SneakyThrows
    public static Void createTextFile(DriveService service, String name, String content, String parentId){
        DriveBackupFile fileMetadata = new DriveBackupFile();
        fileMetadata.setName(name);

        byte[] byteArr = content.getBytes("UTF-8");

        ByteContent byteContent = new ByteContent("text/plain", byteArr, 0, byteArr.length);

        DriveClient driveClient = service.driveService;
        FilesApi files = driveClient.new FilesApi();
        files.upload(parentId, fileMetadata, byteContent).execute();
        return null;
    }

    @SneakyThrows
    public static String uploadFile(DriveService service, DriveBackupFile folder, CursorResult seed, String content) {
        DriveBackupFile fileMetadata = new DriveBackupFile();
        fileMetadata.setParents(Collections.singletonList(folder.getId()));
        fileMetadata.setMimeType("text/plain");
        fileMetadata.setName(seed.getFile().getName());

        DriveClient driveClient = service.driveService;
        FilesApi files = driveClient.new FilesApi();
        DriveBackupFile file = files.create(fileMetadata).execute();
        if (file == null) {
            return null;
        }
        String driveId = file.getId();
        String path = seed.getFile().getName();
        TaskResults.call(service.executor, new DatabaseWriteCallable(service, path, content, driveId));

        return file.getId();
    }

    @SneakyThrows
    public static Void deleteFile(DriveService service, DriveBackupFile file) {
        DriveClient driveClient = service.driveService;
        FilesApi files = driveClient.new FilesApi();
        files.delete(file.getId()).execute();
        return null;
    }
}
