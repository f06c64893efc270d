package database;

import android.content.Context;

import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipInputStream;

/**
 * Puts the shipped database where the first-run import writes it: unzips the asset "font"
 * to Defaults.getDatabasePath, as DBhandlerActivityActivity.copyAssetZip does, and records
 * the database version the import records (pref a43), so that no screen updates it again.
 */
public class ShippedDatabase {

    public static void install(Context context) throws Exception {
        File file = new File(Defaults.getDatabasePath(context));
        // A fresh test application has no databases folder yet.
        file.getParentFile().mkdirs();
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open("font"));
             OutputStream out = new FileOutputStream(file)) {
            // Only the first entry of the zip is copied; it is the database file.
            zip.getNextEntry();
            zip.transferTo(out);
        }
        PreferenceStore.putInt(context, "a43", 16);
    }
}
