/*
 * Queries the app's content provider through the ContentResolver after setUp installs the shipped
 * database. It checks that the meaning path answers a word lookup and that rows written straight
 * into the word database come back through the provider. It also checks that an unknown path and
 * every write are refused, and that a projection naming a column outside the path gives a null
 * cursor.
 */
package com.solrivo.android.main.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.solrivo.android.main.utility.Util;

import database.ShippedDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    /**
     * Content URI prefix of the provider; each test appends the path that picks the table.
     */
    private static final String BASE = "content://com.mobtop.android.azerbaijani.provider.dataprovider/";

    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Installs the shipped database first, so the word tables exist before the provider is
        // queried.
        ShippedDatabase.install(context);
        resolver = context.getContentResolver();
    }

    @Test
    public void givesMeaningsAndSavedWordsAndRefusesChanges() {
        Cursor cursor = resolver.query(Uri.parse(BASE + "meaning"), new String[]{"word", "meaning"},
                "word=?", new String[]{"pomegranate"}, null);
        cursor.moveToFirst();
        assertEquals("nar", cursor.getString(cursor.getColumnIndex("meaning")));
        cursor.close();

        ContentValues saved = new ContentValues();
        saved.put("word", "abate");
        saved.put("b_meaning", "azalmaq, səngimək");
        saved.put("ins_time", 42L);
        // Written through the app's own database helper rather than the provider, so the read
        // below shows the provider serves that same database.
        Util.openWordDatabase(RuntimeEnvironment.getApplication()).insert("wn_history_new", saved);
        cursor = resolver.query(Uri.parse(BASE + "wn_history_new"), null, null, null, null);
        cursor.moveToFirst();
        assertEquals(1, cursor.getCount());
        assertEquals(42L, cursor.getLong(cursor.getColumnIndex("ins_time")));
        cursor.close();

        Uri usr = Uri.parse(BASE + "usr");
        // A path the provider does not know throws IllegalArgumentException, while insert, update
        // and delete on a known path each throw SQLException.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(Uri.parse(BASE + "quotes"), null, null, null, null));
        assertThrows(SQLException.class, () -> resolver.insert(usr, saved));
        assertThrows(SQLException.class, () -> resolver.update(usr, saved, null, null));
        assertThrows(SQLException.class, () -> resolver.delete(usr, null, null));
    }

    @Test
    public void projectionIsLimitedToThePathsColumns() {
        // A column the path does not carry, such as equi on cte or meaning on wn_lwp_new, gives a
        // null cursor rather than an exception.
        assertNull(resolver.query(Uri.parse(BASE + "cte"), new String[]{"equi"}, null, null, null));
        assertNull(resolver.query(Uri.parse(BASE + "wn_lwp_new"), new String[]{"meaning"}, null, null, null));
        // A null projection gives the path's full columns: two for usr, with one row per entry of
        // the words table.
        Cursor cursor = resolver.query(Uri.parse(BASE + "usr"), null, null, null, null);
        assertEquals(2, cursor.getColumnCount());
        assertEquals(Util.queryCount(Util.openWordDatabase(RuntimeEnvironment.getApplication()), "select count(*) from words"), cursor.getCount());
        cursor.close();
    }
}
