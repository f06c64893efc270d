/*
 * Keyboard view that reports configuration changes to an optional listener and remaps long
 * presses: the cancel key sends an options code, and a key with several codes sends its second
 * code instead of the base popup behaviour.
 */
package com.lantavel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

@SuppressLint("NewApi")
public class LatinKeyboardView extends KeyboardView {

	/**
	 * Stays null until set, in which case configuration changes are not forwarded.
	 */
	private OnConfigurationChangeListener onConfigurationChangeListener;

	static final int KEYCODE_OPTIONS = -100;

	public LatinKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (onConfigurationChangeListener != null) {
			onConfigurationChangeListener.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean onLongPress(Keyboard.Key key) {
		// Only the first code is tested; returning true marks the long press as handled.
		if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
			getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
			return true;
		} else if (key.codes.length > 1) {
			// A key with codes {97, 225} sends 225 on long press.
			getOnKeyboardActionListener().onKey(key.codes[1], null);
			return true;
		} else {
			// Keys with a single code fall back to the base view's long-press handling.
			return super.onLongPress(key);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		return super.onTouchEvent(me);
	}

	// listener notified when the view's configuration changes
	public void setOnConfigurationChangeListener(OnConfigurationChangeListener onConfigurationChangeListener) {
		this.onConfigurationChangeListener = onConfigurationChangeListener;
	}

	interface OnConfigurationChangeListener {
		void onConfigurationChanged(Configuration newConfig);
	}

}
