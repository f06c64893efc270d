package com.solrivo.android.main.game;

import android.database.Cursor;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import database.WordDatabase;

/**
 * Builds the game data on first use: the dictionary's words (plain letters, at least the
 * minimum length) as a {@link LetterTree} in a file.
 */
public class GameDataBuilder {

    private final int minLength;

    public GameDataBuilder(int minLength) {
        this.minLength = minLength;
    }

    /** Writes the tree of the database's words to the file (through a temporary file, so a half-written one never stays). */
    public void build(WordDatabase database, File file) throws IOException {
        LetterTree tree = new LetterTree();
        try (Cursor cursor = database.rawQuery("select word from words")) {
            while (cursor.moveToNext()) {
                String word = cursor.getString(0);
                if (word == null) {
                    continue;
                }
                word = word.trim().toLowerCase(Locale.US);
                if (word.length() >= minLength && word.matches("[a-z]+")) {
                    tree.add(word);
                }
            }
        }
        File temp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(temp)))) {
            tree.write(out);
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("Could not write " + file);
        }
    }
}
