/*
 * Builds an Android soft keyboard from an XML layout and replaces each key's printed label with a
 * custom-drawn icon. The superclass parses the layout and calls createKeyFromXml for every key,
 * which creates a LatinKey. A LatinKey remaps listed key codes to one or two characters and picks
 * one of three Drawable classes to paint the key. The enter key is remembered during parsing so
 * setImeOptions can relabel it later. A static typeface is loaded before parsing starts because
 * the key constructors need it.
 */
package com.lantavel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Defaults;

public class KannadaKeyboard extends Keyboard {

	/**
	 * Set during layout parsing. It stays null when no key has code 10, and then setImeOptions
	 * returns without changing anything.
	 */
	private Key mEnterKey;
	/**
	 * Static so that it is already set while the superclass constructor parses the XML and builds
	 * LatinKeys, before any instance field is assigned. Every new keyboard reloads it, and all
	 * instances share the latest one.
	 */
	private static Typeface typeface;
	/**
	 * Assigned only after super returns, so it is still null while keys are being built. The
	 * drawables read it only inside draw, which runs later.
	 */
	Context context;


	public KannadaKeyboard(Context context, int xmlLayoutResId) {
		super(initilize(context), xmlLayoutResId);
		this.context = context;
	}

	/**
	 * Called inside the super(...) argument list, the only place where code can run before the
	 * superclass constructor parses the layout.
	 */
	private static Context initilize(Context context) {
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
		return context;
	}

	public KannadaKeyboard(Context context, int xmlLayoutResId, CharSequence characters, int columns, int horizontalPadding) {
		super(initilize(context), xmlLayoutResId, characters, columns, horizontalPadding);
		this.context = context;
	}

	@Override
	protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {


		Key key = new LatinKey(res, parent, x, y, parser);
		// Code 10 is the newline character. If several keys carry it, the last one parsed is kept.
		if (key.codes[0] == 10) {
			mEnterKey = key;
		}

		return key;
	}

	/**
	 * The mask keeps the action bits and the no-enter-action flag. For example, IME_ACTION_SEND
	 * combined with IME_FLAG_NO_ENTER_ACTION keeps the flag bit, matches no action case and lands
	 * in default.
	 */
	void setImeOptions(Resources res, int options) {
		if (mEnterKey == null) {
			return;
		}
		// the cases fall through, so every action ends with the search icon
		switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
			case EditorInfo.IME_ACTION_GO:
				mEnterKey.icon = null;
				mEnterKey.iconPreview = null;
				mEnterKey.label = res.getText(R.string.go_key);
			case EditorInfo.IME_ACTION_SEARCH:

				mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp_new);
				mEnterKey.label = null;
			case EditorInfo.IME_ACTION_SEND:
				mEnterKey.icon = null;
				mEnterKey.iconPreview = null;
				mEnterKey.label = res.getText(R.string.send_key);
			case EditorInfo.IME_ACTION_NEXT:
				mEnterKey.icon = null;
				mEnterKey.iconPreview = null;
				mEnterKey.label = res.getText(R.string.next_key);
			default:

				mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp_new);
				mEnterKey.label = null;
				break;
		}
	}

	class LatinKey extends Keyboard.Key {

		public LatinKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
			super(res, parent, x, y, parser);
			// Shifted keys and keys with no codes keep the label and icon from the XML untouched.
			if (codes == null || codes.length < 1 || isShifted()) {
				return;
			}
			String newLabel = null;

			// Each listed code maps to a string whose first character becomes the main glyph and
			// whose second character, if any, becomes the small upper glyph.
			switch (codes[0]) {
				case 460:
					newLabel = ",.";
					break;

				case 650:
					newLabel = "ಂ";
					break;

				case 660:
					newLabel = ".,";
					break;

				case 670:
					newLabel = "ೕ";
					break;

				case 680:
					newLabel = "ನ";
					break;

				case 690:
					newLabel = "3\u0ce9";
					break;

				case 700:
					newLabel = "ವ";
					break;

				case 710:
					newLabel = "\u0cb2\u0cb3";
					break;
				case 720:
					newLabel = "\u0cb8\u0cb6";
					break;

				case 730:
					newLabel = "8\u0cee";
					break;

				case 740:
					newLabel = "ಷ";
					break;
				case 750:
					newLabel = "ಯ";
					break;
				case 760:
					newLabel = "\u0ccd";
					break;
				case 770:
					newLabel = ")@";
					break;
				case 780:
					newLabel = "(-";
					break;
				case 790:
					newLabel = "9\u0cef";
					break;
				case 800:
					newLabel = "0\u0ce6";
					break;
				case 810:
					newLabel = "1\u0ce7";
					break;
				case 820:
					newLabel = "4\u0cea";
					break;

				case 830:
					newLabel = "ಮಣ";
					break;

				case 840:
					newLabel = "5\u0ceb";
					break;

				case 850:
					newLabel = "7\u0ced";
					break;

				case 860:
					newLabel = "|\\";
					break;

				case 870:
					newLabel = "2\u0ce8";
					break;
				case 880:
					newLabel = "\u0cd6";
					break;
				case 890:
					newLabel = "6\u0cec";
					break;
				case 900:
					newLabel = "ೄ";
					break;
				case 970:
					newLabel = "ಡಢ";
					break;
				case 980:
					newLabel = "ಚಛ";
					break;
				case 990:
					newLabel = "ಕಖ";
					break;
				case 1000:
					newLabel = "ೃಋ";
					break;
				case 1010:
					newLabel = "ಾಆ";
					break;
				case 1020:
					newLabel = "ಞಃ";
					break;
				case 1030:
					newLabel = "ೋಓ";
					break;
				case 1040:
					newLabel = "ೇಏ";
					break;
				case 1050:
					newLabel = "ಗಘ";
					break;
				case 1060:
					newLabel = "್ಅ";
					break;
				case 1070:
					newLabel = "ಿಇ";
					break;
				case 1080:
					newLabel = "ುಉ";
					break;
				case 1090:
					newLabel = "ೆಎ";
					break;
				case 1100:
					newLabel = "ಟಠ";
					break;
				case 1110:
					newLabel = "ದಧ";
					break;
				case 1120:
					newLabel = "ಜಝ";
					break;
				case 1130:
					newLabel = "ೌಔ";
					break;
				case 1140:
					newLabel = "ೀಈ";
					break;
				case 1150:
					newLabel = "ೊಒ";
					break;
				case 1160:
					newLabel = "ೂಊ";
					break;
				case 1170:
					newLabel = "ಹಙ";
					break;
				case 1180:
					newLabel = "ತಥ";
					break;
				case 1190:
					newLabel = "ೈಐ";
					break;
				case 1200:
					newLabel = "ರಱ";
					break;
				case 1210:
					newLabel = "ಬಭ";
					break;
				case 1220:
					newLabel = "ಪಫ";
					break;
				// This key always shows the Defaults.keyLabel text drawn in the default typeface.
				case -13:
					label = null;
					icon = new DefaultKeyDrawable(this, Defaults.keyLabel, width, height);
					break;
				// Any code not listed keeps its XML icon, wrapped so it draws at that icon's own
				// bounds. Without an icon, the XML label text is redrawn by DefaultKeyDrawable,
				// and label is cleared so only the drawable paints.
				default:
					if (icon != null) {
						label = null;
						icon = new IconDrawable(this, icon, width, height);
					} else {
						String keycodestext = "";
						if (codes.length > 0) {
							keycodestext = label.toString();
						}
						label = null;
						icon = new DefaultKeyDrawable(this, keycodestext, width, height);
					}
					break;
			}


			// The key's codes are replaced by the characters' values, so pressing it sends the new
			// characters, not the XML code. For example, code 830 with "ಮಣ" gets two codes,
			// drawing the first character large in the centre and the second small at the upper
			// left.
			if (newLabel != null) {

				label = null;
				// A one-character mapping gets an empty upper text, so only the centre glyph is
				// drawn.
				if (newLabel.length() == 1) {
					codes = new int[]{newLabel.charAt(0)};
					icon = new SpecialKeyDrawable(this, typeface, newLabel.substring(0, 1), "", width, height);
				} else if (newLabel.length() >= 2) {
					codes = new int[]{newLabel.charAt(0), newLabel.charAt(1)};
					icon = new SpecialKeyDrawable(this, typeface, newLabel.substring(0, 1), newLabel.substring(1, 2), width, height);
				} else {
					codes = new int[0];
					icon = new SpecialKeyDrawable(this, typeface, "", "", width, height);
				}
			}
		}

		/**
		 * For code -3 the y coordinate is reduced before the superclass test, so a touch at y = 50
		 * is checked as y = 40.
		 */
		@Override
		public boolean isInside(int x, int y) {
			if (codes[0] == -3) { // cancel key: touch area shifted 10 pixels down
				y -= 10;
			}
			return super.isInside(x, y);
		}

		@Override
		public void onReleased(boolean inside) {
			super.onReleased(inside);
		}
	}

	/**
	 * Delegates drawing, size, alpha and color filter to the key's XML icon. The key object is
	 * held alongside but not read here.
	 */
	class IconDrawable extends Drawable {
		private final Drawable drawable;
		private final LatinKey latinKey;

		public IconDrawable(LatinKey latinKey, Drawable drawable, int width, int height) {
			this.latinKey = latinKey;
			this.drawable = drawable;
			// The bounds come from the wrapped drawable, so its placement and size are unchanged.
			setBounds(drawable.getBounds());
		}

		@Override
		public void draw(Canvas canvas) {
			drawable.draw(canvas);
		}

		@Override
		public int getIntrinsicHeight() {
			return drawable.getIntrinsicHeight();
		}

		@Override
		public int getIntrinsicWidth() {
			return drawable.getIntrinsicWidth();
		}

		@Override
		public void setAlpha(int alpha) {
			drawable.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter colorfilter) {
			drawable.setColorFilter(colorfilter);
		}

		@Override
		public int getOpacity() {
			return PixelFormat.OPAQUE;
		}
	}

	/**
	 * Draws two texts on a key in the shared typeface: a larger main glyph centred low and a
	 * smaller upper glyph in the upper-left area.
	 */
	class SpecialKeyDrawable extends Drawable {
		private final Paint paintMain;
		private final Paint paintUpper;
		private final String textMain;
		private final String textUpper;
		private final LatinKey latinKey;
		private Paint.FontMetrics fmMain;
		private Paint.FontMetrics fmUpper;

		public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String textMain, String textUpper, int width, int height) {
			this.latinKey = latinKey;
			this.textMain = textMain;
			this.textUpper = textUpper;

			paintMain = new Paint();

			paintMain.setAntiAlias(true);
			paintMain.setFakeBoldText(true);
			paintMain.setStyle(Paint.Style.FILL);
			paintMain.setTextAlign(Paint.Align.CENTER);
			paintMain.setTypeface(typeface);

			// Copied before the sizes are set, so both paints share anti-alias, fake bold, fill,
			// centred alignment and typeface but differ in size.
			paintUpper = new Paint(paintMain);

			// For example, with a height of 120 the main text is 36 and the upper text is 30.
			paintMain.setTextSize(0.3f * height);
			paintUpper.setTextSize(0.25f * height);

			Rect bounds = new Rect();
			bounds.left = 0;
			bounds.top = 0;
			bounds.right = width;
			bounds.bottom = height;
			setBounds(bounds);

			// The metrics are taken once, because the text sizes never change after construction.
			// The ascent and descent feed the baseline calculation in draw.
			fmMain = paintMain.getFontMetrics();
			fmUpper = paintUpper.getFontMetrics();
		}

		@Override
		public void draw(Canvas canvas) {
			// Colors are set again on every draw, so a key switches between the pressed colors and
			// the themed colors as its pressed state changes.
			if (latinKey.pressed) {
				paintMain.setColor(Color.WHITE);
				paintUpper.setColor(Color.CYAN);
			} else {
				PaintThemer.apply(context, R.color.key_main_color, paintMain);
				PaintThemer.apply(context, R.color.key_upper_color, paintUpper);
			}

			Rect bounds = getBounds();

			// For example, with bounds of 80 by 120, the main text is centred at x = 40 around y
			// target 85 (120 * 5 / 7 in integer math), and the upper text at x = 20 around y
			// target 30.
			canvas.drawText(textMain,
					bounds.width() / 2,
					BaselineCalculator.baseline(fmMain.ascent, fmMain.descent, 2, bounds.height() * 5 / 7),
					paintMain);

			canvas.drawText(textUpper,
					bounds.width() / 4,
					BaselineCalculator.baseline(fmUpper.ascent, fmUpper.descent, 2, bounds.height() / 4),
					paintUpper);
		}

		@Override
		public int getIntrinsicHeight() {
			return getBounds().height();
		}

		@Override
		public int getIntrinsicWidth() {
			return getBounds().width();
		}

		@Override
		public void setAlpha(int alpha) {
			// Only the main paint receives alpha and the color filter, so the upper text keeps its
			// own settings.
			paintMain.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter colorfilter) {
			paintMain.setColorFilter(colorfilter);
		}

		@Override
		public int getOpacity() {
			return PixelFormat.OPAQUE;
		}
	}

	/**
	 * Draws a single centred string in the default typeface, for keys with no character mapping.
	 */
	class DefaultKeyDrawable extends Drawable {
		private final LatinKey latinKey;
		private final Paint paintMain;
		private final String textMain;
		private Paint.FontMetrics fmMain;

		public DefaultKeyDrawable(LatinKey latinKey, String textMain, int width, int height) {
			paintMain = new Paint();

			paintMain.setAntiAlias(true);
			paintMain.setFakeBoldText(true);
			paintMain.setStyle(Paint.Style.FILL);
			paintMain.setTextAlign(Paint.Align.CENTER);
			paintMain.setTypeface(Typeface.DEFAULT);

			this.latinKey = latinKey;
			this.textMain = textMain;

			// Multi-character labels size to the smaller side, and single characters to the
			// height. For example, at 80 by 120, "abc" gets 24 and "a" gets 42.
			if (textMain.length() > 1) {
				paintMain.setTextSize(Math.min(width, height) * 0.3f);
			} else {
				paintMain.setTextSize(height * 0.35f);
			}

			Rect bounds = new Rect();
			bounds.left = 0;
			bounds.top = 0;
			bounds.right = width;
			bounds.bottom = height;
			setBounds(bounds);
			fmMain = paintMain.getFontMetrics();
		}

		@Override
		public void draw(Canvas canvas) {
			if (latinKey.pressed) {
				paintMain.setColor(Color.WHITE);
			} else {
				PaintThemer.apply(context, R.color.key_main_color, paintMain);
			}

			Rect bounds = getBounds();

			// Centred horizontally, with the baseline computed around half the height.
			canvas.drawText(textMain,
					bounds.width() / 2,
					BaselineCalculator.baseline(fmMain.ascent, fmMain.descent, 2, bounds.height() / 2),
					paintMain);
		}

		@Override
		public int getIntrinsicHeight() {
			return getBounds().height();
		}

		@Override
		public int getIntrinsicWidth() {
			return getBounds().width();
		}

		@Override
		public void setAlpha(int alpha) {
			paintMain.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter colorfilter) {
			paintMain.setColorFilter(colorfilter);
		}

		@Override
		public int getOpacity() {
			return PixelFormat.OPAQUE;
		}
	}
}
