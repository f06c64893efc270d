/*
 * A StatRecord tied to one local File, fixed at construction.
 */
package app.model;

import java.io.File;

public class FileStatRecord extends StatRecord {
    File file;

    public File getFile() {
        return file;
    }

    public FileStatRecord(File file) {
        this.file = file;
    }
}
