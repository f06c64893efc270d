/*
 * Sets a SimpleDialog builder's title and its positive and negative button labels from three
 * strings in one call.
 */
package com.solrivo.android.main.activity;

import com.rey.material.app.SimpleDialog;

public final class SettingsFieldSetter {

    public static void applyFields(SimpleDialog.Builder service, String field1, String field2, String field3) {
        service.title(field1);
        service.positiveAction(field2);
        service.negativeAction(field3);
    }
}
