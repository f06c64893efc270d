/*
 * Upgrades the user word store of the dictionary activity's database and then adds one word,
 * passed through Util.capitalize, together with its content.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Util;

class DictionaryLookupTask implements Runnable {
    private DictionaryActivity activity;
    private final String name;
    private final String content;

    DictionaryLookupTask(DictionaryActivity activity, String name, String content) {
        this.activity = activity;
        this.name = name;
        this.content = content;
    }

    @Override
    public void run() {
        Util.upgradeUserWords(activity, activity.database);
        Util.addWord(activity.database, Util.capitalize(name), content);
    }
}
