/*
 * Finishes reading the homophone asset on a background thread, then posts the final counts to the
 * owner's handler and closes the reader.
 */
package app.adapter;

import java.io.BufferedReader;
import java.io.IOException;

class StreamLoadTask implements Runnable {
    final HomophonesList owner;
    final BufferedReader reader;

    StreamLoadTask(HomophonesList homophonesList, BufferedReader bufferedReader) {
        this.owner = homophonesList;
        this.reader = bufferedReader;
    }

    @Override
    public void run() {
        // false lifts the page limit, so this reads to the end of the file.
        this.owner.loadEntries(this.reader, false);
        this.owner.handler.post(new Runnable() {
            @Override
            public void run() {
                owner.totalCount = owner.entries.size();
                // hiddenCount keeps the full size, so a later search can shrink totalCount and
                // loadNextPage can compute how far to skip.
                owner.hiddenCount = owner.totalCount;
                owner.notifyDataSetChanged();
            }
        });
        try {
            BufferedReader bufferedReader = this.reader;
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
