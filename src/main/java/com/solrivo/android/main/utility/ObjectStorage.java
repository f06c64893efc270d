/*
 * Saves, loads and deletes objects with Java serialization under three fixed file names resolved
 * by Defaults.getStoragePath. Each public method passes its file name to one of three private
 * helpers. Loading returns null when the file is missing or reading fails. Saving returns false on
 * any exception. Deleting returns the result of File.delete. Callers must cast loaded objects
 * themselves, since nothing checks their type.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.model.QuestionItem;

public class ObjectStorage {
    /**
     * Both OutOfMemoryError and Exception are caught, because an Error is not an Exception; either
     * way the method returns null.
     */
    private static Object readObject(Context context, String fileName) {
        FileInputStream fis = null;
        ObjectInputStream in = null;
        Object object = null;

        try {
            File file = new File(Defaults.getStoragePath(context, fileName));
            if (!file.exists()) return null;

            fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);
            in = new ObjectInputStream(bis);

            object = in.readObject();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream also closes the buffered and file streams it wraps.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return object;
    }

    public static Object loadComObject(Context context) {
        return readObject(context, "com.obj");
    }

    public static Object loadImpObject(Context context) {
        return readObject(context, "imp.obj");
    }

    public static Object loadMcqModel(Context context) {
        return readObject(context, "mcq_model.obj");
    }

    private static boolean deleteFile(Context context, String fileName) {
        File file = new File(Defaults.getStoragePath(context, fileName));
        // False when the file was absent or could not be removed.
        return file.delete();
    }

    public static boolean deleteComObject(Context context) {
        return deleteFile(context, "com.obj");
    }

    public static boolean deleteImpObject(Context context) {
        return deleteFile(context, "imp.obj");
    }

    public static boolean deleteMcqModel(Context context) {
        return deleteFile(context, "mcq_model.obj");
    }

    /**
     * Missing parent directories are created, and an existing file with the same name is
     * overwritten.
     */
    private static boolean writeObject(Object object, Context context, String fileName) {
        try {
            File file = new File(Defaults.getStoragePath(context, fileName));
            File parent = file.getParentFile();

            if (!parent.exists()) {
                parent.mkdirs();
            }

            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(object);
            oos.close();

            return true;

        } catch (final Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static boolean saveComObject(Object object, Context context) {
        return writeObject(object, context, "com.obj");
    }

    public static boolean saveImpObject(Object object, Context context) {
        return writeObject(object, context, "imp.obj");
    }

    /**
     * Unlike the other save methods, this one returns nothing, so a failed write goes unreported.
     */
    public static void saveMcqModel(QuestionItem questionItem, Context context) {
        writeObject(questionItem, context, "mcq_model.obj");
    }
}
