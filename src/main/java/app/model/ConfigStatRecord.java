/*
 * A StatRecord that also carries one Dropbox Metadata entry, fixed at construction and read
 * through getConfig.
 */
package app.model;

import com.dropbox.core.v2.files.Metadata;

public class ConfigStatRecord extends StatRecord {
    public Metadata getConfig() {
        return config;
    }

    Metadata config;

    public ConfigStatRecord(Metadata config) {
        this.config = config;
    }
}
