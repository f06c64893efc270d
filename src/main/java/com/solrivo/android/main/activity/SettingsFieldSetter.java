package com.solrivo.android.main.activity;

public final class SettingsFieldSetter {

    public static void applyFields(ActivitySettings$5 service, String field1, String field2, String field3) {
        service.setFirstField(field1);
        service.setSecondField(field2);
        service.setThirdField(field3);
    }
}
