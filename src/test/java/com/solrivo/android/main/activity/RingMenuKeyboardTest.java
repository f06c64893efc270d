/*
 * Checks the main screen's ring menu and its in-app keyboard with Robolectric, sending synthetic
 * touches at computed screen points and calling the keyboard's action listener directly. The ring
 * test opens the menu, switches groups by touching a point on the arc indicator, then touches an
 * item and checks which activity was started. The keyboard test sets a preference and the overlay
 * permission before the app starts, types through the listener, and checks the search text, the
 * layout switch and the suggestions.
 */
package com.solrivo.android.main.activity;

import static com.solrivo.android.main.activity.MainStartTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Matrix;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.lantavel.AzerbaijaniKeyboard;
import com.rey.material.ui.ArcIndicatorView;
import com.rey.material.ui.RingMenuView;
import com.rey.material.ui.RoundMenu;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import app.ui.MenuManager;

/** The main screen's ring menu and its in-app keyboard. */
@RunWith(RobolectricTestRunner.class)
public class RingMenuKeyboardTest {

    /**
     * Application context for the preference written before the app starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Moves the main looper's clock on one second so posted and delayed work runs before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger put down and lifted at the point of the screen, on the window. */
    private static void touch(View window, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Each event uses time 0 and the same point, goes to the root view as a real touch
            // would, and is recycled since MotionEvents are pooled.
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Touches the arc of group buttons at the index's button (0 at the top). */
    private static void touchGroup(RoundMenu ring, int index) {
        ArcIndicatorView arc = ring.indicatorView;
        int[] at = new int[2];
        arc.getLocationOnScreen(at);
        // The point lies midway between the arc's inner and outer radius, at 75 degrees for index
        // 0 and 30 degrees less for each next index, e.g. index 2 at 15 degrees; angles start from
        // the arc view's bottom-left corner, so y is subtracted because screen y grows downward.
        double radius = (arc.innerRadius + arc.outerRadius) / 2.0, angle = Math.toRadians(75 - 30 * index);
        touch(ring.getRootView(), (float) (at[0] + radius * Math.cos(angle)),
                (float) (at[1] + arc.getMeasuredHeight() - radius * Math.sin(angle)));
        idle();
    }

    /** Touches the item of the shown group whose title is the text, where it is seen: its place moved by its animation. */
    private static void touchItem(RoundMenu ring, String title) {
        // Only the items of the selected group are searched; an AssertionError names the title
        // when none matches.
        for (View item : ring.ringMenu.getSelectedItem().children) {
            if (title.equals(((TextView) item.findViewById(R.id.item_title)).getText().toString())) {
                int[] at = new int[2];
                item.getLocationOnScreen(at);
                float[] moved = new float[9];
                // getLocationOnScreen leaves out an animation's translation, so the transformation
                // at the animation's full duration gives the end offset added to the centre; with
                // no animation the offsets stay 0.
                Animation show = item.getAnimation();
                if (show != null) {
                    Transformation end = new Transformation();
                    // Setting the start time to 0 makes getTransformation at the duration land on
                    // the end state.
                    show.setStartTime(0);
                    show.getTransformation(show.getDuration(), end);
                    end.getMatrix().getValues(moved);
                }
                touch(ring.getRootView(), at[0] + item.getWidth() / 2f + moved[Matrix.MTRANS_X],
                        at[1] + item.getHeight() / 2f + moved[Matrix.MTRANS_Y]);
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    @Test
    public void theRingMenuOpensSwitchesGroupsAndItsItemsOpenTheirScreens() throws Exception {
        DictionaryActivity main = startApp();
        main.onRightMenuOpen(null);
        idle();
        assertTrue(MenuManager.suspended);
        RoundMenu ring = MenuManager.menu.roundMenu;
        assertTrue(ring.isShown());
        RingMenuView groups = ring.ringMenu;
        assertEquals("Customization", ((TextView) groups.getSelectedItem().children.get(0).findViewById(R.id.item_title)).getText().toString());

        touchGroup(ring, 1);
        assertEquals(1, groups.selectedIndex);
        touchItem(ring, "Quiz");
        assertFalse(MenuManager.suspended);
        assertEquals(QuizActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The same ring view is reused when the menu opens again, so the earlier reference stays
        // valid.
        main.onRightMenuOpen(null);
        idle();
        touchGroup(ring, 2);
        assertEquals(2, groups.selectedIndex);
        touchItem(ring, "Backup");
        assertEquals(ActivityBackupRestore.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void press(KeyboardView keyboard, int code, int[] codes) {
        // getOnKeyboardActionListener is protected in KeyboardView, so it is called by reflection;
        // keys are then sent straight to the listener without touching the key views.
        KeyboardView.OnKeyboardActionListener listener = ReflectionHelpers.callInstanceMethod(keyboard, "getOnKeyboardActionListener");
        listener.onKey(code, codes);
    }

    @Test
    public void theInAppKeyboardTypesIntoTheSearchAndSwitchesToEnglish() throws Exception {
        // The integer under b27 and the overlay permission are set before the app starts; with
        // them the search field gets the AzerbaijaniKeyboard attached.
        PreferenceStore.putInt(app, "b27", 2);
        ShadowSettings.setCanDrawOverlays(true);
        DictionaryActivity main = startApp();
        AutoCompleteTextView search = ReflectionHelpers.getField(main, "searchInput");
        main.focusAndShowKeyboard(search);
        KeyboardView keyboard = ReflectionHelpers.getField(main, "keyboardView");
        assertNotNull(keyboard.getParent());
        assertTrue(keyboard.getKeyboard() instanceof AzerbaijaniKeyboard);

        // Types g, ə and l, then x and a delete, leaving "gəl".
        for (char letter : "gəl".toCharArray()) press(keyboard, letter, null);
        press(keyboard, 'x', null);
        press(keyboard, Keyboard.KEYCODE_DELETE, null);
        idle();
        assertEquals("gəl", search.getText().toString());

        // Code -14 switches the layout; afterwards no key has ə as its first code.
        press(keyboard, -14, null);
        boolean schwa = false;
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) schwa |= key.codes[0] == 'ə';
        assertFalse(schwa);

        search.setText("");
        press(keyboard, 'b', null);
        press(keyboard, 'o', null);
        boolean suggested = false;
        // Suggestions arrive after a delay, so the loop idles and sleeps up to 50 times, 20 ms
        // each, until "book" appears for the prefix "bo".
        for (int i = 0; i < 50 && !suggested; i++) {
            idle();
            Thread.sleep(20);
            for (int item = 0; item < search.getAdapter().getCount(); item++) {
                suggested |= "book".equals(search.getAdapter().getItem(item).toString());
            }
        }
        assertTrue(suggested);
    }
}
