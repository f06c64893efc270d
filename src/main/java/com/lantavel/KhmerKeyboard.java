/*
 * Builds an Android soft-keyboard layout from XML in which almost every key is repainted by a
 * custom Drawable that draws text. While the base Keyboard parses the layout, it calls
 * createKeyFromXml for each key, and that method creates a LatinKey. The LatinKey constructor maps
 * the key's first code to one or two output characters and picks one of the three drawable classes
 * to paint the key. The key with code 10 is remembered so that setImeOptions can later relabel it
 * from the editor's action. A static Typeface loaded from the assets is shared by every keyboard
 * instance and must be loaded before parsing starts, so both constructors pass the context through
 * initilize first.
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

/**
 * Keyboard subclass whose inner key and drawable classes read its context field and the shared
 * typeface.
 */
public class KhmerKeyboard extends Keyboard {

    /**
     * Last parsed key whose first code is 10. It stays null if the layout has no such key, and
     * then setImeOptions does nothing.
     */
    private Key mEnterKey;
    /**
     * Read by the drawables when they pick their idle colours. It is only assigned after the super
     * constructor returns, which works because keys are drawn after construction.
     */
    Context context;

    /**
     * Static, so it is shared across instances and reloaded by each constructor call.
     */
    private static Typeface typeface;

    /**
     * Loads the shared typeface and returns the same context so it can be called inside the
     * super(...) argument list. That is the only place code can run before the base constructor
     * parses the XML and builds SpecialKeyDrawables that need the typeface.
     */
    private static Context initilize(Context context){
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");

        return context;
    }

    /**
     * Builds the keyboard from a full XML layout, and each key passes through createKeyFromXml.
     */
    public KhmerKeyboard(Context context, int xmlLayoutResId) {
        super(initilize(context), xmlLayoutResId);

        this.context = context;
    }

    /**
     * Builds the keyboard from a template plus a character sequence laid out in the given number
     * of columns, loading the typeface first like the other constructor.
     */
    public KhmerKeyboard(Context context, int layoutTemplateResId,
                         CharSequence characters, int columns, int horizontalPadding) {
        super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);

