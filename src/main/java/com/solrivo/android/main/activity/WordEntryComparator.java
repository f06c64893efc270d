/*
 * Orders WordEntry objects by word while ignoring case, so "apple" and "Apple" compare as equal
 * and "banana" sorts after "Apple".
 */
package com.solrivo.android.main.activity;

import app.model.WordEntry;

import java.util.Comparator;

class WordEntryComparator implements Comparator{

    WordEntryComparator(DictionaryActivity dictionaryActivity) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        WordEntry entry1 = (WordEntry) o1;
        WordEntry entry2 = (WordEntry) o2;
        int result = entry1.getWord().compareToIgnoreCase(entry2.getWord());
        return result;
    }
}
