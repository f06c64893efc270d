package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.PreferenceStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The app's dictionary database: one shared connection to the SQLite file that the
 * first-run import unzips from the asset "font" into {@link Defaults#getDatabasePath}.
 */
public class WordDatabase {

    private static WordDatabase instance;

    private final Context context;
    private final String path;
    private final SQLiteDatabase database;

    private WordDatabase(Context context, String path) {
        this.context = context;
        this.path = path;
        this.database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public static WordDatabase getInstance() {
        return getInstance(DictionaryApplication.getInstance());
    }

    /**
     * The shared database, or null while its file is not there yet (before the first-run import).
     */
    public static synchronized WordDatabase getInstance(Context context) {
        String path = Defaults.getDatabasePath(context);
        if (instance != null && instance.database.isOpen() && instance.path.equals(path)) {
            return instance;
        }
        if (!new File(path).exists()) {
            return null;
        }
        instance = new WordDatabase(context.getApplicationContext(), path);
        return instance;
    }

    public SQLiteDatabase getReadableDatabase() {
        return database;
    }

    public Cursor rawQuery(String sql) {
        return database.rawQuery(sql, null);
    }

    public Cursor query(String sql) {
        return rawQuery(sql);
    }

    public Cursor query(String table, String[] columns) {
        return database.query(table, columns, null, null, null, null, null);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public long insert(String table, ContentValues values) {
        return database.insert(table, null, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public void execute(String sql) {
        execSQL(sql);
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    /**
     * Ends the transaction begun on this thread, keeping what was written in it.
     */
    public void endTransaction() {
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /** A batch of favorites or history rows written at once. */
    public void beginBatch() {
        beginTransaction();
    }

    public void endBatch() {
        endTransaction();
    }

    /** The rows received from another device (Direct Share Data) are written in one go. */
    public void beginImport() {
        beginTransaction();
    }

    public void endImport() {
        endTransaction();
    }

    /**
     * Dictionary words starting with the prefix, as many as the suggestion count setting (K28) asks.
     */
    public Cursor findWordsByPrefix(String prefix) {
        return findWordsLike(prefix + "%");
    }

    /**
     * Dictionary words matching the like pattern, as many as the suggestion count setting (K28) asks:
     * English words, or with the search language switched to the second one (k88 off) the
     * Azerbaijani meanings that the first-run import gathers in table b_only.
     */
    public Cursor findWordsLike(String pattern) {
        int limit = 5 * (1 + PreferenceStore.getInt(context, "K28", 0));
        String table = PreferenceStore.getBoolean(context, "k88", true) ? "words" : "b_only";
        return database.rawQuery("select distinct word from " + table + " where word like ? order by word limit " + limit,
                new String[]{pattern});
    }

    /**
     * Whether the words and meanings still match the MD5 hash shipped with them in table hash.
     */
    public boolean hasValidHash() {
        String stored = null;
        try (Cursor cursor = rawQuery("select value from hash")) {
            if (cursor.moveToFirst()) {
                stored = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try (Cursor cursor = rawQuery("select ifnull(word, ''), ifnull(meaning, '') from words order by _id")) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            while (cursor.moveToNext()) {
                digest.update((cursor.getString(0) + "\t" + cursor.getString(1) + "\n").getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(stored);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void close() {
        database.close();
    }
}
