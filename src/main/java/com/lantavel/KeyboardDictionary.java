/*
 * Runs an in-app soft keyboard inside the host activity. It builds six Keyboard layouts by
 * reflection from a class named after the app, shows one of them in a KeyboardViewCustom, and
 * turns key presses into edits of the focused EditText. Key presses arrive at
 * KeyboardActionHandler.onKey, which picks by code between deleting, toggling shift, switching
 * layouts, sending Enter key events and inserting characters at the selection start. The handler
 * shares the outer layout fields, and most layout decisions compare the view's current keyboard by
 * identity against them. A configuration change rebuilds every layout and picks the starting one
 * again, which drops any shift state.
 */
package com.lantavel;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class KeyboardDictionary {
    /**
     * Custom key codes that handleCharacter expands into a fixed multi-character sequence instead
     * of inserting a single char; they sit near the top of the 16-bit range so they cannot clash
     * with the plain character codes that layouts send.
     */
    public static final int BANGLA_2 = 0xFFFC;// 65532
    public static final int BANGLA_1 = 0xFFFB;// 65531

    public static final int BANGLA_RA_FLA = 0xfff0;// 65520
    public static final int BANGLA_ZA_FLA = 0xfff1;// 65521
    public static final int BANGLA_REF = 0xfff2; // 65522
    public static final int KHEMER = 0xfff3;// 65523

    public static final int TAMIL_1 = 0xfff4;// 65524
    public static final int TAMIL_2 = 0xfff5;// 65525
    public static final int TAMIL_3 = 0xfff6;// 65526
    public static final int TAMIL_4 = 0xfff7;// 65527
    public static final int ARABIC_1 = 0xfff8;// 65528
    public static final int ARABIC_2 = 0xfff9;// 65529
    public static final int ARABIC_3 = 0xfffa;// 65530

    /**
     * Base and shifted layout pairs; handleShift swaps within a pair, and a field stays null when
     * reflective creation fails.
     */
    private Keyboard englishKeyboardQwerty;
    private Keyboard englishKeyboardQwertyShift;
    private Keyboard latinKeyboardQwerty;
    private Keyboard latinKeyboardQwertyShift;
    private Keyboard latinKeyboardSymbols;
    private Keyboard latinKeyboardSymbolsShift;

    /**
     * Characters that onKey routes through sendKey instead of handleCharacter, read once from a
     * string resource.
     */
    private String mWordSeparators;

    private Activity mHostActivity;
    private KeyboardViewCustom mKeyboardView;

    /**
     * Explicit target for input; when set, getCurrentFocus returns it in place of the window
     * focus.
     */
    View currentFocussedView = null;

    public KeyboardDictionary(Activity hostActivity, KeyboardViewCustom kv) {
        try {
            mHostActivity = hostActivity;
            mKeyboardView = kv;

            // The listener is installed before the layouts are built, so a later configuration
            // change reruns initKeyboards against this same view.
            mKeyboardView.setOnConfigurationChangeListener(new Configuration());
            mWordSeparators = mHostActivity.getResources().getString(R.string.word_separators);
            initKeyboards();

            // Key previews are turned off, and the activity's soft input mode is set to always
            // hidden, so the system keyboard stays away and only this view takes input.
            mKeyboardView.setPreviewEnabled(false);
            mKeyboardView.setOnKeyboardActionListener(new KeyboardActionHandler());
            mHostActivity.getWindow().setSoftInputMode
                    (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            // Any failure is only logged, so the object may be left partly set up, for example
            // with null layouts or with no action listener.
            e.printStackTrace();
        }
    }

    /**
     * Builds the class name by capitalising the first letter of appName, so "azerbaijani" becomes
     * "com.lantavel.AzerbaijaniKeyboard"; an empty appName makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static Class<?> getKeyboardClass(String appName) throws ClassNotFoundException {
        String className =
                "com.lantavel." + appName.substring(0, 1).toUpperCase() + appName.substring(1) + "Keyboard";
        return Class.forName(className);
    }

    /**
     * Creates a layout through the subclass's public (Context, int) constructor; every reflective
     * failure, including an exception thrown by that constructor, is logged and turned into null.
     */
    private static Keyboard getKeyboardObject(Activity activity, String appName, int layoutResId) {
        try {
            Class<?> cls = getKeyboardClass(appName);
            @SuppressWarnings("unchecked")
            Constructor<Keyboard> constructor =
                    (Constructor<Keyboard>) cls.getConstructor(new Class[]{Context.class, int.class});
            return constructor.newInstance(new Object[]{activity, layoutResId});

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void handleSwipe() {
        try {
            // Swiping either way toggles the language: from either English layout it goes to the
            // base latin layout, and from any other layout, including the symbol ones, it goes to
            // the English layout.
            Keyboard currentKeyboard = mKeyboardView.getKeyboard();
            if (currentKeyboard == englishKeyboardQwerty ||
                    currentKeyboard == englishKeyboardQwertyShift) {
                mKeyboardView.setKeyboard(latinKeyboardQwerty);
            } else {
                mKeyboardView.setKeyboard(englishKeyboardQwerty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initKeyboards() {
        // Each layout is a fresh instance, so after a rebuild the view still holds an old object,
        // and the identity checks in the set methods fail and force the new layout in.
        String appName = Util.getAppName(mHostActivity);
        latinKeyboardQwerty = getKeyboardObject(mHostActivity, appName, R.xml.qwerty);
        // If the first layout cannot be created, the rest are skipped and the earlier fields,
        // possibly from a previous build, are kept.
        if(latinKeyboardQwerty == null) return;
        latinKeyboardQwertyShift = getKeyboardObject(mHostActivity, appName, R.xml.qwerty_shift);
        latinKeyboardSymbols = getKeyboardObject(mHostActivity, appName, R.xml.symbols);
        latinKeyboardSymbolsShift = getKeyboardObject(mHostActivity, appName, R.xml.symbols_shift);
        englishKeyboardQwerty = getKeyboardObject(mHostActivity, appName, R.xml.qwerty_english);
        englishKeyboardQwertyShift = getKeyboardObject(mHostActivity, appName, R.xml.qwerty_english_shift);

        // The latin layout starts only when Defaults.keyboardMode is 0 and the stored "b27" value,
        // which defaults to the widget state, is also 0; any other combination starts the English
        // layout.
        if(Defaults.keyboardMode == 0 && PreferenceStore.getInt(mHostActivity, "b27", Util.getWidgetState(mHostActivity)) == 0) {
            setBanglaKeyboard();
        }else {
            setEnglishKeyboard();
        }
    }

    public View getCurrentFocus() {
        // An explicitly set view is returned whatever its type; the window focus is returned only
        // when it is an EditText, so callers may cast the result after a null check.
        if (currentFocussedView != null) return currentFocussedView;
        View focus = mHostActivity.getWindow().getCurrentFocus();
        if(focus == null) return null;
        if (focus instanceof EditText) return focus;
        return null;
    }

    public void hideDictionaryKeyboard() {
        try {
            // GONE removes the view from layout as well as hiding it; no method shown here makes
            // it visible again.
            mKeyboardView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBanglaKeyboard() {
        try {
            // Returns early when the latin layout is already showing, so its current shift flags
            // are left unchanged.
            if (mKeyboardView.getKeyboard() == latinKeyboardQwerty) return;
            mKeyboardView.setKeyboard(latinKeyboardQwerty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCurrentFocussedView(View currentFocussedView) {
        this.currentFocussedView = currentFocussedView;
    }

    public void setEnglishKeyboard() {
        try {
            // Same early return as setBanglaKeyboard, here for the English base layout.
            if (mKeyboardView.getKeyboard() == englishKeyboardQwerty) return;
            mKeyboardView.setKeyboard(englishKeyboardQwerty);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setKeyboard(boolean english) {
        if (english) setEnglishKeyboard();
        else setBanglaKeyboard();
    }

    /**
     * Rebuilds all layouts on a configuration change, since Keyboard computes key sizes from the
     * display when it is created.
     */
    class Configuration implements KeyboardViewCustom.OnConfigurationChangeListener {
        @Override
        public void onConfigurationChanged(android.content.res.Configuration newConfig) {
            initKeyboards();
        }
    }

    class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
        /**
         * Only read by updateShiftKeyState; a nonzero value keeps the latin layouts shifted after
         * a word separator.
         */
        int caps = 0;

        private void clearFocussedView() {
            try {
                // A null focus or a focused view that is not an EditText throws here, and the
                // catch only logs it.
                EditText editText = ((EditText) getCurrentFocus());
                editText.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private String getWordSeparators() {
            return mWordSeparators;
        }

        /**
         * Inserts at the selection start without replacing a selected range, and does nothing when
         * no EditText has focus.
         */
        private void handleCharacter(int primaryCode) {
            View view = getCurrentFocus();
            if (view != null) {
                EditText editText = ((EditText) view);
                Editable editable = editText.getText();
                int start = editText.getSelectionStart();
                if (mKeyboardView.isShifted()) {
                    // Shift upper-cases the code point, so 'a' (97) becomes 'A' (65); the custom
                    // codes have no case mapping and pass through unchanged.
                    primaryCode = Character.toUpperCase(primaryCode);
                }

                if (BANGLA_1 == primaryCode) {
                    // All three inserts go to the same index, so each new char lands before the
                    // previous one and the text reads in reverse order of the calls: 2453, 2509,
                    // 2487.
                    editable.insert(start, Character.toString((char) 2487));
                    editable.insert(start, Character.toString((char) 2509));
                    editable.insert(start, Character.toString((char) 2453));
                } else if (BANGLA_2 == primaryCode) {
                    editable.insert(start, Character.toString((char) 2462));
                    editable.insert(start, Character.toString((char) 2509));
                    editable.insert(start, Character.toString((char) 2460));
                } else if (BANGLA_RA_FLA == primaryCode) {
                    editable.insert(start, Character.toString((char) 2480));
                    editable.insert(start, Character.toString((char) 2509));
                } else if (BANGLA_ZA_FLA == primaryCode) {
                    editable.insert(start, Character.toString((char) 2479));
                    editable.insert(start, Character.toString((char) 2509));
                } else if (BANGLA_REF == primaryCode) {
                    editable.insert(start, Character.toString((char) 2509));
                    editable.insert(start, Character.toString((char) 2480));
                } else if (KHEMER == primaryCode) {
                    // Multi-char sequences are inserted in a single call, so here the text follows
                    // the literal order.
                    editable.insert(start, "\u17c1\u17c7");
                } else if (TAMIL_1 == primaryCode) {
                    editable.insert(start, "\u0ba4\u0bcd\u0bb0");
                } else if (TAMIL_2 == primaryCode) {
                    editable.insert(start, "\u0b95\u0bcd\u0bb7");
                } else if (TAMIL_3 == primaryCode) {
                    editable.insert(start, "\u0bb7\u0bcd\u0bb0");
                } else if (TAMIL_4 == primaryCode) {
                    editable.insert(start, "\u0bb8\u0bcd\u0bb0\u0bc0");
                } else if (ARABIC_1 == primaryCode) {
                    editable.insert(start, "\u0644\u0623");
                } else if (ARABIC_2 == primaryCode) {
                    editable.insert(start, "\u0644\u0627");
                } else if(ARABIC_3 == primaryCode){
                    editable.insert(start, "\u0644\u0622");
                }else {
                    // The cast keeps only the low 16 bits, so any code above 0xFFFF is truncated.
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }
        }

        private void handleShift() {
            if (mKeyboardView == null) return;
            Keyboard currentKeyboard = mKeyboardView.getKeyboard();
            // Each branch swaps the layout for its partner and sets the shifted flag on both, so
            // the flag on the layout now showing matches what it displays.
            if (currentKeyboard == latinKeyboardQwerty) {
                latinKeyboardQwerty.setShifted(true);
                mKeyboardView.setKeyboard(latinKeyboardQwertyShift);
                latinKeyboardQwertyShift.setShifted(true);
            } else if (currentKeyboard == latinKeyboardQwertyShift) {
                latinKeyboardQwertyShift.setShifted(false);
                mKeyboardView.setKeyboard(latinKeyboardQwerty);
                latinKeyboardQwerty.setShifted(false);
            } else if (currentKeyboard == latinKeyboardSymbols) {
                latinKeyboardSymbols.setShifted(true);
                mKeyboardView.setKeyboard(latinKeyboardSymbolsShift);
                latinKeyboardSymbolsShift.setShifted(true);
            } else if (currentKeyboard == latinKeyboardSymbolsShift) {
                latinKeyboardSymbolsShift.setShifted(false);
                mKeyboardView.setKeyboard(latinKeyboardSymbols);
                latinKeyboardSymbols.setShifted(false);
            } else if (currentKeyboard == englishKeyboardQwerty) {
                englishKeyboardQwerty.setShifted(true);
                mKeyboardView.setKeyboard(englishKeyboardQwertyShift);
                englishKeyboardQwertyShift.setShifted(true);
            } else if (currentKeyboard == englishKeyboardQwertyShift) {
                englishKeyboardQwertyShift.setShifted(false);
                mKeyboardView.setKeyboard(englishKeyboardQwerty);
                englishKeyboardQwerty.setShifted(false);
            }
        }

        /**
         * Down and up are sent in separate try blocks, so the up event still goes out if
         * dispatching the down event throws.
         */
        private void keyDownUp(int keyEventCode) {
            View view = getCurrentFocus();
            if (view == null) return;
            EditText editText = ((EditText) view);
            try {
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            View view = getCurrentFocus();
            if (view != null) {
                EditText editText = ((EditText) view);
                Editable editable = editText.getText();
                int start = editText.getSelectionStart();
                // The separator test comes first, so any code in the separator string, which may
                // include 10 or digits, goes to sendKey and never reaches the later branches.
                if (isWordSeparator(primaryCode)) {
                    sendKey(primaryCode);
                    updateShiftKeyState();
                } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    // Deletes the one char before the cursor; at position 0 nothing happens.
                    if (editable != null && start > 0) {
                        editable.delete(start - 1, start);
                    }
                } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                    handleShift();
                } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                    hideDictionaryKeyboard();
                } else if (primaryCode == -13) {
                    // Codes -13, -14 and -15 switch layout and also empty the focused field
                    // through clearFocussedView.
                    mKeyboardView.setKeyboard(latinKeyboardQwerty);
                    clearFocussedView();
                } else if (primaryCode == -14 || primaryCode == -15) {
                    mKeyboardView.setKeyboard(englishKeyboardQwerty);
                    clearFocussedView();
                } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE
                        && mKeyboardView.getKeyboard() != latinKeyboardSymbols
                        && mKeyboardView.getKeyboard() != latinKeyboardSymbolsShift) {
                    mKeyboardView.setKeyboard(latinKeyboardSymbols);
                } else if (primaryCode == 10) {
                    // Newline arrives as key events, not as an inserted char, so the EditText's
                    // own Enter handling decides the outcome.
                    view.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0));
                    view.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0));
                } else if (primaryCode == KeyboardViewCustom.KEYCODE_OPTIONS) {
                    // long press on the cancel key: nothing to do
                } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE && mKeyboardView != null) {
                    // Reached only from the symbol layouts, so the switch here always ends on the
                    // English base layout.
                    Keyboard currentKeyboard = mKeyboardView.getKeyboard();
                    Keyboard newKeyboard = latinKeyboardQwerty;
                    if (currentKeyboard == latinKeyboardSymbols
                            || currentKeyboard == latinKeyboardSymbolsShift) {
                        newKeyboard = englishKeyboardQwerty;
                    }
                    mKeyboardView.setKeyboard(newKeyboard);
                    if (newKeyboard == latinKeyboardSymbols) {
                        newKeyboard.setShifted(false);
                    }
                } else {
                    handleCharacter(primaryCode);
                }

            }
        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        private void sendKey(int keyCode) {
            switch (keyCode) {
                // Enter is sent as key events and then, by falling through, '\n' is also inserted
                // into the text.
                case '\n':
                    keyDownUp(KeyEvent.KEYCODE_ENTER);
                    // falls through: the newline is also inserted
                default:
                    if (keyCode >= '0' && keyCode <= '9') {
                        // Digits become key events, not inserted text: '7' (55) maps to 55 - 48 +
                        // KEYCODE_0 (7), which is 14, KEYCODE_7.
                        keyDownUp(keyCode - '0' + KeyEvent.KEYCODE_0);
                        break;
                    }
                    View view = getCurrentFocus();
                    if (view != null) {
                        EditText editText = ((EditText) view);
                        Editable editable = editText.getText();
                        int start = editText.getSelectionStart();
                        // Inserts at the selection start like handleCharacter, with no shift
                        // handling.
                        editable.insert(start, String.valueOf((char) keyCode));
                    }
                    break;
            }
        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeLeft() {
            handleSwipe();
        }

        @Override
        public void swipeRight() {
            handleSwipe();
        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }

        /**
         * Acts only on the two latin letter layouts and sets the view's shift state from caps, so
         * with caps at 0 shift is cleared after each separator.
         */
        private void updateShiftKeyState() {
            if (mKeyboardView == null) return;
            if ((latinKeyboardQwerty == mKeyboardView.getKeyboard() ||
                    latinKeyboardQwertyShift == mKeyboardView.getKeyboard())) {
                mKeyboardView.setShifted(caps != 0);
            }
        }

        /**
         * Truncates the code to a char and looks it up in the separator string, so a space (32)
         * matches if the resource contains " ".
         */
        public boolean isWordSeparator(int code) {
            return getWordSeparators().contains(String.valueOf((char) code));
        }
    }
}
