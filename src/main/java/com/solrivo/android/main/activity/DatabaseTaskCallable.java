/*
 * Wraps one of two Drive operations as a Callable. Kind 0 deletes the given backup file, and kind
 * 1 creates a folder from the given string. The constructor used fixes kind and the runtime type
 * of argument.
 */
package com.solrivo.android.main.activity;

import com.google.api.services.drive.model.File;

import java.util.concurrent.Callable;

public final class DatabaseTaskCallable implements Callable {
    public final DriveService target;
    public final Object argument;
    public final int kind;

    public DatabaseTaskCallable(DriveService service, File driveBackupFile) {
        kind = 0;
        target = service;
        argument = driveBackupFile;
    }

    public DatabaseTaskCallable(DriveService service, String category) {
        kind = 1;
        target = service;
        argument = category;
    }

    @Override
    public final Object call() {
        // The cast on argument follows kind; deletion returns null, and folder creation returns
        // whatever createFolder returns.
        switch (kind) {
            case 0:
                DriveService.deleteFile(target, (File) argument);
                return null;
            default:
                return DriveService.createFolder(target, (String) argument);
        }
    }
}
