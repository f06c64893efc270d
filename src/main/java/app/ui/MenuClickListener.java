/*
 * Handles a click on one ring-menu entry. It takes the shared CircularMenu callback, casts it to
 * DictionaryActivity and calls MenuManager.show(). It then runs the activity handler chosen by the
 * entry's action code, passing null as the view argument. A code with no case, such as 11, only
 * triggers MenuManager.show().
 */
package app.ui;

import android.view.View;

import com.solrivo.android.main.activity.DictionaryActivity;

class MenuClickListener implements View.OnClickListener {
    final CircularMenu.MenuItem2 item;




    /**
     * Only the item is kept; the menu argument is not stored.
     */
    MenuClickListener(CircularMenu CircularMenu, CircularMenu.MenuItem2 item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        final CircularMenu.Callback callback = CircularMenu.callback;
        final int action = item.action;

        // A callback that is not a DictionaryActivity throws ClassCastException here. A null
        // callback passes the cast, but the first handler call then throws NullPointerException.
        final DictionaryActivity context = (DictionaryActivity) callback;
        // Runs before the switch, so the panel receives its MenuEvent before any activity handler.
        MenuManager.show();
        switch (action) {
            case 0:
                context.onArticleClick(null);

                break;
            case 1:
                context.onGrammarClick(null);
                break;
            case 2:
                context.onHomonym(null);

                break;
            case 3:
                context.onHomophones(null);

                break;
            case 4:
                context.onCategory(null);

                break;
            case 5:
                context.onQuoteClick(null);

                break;
            case 6:
                context.onVerbDrawerItemsClick(null);
                break;
            case 7:
                context.onIdiomsClick(null);

                break;
            case 8:
                context.onPrepositionClick(null);

                break;
            case 9:
                context.onQuizClick(null);
                break;
            case 10:
                context.onMCQClick(null);
                break;
            case 12:
                context.onHelpAndFeedBackClick(null);
                break;
            case 13:
                context.onGameClick(null);
                break;
            case 14:
                context.onSpellingGameClick(null);
                break;
            case 15:
                context.onGame2048Click(null);
                break;
            case 16:
                context.onGameProntestClick(null);
                break;
            case 17:
                context.onSettingClick(null);
                break;
            // Option (18) and Customization (17) open the same setting screen.
            case 18:
                context.onSettingClick(null);
                break;
            case 19:
                context.onLWPSettingsClick(null);
                break;
            case 20:
                context.onThemeChangeClick(null);
                break;
            case 21:
                context.onTabReorderClick(null);
                break;
            case 22:
                context.onAddOrEditClick(null);
                break;
            case 23:
                context.onBackupAndRestoreClick(null);
                break;
            case 24:
                context.onTranslateClick(null);
                break;
            case 25:
                context.onFlashCardClick(null);
                break;
            case 26:
                context.onDisplaySettingClick(null);
                break;

        }

    }
}
