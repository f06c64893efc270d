package app.model;

import drive.DriveBackupFile;

public class ResultStatRecord extends StatRecord {
    public DriveBackupFile getResult() {
        return result;
    }

    DriveBackupFile result;
    public ResultStatRecord(DriveBackupFile result) {
        this.result = result;
    }
}
