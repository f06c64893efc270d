package com.solrivo.android.main.activity;

import backup.DriveBackupFile;

import java.util.concurrent.Callable;

public final class DatabaseTaskCallable implements Callable {
    public final DatabaseTasks target;
    public final Object argument;
    public final int kind;

    public DatabaseTaskCallable(DatabaseTasks service, DriveBackupFile driveBackupFile) {
        kind = 0;
        target = service;
        argument = driveBackupFile;
    }

    public DatabaseTaskCallable(DatabaseTasks service, String category) {
        kind = 1;
        target = service;
        argument = category;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                DatabaseTasks.deleteFile(target, (DriveBackupFile) argument);
                return null;
            default:
                return DatabaseTasks.createFolder(target, (String) argument);
        }
    }
}
