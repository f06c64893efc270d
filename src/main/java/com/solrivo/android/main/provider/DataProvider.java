/*
 * Serves a read-only content provider over a word database. The query method maps each of six
 * registered paths to a table and a fixed column map, then runs a strict SQLiteQueryBuilder query.
 * Insert, update and delete always throw SQLException. The database is opened on the first query
 * and kept in a field for later calls. Both getType and query rely on every registered path
 * matching code 1.
 */
package com.solrivo.android.main.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.solrivo.android.main.utility.Util;

import java.util.HashMap;

import database.WordDatabase;

public class DataProvider extends ContentProvider {

    /**
     * Null until the first query opens it, then reused by later queries.
     */
    WordDatabase database;
    /** Our URI matcher to get the type of URI */
    static final UriMatcher URI_MATCHER;

    static {
        // All six paths share match code 1, so query picks the table from the last path segment,
        // not from the code.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.mobtop.android.azerbaijani.provider.dataprovider", "cte", 1);
        URI_MATCHER.addURI("com.mobtop.android.azerbaijani.provider.dataprovider", "meaning", 1);
        URI_MATCHER.addURI("com.mobtop.android.azerbaijani.provider.dataprovider", "wn_history_new", 1);
        URI_MATCHER.addURI("com.mobtop.android.azerbaijani.provider.dataprovider", "wn_lwp_new", 1);
        URI_MATCHER.addURI("com.mobtop.android.azerbaijani.provider.dataprovider", "wn_word_of_day", 1);
        URI_MATCHER.addURI("com.mobtop.android.azerbaijani.provider.dataprovider", "usr", 1);
    }

    @Override
    public int delete(Uri arg0, String arg1, String[] arg2) {
        throw new SQLException("Morgan does not allow deletion " + arg0);
    }

    @Override
    public String getType(Uri uri) {
        // Every registered path gets the same directory MIME type, and unregistered URIs throw.
        switch (URI_MATCHER.match(uri)) {
        case 1:
            return "vnd.android.cursor.dir/cte";
        default:
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri arg0, ContentValues arg1) {
        throw new SQLException("Morgan does not allow insertion " + arg0);
    }

    /**
     * Returning true without opening anything leaves all database work to query.
     */
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection,
                        final String selection, final String[] selectionArgs,
                        final String sortOrder) {

        if(database == null){
            database = Util.openWordDatabase(getContext());
        }

        final int match = URI_MATCHER.match(uri);

        // Thrown outside the try block, so an unregistered URI reaches the caller instead of
        // producing null.
        if (match != 1) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        String tableName = uri.getLastPathSegment();

        try {

            if (tableName == null) {
                throw new IllegalArgumentException("segment is null" + uri);
            }

            HashMap<String, String> sAxisLanguageProjectionMap = new HashMap<String, String>();

            // For example, a URI ending in "cte" or "meaning" queries table "words" with columns
            // word and meaning. A URI ending in "wn_history_new" keeps that name as its table,
            // with columns word, b_meaning and ins_time.
            if(tableName.equals("meaning") || tableName.equals("cte")){
                tableName = "words";
                sAxisLanguageProjectionMap.put("word", "word");
                sAxisLanguageProjectionMap.put("meaning", "meaning");
            }else if(tableName.equals("usr")){
                tableName = "words";
                sAxisLanguageProjectionMap.put("word", "word");
                sAxisLanguageProjectionMap.put("meaning", "meaning");
            }else{
                sAxisLanguageProjectionMap.put("word", "word");
                sAxisLanguageProjectionMap.put("b_meaning", "b_meaning");
                sAxisLanguageProjectionMap.put("ins_time", "ins_time");
            }

            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

            builder.setTables(tableName);
            builder.setProjectionMap(sAxisLanguageProjectionMap);
            // In strict mode, requested columns outside the projection map are rejected instead of
            // passed through.
            builder.setStrict(true);

            return builder.query(database.getReadableDatabase(), projection, selection,
                    selectionArgs, null, null, sortOrder);


        }catch (Exception e){
            // Any failure inside the try block is printed and turned into a null cursor, including
            // a null segment, a rejected column or an SQL error.
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Like insert and delete, this always throws, so the provider never changes stored data.
        throw new SQLException("Morgan does not allow modification " + uri);
    }

}
