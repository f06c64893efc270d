/*
 * Builds a ring menu whose entries depend on a mode and on Util.hasStoredValue. Each entry becomes
 * a MenuItemView, and its click is handled by a MenuClickListener that carries the entry's action
 * code. MenuClickListener reads the static callback and casts it to DictionaryActivity.
 * setCallback must therefore receive that activity before any item is clicked.
 */
package app.ui;

import android.content.Context;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.List;

public class CircularMenu extends com.rey.material.ui.RingMenuGroup {

    /**
     * Static, so one callback serves every CircularMenu instance, and the last setCallback call
     * wins.
     */
    static Callback callback;
    public Context context;
    /**
     * Selects the item set: 0 and 1 have their own lists, and any other value falls to the final
     * branch.
     */
    int mode;

    public interface Callback {

    }

    /**
     * One menu entry: display label, drawable resource and the action code that
     * MenuClickListener's switch maps to an activity method.
     */
    class MenuItem2 {

        String label;
        int iconRes;
        int action;

        public MenuItem2(String text, int imageResId, int action) {
            this.iconRes = imageResId;
            this.label = text;
            this.action = action;
        }
    }

    public CircularMenu(Context context, int mode) {
        super(context);
        this.mode = mode;
        this.context = context;
        List<MenuItem2> items;

        // With the stored value present this branch gives nine items, in the order Display
        // Setting, Verb, Idioms, Preposition, Customization, Grammar, Homonyms, HomoPhones,
        // Category. Without it, only Customization, Homonyms and HomoPhones remain.
        if (mode == 0) {
            boolean premium;

            premium = Util.hasStoredValue(getContext());
            items = new ArrayList<>();

            if (premium) {

                items.add(new MenuItem2("Display Setting", R.drawable.ic_settings_brightness_black_24dp, 26));
                items.add(new MenuItem2("Verb", R.drawable.verb_drawer, 6));
                items.add(new MenuItem2("Idioms", R.drawable.idiom_and_phases_drawer, 7));
                items.add(new MenuItem2("Preposition", R.drawable.preposition_drawer, 8));
            }
            // Added unconditionally and placed between the conditional groups, so the item order
            // changes with premium.
            items.add(new MenuItem2("Customization", R.drawable.ic_settings_black_24dp, 17));
            if (premium) {
                items.add(new MenuItem2("Grammar", R.drawable.ic_grammar, 1));
            }

            items.add(new MenuItem2("Homonyms", R.drawable.ic_group_work_white_24dp, 2));
            items.add(new MenuItem2("HomoPhones", R.drawable.ic_linear_scale_white_24dp, 3));
            if (premium) {
                items.add(new MenuItem2("Category", R.drawable.ic_list_black_24dp, 4));
            }


        } else if (mode == 1) {


            items = new ArrayList<>();
            boolean premium;

            premium = Util.hasStoredValue(getContext());
            // Nine items when premium is true (ZigZag through Feedback), otherwise only Quiz, MCQ
            // and Flash Word.
            if (premium) {
                items.add(new MenuItem2("ZigZag", R.drawable.ic_gamepad_white_24dp, 13));
                items.add(new MenuItem2("Spelling", R.drawable.ic_spellcheck_black_24dp, 14));
                items.add(new MenuItem2("2048", R.drawable.ic_gamepad_white_24dp, 15));
                items.add(new MenuItem2("Prontest", R.drawable.ic_record_voice_over_white_24dp, 16));
            }


            items.add(new MenuItem2("Quiz", R.drawable.ic_quiz_24dp, 9));
            items.add(new MenuItem2("MCQ", R.drawable.ic_mcq_24, 10));
            items.add(new MenuItem2("Flash Word", R.drawable.ic_flashcard, 25));
            if (premium) {
                items.add(new MenuItem2("New Apps", R.drawable.ic_apps_black_24dp, 11));
                items.add(new MenuItem2("Feedback", R.drawable.ic_help_outline_white_24dp, 12));
            }



        } else {
            boolean premium;
            items = new ArrayList<>();
            premium = Util.hasStoredValue(getContext());
            // Seven items are always present, and Theme and Tab order make nine when premium is
            // true.
            items.add(new MenuItem2("Add New", R.drawable.ic_mode_edit_white_24dp, 22));
            items.add(new MenuItem2("Backup", R.drawable.ic_backup_white_24dp, 23));
            items.add(new MenuItem2("Translate", R.drawable.ic_translate_black_24dp, 24));
            items.add(new MenuItem2("Article", R.drawable.ic_library_books_black_24dp, 0));

            items.add(new MenuItem2("Customization", R.drawable.ic_settings_black_24dp, 17));
            items.add(new MenuItem2("Option", R.drawable.ic_build_white_24dp, 18));
            items.add(new MenuItem2("Wallpaper", R.drawable.ic_wallpaper_black_24dp, 19));


            if (premium) {
                // This icon is looked up by name through Util.getResourceId instead of a
                // compile-time R.drawable constant.
                items.add(new MenuItem2("Theme", Util.getResourceId(context.getApplicationContext(),"ic_format_paint_black_24dp","drawable"), 20));
                items.add(new MenuItem2("Tab order", R.drawable.drag_reorder, 21));
            }
        }


        // The list index becomes the view's position, which MenuItemView uses to pick a background
        // from its nine-entry array. Every branch above yields at most nine items, which keeps the
        // index in range.
        for (int i = 0; i < items.size(); i++) {
            MenuItem2 item = items.get(i);

            MenuItemView menuItem = new MenuItemView(context, item.iconRes, item.label, i);
            menuItem.setOnClickListener(new MenuClickListener(this, item));
            // Each view goes into the inherited children list as well as into the view hierarchy.
            children.add(menuItem);
            addView(menuItem);

        }


    }


    public static void setCallback(Callback cb) {
        callback = cb;
    }
}
