/*
 * Builds an Android soft keyboard whose keys come from an XML layout and are then given custom
 * Drawable icons that paint their own labels. On construction, a shared asset typeface is stored
 * first. The base Keyboard then parses the layout and calls createKeyFromXml for each key, which
 * wraps it in a LatinKey. LatinKey maps the key's first code to a one- or two-character string,
 * rewrites the codes from it and picks one of three drawables. The drawables read the key's
 * pressed flag and the outer keyboard's context each time they draw. setImeOptions can be called
 * afterwards to change the key with code 10 that was remembered during parsing.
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

public class TeluguKeyboard extends Keyboard {
    /**
     * Static so that initilize can set it before the superclass constructor runs. Every new
     * keyboard reloads it, and all keyboards share the last one loaded.
     */
    private static Typeface typeface;
    /**
     * Holds the last parsed key whose first code is 10 (newline), or null if the layout has none.
     */
    private Key mEnterKey;
    /**
     * Still null while the superclass constructor builds the keys; the drawables only read it
     * later, when they draw.
     */
    Context context;

    /**
     * Passes the context through initilize inside the super call, so the typeface is loaded before
     * Keyboard parses xmlId and creates keys that use it.
     */
    public TeluguKeyboard(Context context, int xmlId) {
        super(initilize(context), xmlId);
        this.context = context;

    }

    /**
     * Returns its argument unchanged. Its only effect is loading the font, which is what lets it
     * sit inside a super(...) argument list.
     */
    private static Context initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        // Every layout key becomes a LatinKey, whose constructor swaps its label for a custom
        // drawable.
        Key key = new LatinKey(res, parent, x, y, parser);
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * Does nothing when no enter key was parsed. The masked value keeps only the action bits and
     * the no-enter-action flag, so when that flag is set the value matches none of the action
     * cases and only the default branch runs.
     */
    void setImeOptions(Resources res, int options) {
        if (mEnterKey != null) {
            // every case falls through into the next one
            switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.go_key);
                case EditorInfo.IME_ACTION_SEARCH:
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                case EditorInfo.IME_ACTION_SEND:
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.send_key);
                case EditorInfo.IME_ACTION_NEXT:
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.next_key);
                default:
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                    break;
            }
        }
    }

    /**
     * Draws two strings on a key: a large main character near the center and a smaller upper
     * character toward the top-left. The colors depend on whether the key is pressed.
     */
    class SpecialKeyDrawable extends Drawable {

        private final Paint paintMain, paintUpper;
        private final String textMain, textUpper;
        private final LatinKey latinKey;
        private Paint.FontMetrics fmMain, fmUpper;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface tf, String textMain, String textUpper, int width, int height) {
            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;

            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(tf);

            // Copied before the sizes are set, so both paints share antialiasing, fake bold,
            // centering and the typeface but differ in size.
            paintUpper = new Paint(paintMain);

            // Sizes follow the key height: a 100-pixel key gives main text 50 and upper text 30.
            paintMain.setTextSize((float) height * 0.5f);
            paintUpper.setTextSize((float) height * 0.3f);

            // initialize the Drawable bounds
            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = width;
            rect.bottom = height;
            setBounds(rect);

            // Metrics are read after the sizes are set because they depend on them, and every draw
            // call reuses them.
            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // Colors are reset on each draw because the pressed flag changes between frames;
            // unpressed colors come from the color resources via PaintThemer.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                PaintThemer.apply(context, R.color.key_main_color, paintMain);
                PaintThemer.apply(context, R.color.key_upper_color, paintUpper);
            }

            Rect r = getBounds();
            // For an 80 by 140 key the main text goes at x 40 with vertical target 100 (140*5/7),
            // and the upper text at x 20 with target 35 (140/4). Integer division truncates each
            // of these values.
            canvas.drawText(textMain, r.width() / 2,
                    BaselineCalculator.baseline(fmMain.ascent, fmMain.descent, 2, r.height() * 5 / 7),
                    paintMain);
            canvas.drawText(textUpper, r.width() / 4,
                    BaselineCalculator.baseline(fmUpper.ascent, fmUpper.descent, 2, r.height() / 4),
                    paintUpper);
        }

        @Override
        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paintMain.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }
    }

    /**
     * Wraps an existing key icon. It adopts that icon's current bounds and forwards drawing,
     * alpha, color filter and intrinsic size to it.
     */
    class IconDrawable extends Drawable {

        private final Drawable drawable;
        private final LatinKey latinKey;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = drawable;
            Rect rect = drawable.getBounds();
            setBounds(rect);
        }

        @Override
        public void draw(Canvas canvas) {
            drawable.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            drawable.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            drawable.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        @Override
        public int getIntrinsicWidth() {
            return drawable.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return drawable.getIntrinsicHeight();
        }
    }

    /**
     * Draws a single string on the key in the default system typeface rather than the asset font,
     * white when pressed and themed otherwise.
     */
    class DefaultKeyDrawable extends Drawable {

        private final Paint paintMain;
        private final String textMain;
        private final LatinKey latinKey;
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

            // Strings longer than one character are sized from the smaller side, so an 80 by 120
            // key gives 24. A single character, or an empty string, gets 0.35 of the height, which
            // is 42 here.
            if (textMain.length() > 1) {
                paintMain.setTextSize(Math.min(width, height) * 0.3f);
            } else {
                paintMain.setTextSize((float) height * 0.35f);
            }

            // initialize the Drawable bounds
            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = width;
            rect.bottom = height;
            setBounds(rect);

            fmMain = paintMain.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {

            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                PaintThemer.apply(context, R.color.key_main_color, paintMain);
            }

            Rect r = getBounds();
            // The text is centered horizontally, with its vertical target at half the height.
            canvas.drawText(textMain, r.width() / 2, BaselineCalculator.baseline(fmMain.ascent, fmMain.descent, 2, r.height() / 2), paintMain);
        }

        @Override
        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paintMain.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }

    }

    /**
     * Key that replaces its layout label with one of the drawables above and, for listed codes,
     * replaces its codes with the characters of a mapped string.
     */
    class LatinKey extends Keyboard.Key {
        public LatinKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // Only keys that have codes and are built while the enclosing keyboard reports not
            // shifted are rewritten; the others keep the label and icon the layout gave them.
            if (codes != null && codes.length > 0 && !isShifted()) {
                // The default "0" is kept by codes 800 and 1120, so those keys end up sending the
                // code of '0' (48) and show "0" as their main text.
                String text = "0";
                switch (codes[0]) {
                    // Shows Defaults.keyLabel through a plain drawable. Setting text to null keeps
                    // its codes as the layout set them.
                    case -13:
                        label = null;
                        icon = new DefaultKeyDrawable(this, Defaults.keyLabel, width, height);
                        text = null;
                        break;
                    case 650:
                        text = "\u0c41\u0c09";
                        break;
                    case 660:
                        text = "షయ";
                        break;
                    case 670:
                        text = "లళ";
                        break;
                    case 680:
                        text = "రఱ";
                        break;
                    case 690:
                        text = "3";
                        break;
                    case 700:
                        text = "కఖ";
                        break;
                    case 710:
                        text = "తథ";
                        break;
                    case 720:
                        text = "చఛ";
                        break;
                    case 730:
                        text = "8";
                        break;
                    case 740:
                        text = "టఠ";
                        break;
                    case 750:
                        text = "ెఎ";
                        break;
                    case 760:
                        text = "ంఁ";
                        break;
                    case 770:
                        text = "ృఋ";
                        break;
                    case 780:
                        text = "ొఒ";
                        break;
                    case 790:
                        text = "9";
                        break;
                    case 800:
                    case 1120:
                        break;
                    case 810:
                        text = "1";
                        break;
                    case 870:
                        text = "2";
                        break;
                    case 820:
                        text = "4";
                        break;
                    case 830:
                        text = "పఫ";
                        break;
                    case 840:
                        text = "5";
                        break;
                    case 850:
                        text = "7";
                        break;
                    case 860:
                        text = "సశ";
                        break;

                    case 880:
                        text = "నవ";
                        break;
                    case 890:
                        text = "6";
                        break;
                    case 900:
                        text = "మణ";
                        break;

                    case 980:
                        text = "\u0c47\u0c0f";
                        break;
                    case 990:
                        text = "ఞ";
                        break;
                    case 1000:
                        text = "ాఆ";
                        break;
                    case 1010:
                        text = "3(";
                        break;
                    case 1020:
                        text = "ీఈ";
                        break;
                    case 1030:
                        text = "ూఊ";
                        break;
                    case 1040:
                        text = "బభ";
                        break;
                    case 1050:
                        text = "8]";
                        break;
                    case 1060:
                        text = "హఙ";
                        break;
                    case 1070:
                        text = "గఘ";
                        break;
                    case 1080:
                        text = "దధ";
                        break;
                    case 1090:
                        text = "ిఇ";
                        break;
                    case 1100:
                        text = "్అ";
                        break;
                    case 1110:
                        text = "9ః";
                        break;
                    case 460:
                        text = ",.";
                        break;
                    case 1130:
                        text = "1-";
                        break;
                    case 1140:
                        text = "4)";
                        break;
                    case 1150:
                        text = "ైఐ";
                        break;
                    case 1160:
                        text = "5{";
                        break;
                    case 1170:
                        text = "7[";
                        break;
                    case 1180:
                        text = "ోఓ";
                        break;
                    case 1190:
                        text = "2\\";
                        break;
                    case 1200:
                        text = "డఢ";
                        break;
                    case 1210:
                        text = "6}";
                        break;
                    case 1220:
                        text = "జఝ";
                        break;
                    case 970:
                        text = "ౌఔ";
                        break;
                    // Codes not listed keep their layout codes. An existing icon is wrapped;
                    // otherwise the label string is drawn by DefaultKeyDrawable. Both paths set
                    // text to null, so the rewrite below is skipped.
                    default:
                        if (icon != null) {
                            label = null;
                            text = null;
                            icon = new IconDrawable(this, icon, width, height);
                        } else {
                            String value = "";
                            if (codes.length > 0) {
                                value = label.toString();
                            }
                            label = null;
                            text = null;
                            icon = new DefaultKeyDrawable(this, value, width, height);
                        }
                        break;
                }

                // The string replaces both the codes and the look. Its first character becomes the
                // main code and the drawn main text, and a second character becomes the alternate
                // code and the upper text. For "3(" the codes become {51, 40}, drawn as "3" with
                // "(" above; any characters past the second are ignored.
                if (text != null) {
                    label = null;
                    if (text.length() == 1) {
                        codes = new int[]{text.charAt(0)};
                        icon = new SpecialKeyDrawable(this, typeface, text.substring(0, 1), "", width, height);
                    } else if (text.length() >= 2) {
                        codes = new int[]{text.charAt(0), text.charAt(1)};
                        icon = new SpecialKeyDrawable(this, typeface, text.substring(0, 1), text.substring(1, 2), width, height);
                    } else {
                        codes = new int[]{};
                        icon = new SpecialKeyDrawable(this, typeface, "", "", width, height);
                    }
                }
            }

        }

        @Override
        public boolean isInside(int x, int y) {
            // Moves the touch point up by 10 pixels for the cancel key, so its touch area sits 10
            // pixels lower than its bounds.
            if (codes[0] == KEYCODE_CANCEL) {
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
     * Same as the first constructor, for keyboards built from a character list; the font again
     * loads before the superclass builds its keys.
     */
    public TeluguKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
        super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = context;
    }
}
