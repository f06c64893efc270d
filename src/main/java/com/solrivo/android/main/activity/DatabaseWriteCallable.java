/*
 * Packs one of two Drive write calls into a Callable. Kind 0 uploads into a folder using a
 * CursorResult and text, and kind 1 creates a text file from three strings. The fields are shared
 * between the two forms, so what each holds depends on kind.
 */
package com.solrivo.android.main.activity;

import com.google.api.services.drive.model.File;
import app.model.CursorResult;

import java.util.concurrent.Callable;

public final class DatabaseWriteCallable implements Callable {
    public final DriveService target;
    public final Object first;
    public final Object second;
    public final String text;
    public final int kind;

    public DatabaseWriteCallable(DriveService service, File folder, CursorResult wordInfo, String content) {
        kind = 0;
        target = service;
        first = folder;
        second = wordInfo;
        text = content;
    }

    public DatabaseWriteCallable(DriveService service, String folderId, String category, String item) {
        kind = 1;
        target = service;
        // In this form, text holds the folder id and first and second hold the other two strings,
        // whereas in the upload form text is the content.
        text = folderId;
        first = category;
        second = item;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                // The casts are consistent because kind is final and only the matching constructor
                // sets each value.
                return DriveService.uploadFile(target, (File) first, (CursorResult) second, text);
            default:
                DriveService.createTextFile(target, text, (String) first, (String) second);
                return null;
        }
    }
}
