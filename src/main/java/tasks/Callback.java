package tasks;

import java.io.File;

/**
 * Told when a Dropbox file task ends: the local file it produced (null when none), or the error.
 */
public interface Callback {
    void onSuccess(File result);

    void onError(Exception e);
}
