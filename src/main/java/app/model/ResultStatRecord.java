/*
 * A StatRecord that carries one Google Drive File, fixed at construction and read through
 * getResult.
 */
package app.model;

import com.google.api.services.drive.model.File;

public class ResultStatRecord extends StatRecord {
    public File getResult() {
        return result;
    }

    File result;
    public ResultStatRecord(File result) {
        this.result = result;
    }
}
