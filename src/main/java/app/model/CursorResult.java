/*
 * Bundles a named query Cursor with its row count and a File; closeIfEmpty releases the cursor
 * when the stored count is zero or less.
 */
package app.model;

import android.database.Cursor;

import java.io.File;

public class CursorResult {
    String name;
    Cursor cursor;
    File file;

    public int getCount() {
        return count;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    int count;

    /**
     * Reads the count given to setCount, not the cursor itself, so setCount must run first; a
     * count of 0 closes the cursor, nulls it and returns false, while a count of 3 leaves it open
     * and returns true.
     */
    public boolean closeIfEmpty() {
        if (count > 0) {

            return true;
        } else {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            return false;
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setName(String name) {
        this.name = name;
    }
}
