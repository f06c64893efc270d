/*
 * Checks WordDatabase against a freshly installed shipped database: its integrity hash, prefix
 * search and transactions. setUp first shows that getInstance returns null while no database file
 * exists, then installs the file and opens it. The words helper reads the first column of a cursor
 * and closes it.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.solrivo.android.main.utility.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordDatabaseTest {

    private Context context;
    private WordDatabase database;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Before install there is no database file, and getInstance returns null.
        assertNull(WordDatabase.getInstance(context));
        ShippedDatabase.install(context);
        database = WordDatabase.getInstance(context);
    }

    @Test
    public void hashHoldsForTheShippedWordsOnly() {
        assertTrue(database.hasValidHash());
        // Changing the meaning of a single shipped word is enough to make the hash check fail.
        database.execute("update words set meaning='gəzmək' where word='go'");
        assertFalse(database.hasValidHash());
    }

    @Test
    public void prefixSearchIsSortedAndLimitedBySuggestionCount() {
        // The upper-case prefix "B" still finds lower-case words; the results are sorted, and by
        // default the list stops at five.
        assertEquals(List.of("bad", "badger", "baleful", "balk", "banal"), words(database.findWordsByPrefix("B")));
        // With K28 = 1, the same search returns ten words.
        PreferenceStore.putInt(context, "K28", 1);
        assertEquals(10, words(database.findWordsByPrefix("b")).size());
    }

    @Test
    public void endTransactionKeepsTheImportsWrites() {
        database.beginTransaction();
        database.execSQL("create table if not exists b_only(word TEXT PRIMARY KEY)");
        // Copies each distinct meaning from the tables second and words into b_only; UNION removes
        // duplicates, so the primary key is not violated.
        database.execSQL("INSERT INTO b_only ( word ) SELECT DISTINCT w FROM ( SELECT meaning AS w FROM second UNION SELECT meaning AS w FROM words)");
        database.endTransaction();
        // Closing and calling getInstance again opens the file anew, so the count below sees only
        // what endTransaction kept.
        database.close();
        Cursor cursor = WordDatabase.getInstance(context).rawQuery("select count(*) from b_only where word in ('nar', 'sabahınız xeyir')");
        cursor.moveToFirst();
        assertEquals(2, cursor.getInt(0));
        cursor.close();
    }

    private static List<String> words(Cursor cursor) {
        List<String> words = new ArrayList<>();
        // moveToNext starts before the first row, so the first call reads row 0 and an empty
        // cursor gives an empty list.
        while (cursor.moveToNext()) {
            words.add(cursor.getString(0));
        }
        cursor.close();
        return words;
    }
}
