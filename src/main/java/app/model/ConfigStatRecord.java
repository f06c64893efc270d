package app.model;

import config.Config;

public class ConfigStatRecord extends StatRecord {
    public Config getConfig() {
        return config;
    }

    Config config;

    public ConfigStatRecord(Config config) {
        this.config = config;
    }
}