        this.context = context;
    }

    /**
     * Called by the base Keyboard once per key element while parsing, so every key in the layout
     * becomes a LatinKey.
     */
    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        Key key = new LatinKey(res, parent, x, y, parser);

        // Reads codes after the LatinKey constructor may have replaced them, so the check sees the
        // rewritten codes. If several keys match, the last one wins.
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * Sets the label or icon of the enter key according to the action in the
     * editor's ime options.
     */
    void setImeOptions(Resources res, int options) {
        // Without an enter key in the layout there is nothing to relabel.
        if (mEnterKey == null) {
            return;
        }

            // Masking keeps the action bits and the no-enter-action flag. If that flag is set, the
            // value matches no case and falls to default. For example, IME_ACTION_SEARCH (3) with
            // IME_FLAG_NO_ENTER_ACTION (0x40000000) gives 0x40000003, not 3.
            switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    // Text actions clear both icons so that the label is what the key shows.
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.go_key);
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.next_key);
                    break;
                // Icon actions clear the label instead, so that the drawable is what the key
                // shows.
                case EditorInfo.IME_ACTION_SEARCH:
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.send_key);
                    break;
                // Covers IME_ACTION_DONE, IME_ACTION_NONE, the unspecified action and any value
                // carrying the no-enter-action flag.
                default:
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                    break;
            }

    }

    /**
     * Key whose constructor rewrites the codes, label and icon parsed from XML, so that the key is
     * painted by one of the drawables below.
     */
    class LatinKey extends Key {
        public LatinKey(Resources res, Row parent, int x, int y,
                        XmlResourceParser parser) {
            super(res, parent, x, y, parser);

            // Keys without codes keep whatever the XML gave them.
            if (codes != null && codes.length > 0) {
                // If it's not in shifted state
                if (!isShifted()) {
                    String child = null;

                    // The case values are identifiers from the layout XML. Each case sets child to
                    // the characters the key should send, the main one first and then the upper
                    // one.
                    switch (codes[0]) {
                        // Draws the Defaults.keyLabel text instead of a label and leaves the
                        // parsed codes unchanged.
                        case -13:
                            label = null;
                            icon = new DefaultKeyDrawable(this, Defaults.keyLabel, width, height);
                            child = null;
                            break;

                        case 460:
                            child = ",|";
                            break;

                        case 650:
                            child = "\u1781\u1783";
                            break;

                        case 660:
                            child = ".";
                            break;

                        case 670:
                            child = "\u1792";
                            break;

                        case 680:
                            // Sets the codes and drawable directly instead of going through child.
                            // This lets the upper text keep both of its characters, whereas the
                            // child path below draws only one upper character.
                            codes = new int[] { 6044, 65523 };
                            icon = new SpecialKeyDrawable(this, typeface, "\u179c", "\u17c1\u17c7", width, height);
                            label = null;
                            child = null;
                            break;

                        case 690:
                            child = "\u17e3\"";
                            break;

                        case 700:
                            child = "\u1794\u1796";
                            break;

                        case 710:
                            child = "\u1793\u178e";
                            break;

                        case 720:
                            child = "\u1798\u17c6";
                            break;

                        case 730:
                            child = "\u17e8\u17cf";
                            break;

                        case 740:
                            child = "\u17c6\u17bb";
                            break;

                        case 750:
                            child = "\u17bb\u17c7";
                            break;

                        case 760:
                            child = "\u17d4\u17d5";
                            break;

                        case 770:
                            child = "@";
                            break;

                        case 780:
                            child = "-";
                            break;

                        case 790:
                            child = "\u17e9(";
                            break;

                        case 800:
                            child = "\u17e0)";
                            break;

                        case 810:
                            child = "\u17e1!";
                            break;

                        case 820:
                            child = "\u17e4\u17db";
                            break;

                        case 830:
                            child = "\u1785\u1787";
                            break;

                        case 840:
                            child = "\u17e5%";
                            break;

                        case 850:
                            child = "\u17e7\u17d0";
                            break;

                        case 860:
                            child = "\u17aa";
                            break;

                        case 870:
                            child = "\u17e2\u17d7";
                            break;

                        case 880:
                            child = "\u1782";
                            break;

                        case 890:
                            child = "\u17e6\u17cc";
                            break;

                        case 900:
                            child = "\u17ca?";
                            break;

                        case 970:
                            child = "\u17c0\u17bf";
                            break;

                        case 980:
                            child = "\u17cb\u17c9";
                            break;

                        case 990:
                            child = "\u179b\u17a1";
                            break;

                        case 1000:
                            child = "\u17ae\u17ad";
                            break;

                        case 1010:
                            child = "\u17c1\u17c2";
                            break;

                        // This child has three characters, but the child path below turns only the
                        // first two into codes and drawn text.
                        case 1020:
                            child = "\u17b6\u17b6\u17c6";
                            break;

                        case 1030:
                            child = "\u179f\u17c3";
                            break;

                        case 1040:
                            child = "\u178a\u178c";
                            break;

                        case 1050:
                            child = "\u17b7\u17b8";
                            break;

                        case 1060:
                            child = "\u1790\u1792";
                            break;

                        case 1070:
                            child = "\u1784\u17a3";
                            break;

                        case 1080:
                            child = "\u17a0\u17c7";
                            break;

                        case 1090:
                            child = "\u178b\u178d";
                            break;

                        case 1100:
                            child = "\\/";
                            break;

                        case 1110:
                            child = "\u17c4\u17c5";
                            break;

                        case 1120:
                            child = "\u1795\u1797";
                            break;

                        case 1130:
                            child = "\u1786\u1788";
                            break;

                        case 1140:
                            child = "\u179a\u17ac";
                            break;

                        case 1150:
                            child = "\u17a8\u17a7";
                            break;

                        case 1160:
                            child = "\u178f\u1791";
                            break;

                        case 1170:
                            child = "\u17bb\u17bc";
                            break;

                        case 1180:
                            child = "\u17be\u17c4\u17c8";
                            break;

                        case 1190:
                            child = "\u17b9\u17ba";
                            break;

                        case 1200:
                            child = "\u1780\u1782";
                            break;

                        case 1210:
                            child = "\u1799\u17bd";
                            break;

                        case 1220:
                            child = "\u17d2\u1789";
                            break;

                        // Keys with no matching case keep their parsed codes, and only their
                        // appearance changes.
                        default:
                            // An icon from the XML is wrapped rather than replaced, and the label
                            // is dropped so that only the icon shows.
                            if (icon != null) {
                                label = null;
                                icon = new IconDrawable(this, icon, width, height);
                                child = null;
                                break;
                            }

                            // Otherwise the parsed label text becomes the drawn text, in the
                            // default typeface.
                            String mainChar = codes.length > 0 ? label.toString() : "";

                            label = null;

                            icon = new DefaultKeyDrawable(this, mainChar, width, height);
                            child = null;
                    }

                    // Turns the chosen characters into the key's codes and a two-part drawable.
                    // The first character is drawn large as the main text and the second is drawn
                    // small as the upper text.
                    if (child != null) {
                        label = null;

                        // For example, child "@" gives codes {64} and an empty upper text.
                        if (child.length() == 1) {
                            codes = new int[] { child.charAt(0) };

                            icon = new SpecialKeyDrawable(this, typeface, child.substring(0, 1), "", width, height);
                        } else if (child.length() >= 2) {
                            // For example, child ",|" gives codes {44, 124}, with "," as the main
                            // text and "|" as the upper text. Characters after the second are
                            // ignored.
                            codes = new int[] { child.charAt(0), child.charAt(1) };

                            icon = new SpecialKeyDrawable(this, typeface, child.substring(0, 1),
                                    child.substring(1, 2), width, height);
                        } else {
                            // An empty child string gives a key that sends no codes and draws no
                            // text.
                            codes = new int[] {};

                            icon = new SpecialKeyDrawable(this, typeface, "", "", width, height);
                        }
                    }
                }
            }
        }

        /**
         * The cancel key (KEYCODE_CANCEL) is tested against a point 10 pixels higher than the
         * touch, so its touch area sits 10 pixels lower than its drawn bounds. Every other key
         * uses the base test unchanged.
         */
        @Override
        public boolean isInside(int x, int y) {
            int code = codes[0];

            if (code == Keyboard.KEYCODE_CANCEL) {
                y -= 10;
            }

            return super.isInside(x, y);
        }

        /**
         * Delegates to the base class, which updates the pressed state that the drawables read.
         */
        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }
    }

    /**
     * Wraps an icon parsed from XML and forwards drawing, intrinsic size, alpha and colour filter
     * to it.
     */
    class IconDrawable extends Drawable {
        private final Drawable drawable;
        private final LatinKey latinKey;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = drawable;

            // Copies the wrapped icon's bounds once, at construction.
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
        public void setColorFilter(ColorFilter cf) {
            drawable.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Paints a key as a large main character near the bottom centre and a smaller upper character
     * in the top-left area. Its colours depend on whether the key is pressed.
     */
    class SpecialKeyDrawable extends Drawable {
        private final LatinKey latinKey;
        private final Paint paintMain;
        private final Paint paintUpper;
        private final String textMain;
        private final String textUpper;

        private Paint.FontMetrics fmMain, fmUpper;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface tf, String chMain, String chUpper, int width,
                                  int height) {
            this.latinKey = latinKey;
            textMain = chMain;
            textUpper = chUpper;
            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(tf);
            // Copied after the shared styling, so both paints get anti-aliasing, fake bold, fill,
            // centred alignment and the typeface. After this only their size and colour differ.
            paintUpper = new Paint(paintMain);

            // Sizes follow the key height: a 120-pixel key gets 60-pixel main text and 36-pixel
            // upper text.
            paintMain.setTextSize(0.50f * height);
            paintUpper.setTextSize(0.30f * height);

            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            setBounds(bounds);

            // Metrics are read after the sizes are set so that they match the sizes used when
            // drawing. They are cached because the sizes are not changed afterwards.
            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();
        }

        /**
         * Colours are set on every draw, so the drawable follows the key's pressed state without
         * being rebuilt.
         */
        @Override
        public void draw(Canvas canvas) {
            // Pressed keys use fixed white and cyan. Idle colours come from the colour resources
            // through PaintThemer.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                PaintThemer.apply(context, R.color.key_main_color, paintMain);
                PaintThemer.apply(context, R.color.key_upper_color, paintUpper);
            }

            Rect bounds = getBounds();

            // Main text is centred horizontally and anchored at five sevenths of the height, using
            // integer division. For example, a 100-by-120 key gives x 50 and y 120*5/7 = 85.
            canvas.drawText(textMain, bounds.width() / 2, BaselineCalculator.baseline(fmMain.ascent, fmMain.descent,
                    2.0f, bounds.height() * 5 / 7), paintMain);

            // Upper text is anchored at a quarter of the width and a quarter of the height, which
            // gives x 25 and y 30 on the same key.
            canvas.drawText(textUpper, bounds.width() / 4, BaselineCalculator.baseline(fmUpper.ascent,
                    fmUpper.descent, 2.0f, bounds.height() / 4), paintUpper);
        }

        /**
         * Intrinsic size is the width and height given at construction.
         */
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
        public void setColorFilter(ColorFilter cf) {
            paintMain.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Paints one centred label in the default typeface, for keys that have no upper character.
     */
    class DefaultKeyDrawable extends Drawable {
        private final LatinKey latinKey;

        private final Paint paintMain = new Paint();
        private final String textMain;

        private Paint.FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey latinKey, String chMain, int width, int height) {
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = latinKey;
            textMain = chMain;

            // Longer labels get smaller text based on the shorter side. For example, an 80-by-120
            // key gives 24-pixel text for a multi-character label and 42-pixel text for a single
            // character.
            if (chMain.length() > 1) {
                paintMain.setTextSize(Math.min(width, height) * 0.30f);
            } else {
                paintMain.setTextSize(height * 0.35f);
            }

            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            setBounds(bounds);

            // Cached after the size is set, as in SpecialKeyDrawable.
            fmMain = paintMain.getFontMetrics();
        }

        /**
         * Uses the same pressed-versus-themed colour choice as SpecialKeyDrawable, but with only a
         * main paint.
         */
        @Override
        public void draw(Canvas canvas) {
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                PaintThemer.apply(context, R.color.key_main_color, paintMain);
            }

            Rect bounds = getBounds();

            // Text is centred horizontally, with the vertical anchor at half the height. For
            // example, an 80-by-120 key gives x 40 and y 60.
            canvas.drawText(textMain, bounds.width() / 2, BaselineCalculator.baseline(fmMain.ascent, fmMain.descent,
                    2.0f, bounds.height() / 2), paintMain);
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
        public void setColorFilter(ColorFilter cf) {
            paintMain.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
}
