package app.dictionary.ui;

/**
 * Shows the copied-text card again once its translation is filled in.
 */
class TranslationRefreshTask implements Runnable {
    private final MainFragment fragment;

    TranslationRefreshTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.adapter != null) {
            fragment.adapter.notifyTypeChanged(1005);
        }
    }
}
