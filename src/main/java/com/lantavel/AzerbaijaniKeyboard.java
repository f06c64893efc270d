package com.lantavel;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * The in-app keyboard of this app's language (KeyboardDictionary loads it by name), with the
 * Azerbaijani Latin letters of its XML layouts.
 */
public class AzerbaijaniKeyboard extends Keyboard {

    public AzerbaijaniKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }
}
