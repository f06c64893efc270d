/*
 * Builds an Android soft keyboard from an XML layout and replaces each key's look with a
 * custom-drawn Drawable. The superclass constructor parses the layout and calls createKeyFromXml
 * for every key, which builds a LatinKey. Each LatinKey remaps its key codes and picks one of four
 * drawables based on its first code. A shared static Typeface is loaded before parsing starts.
 * setImeOptions later restyles the remembered enter key from the editor's action, and every
 * drawable reads its key's pressed flag at draw time to choose its colours.
 */
package com.lantavel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Defaults;

/**
 * Keyboard whose keys are drawn with custom drawables showing Tamil characters.
 */
public class TamilKeyboard extends Keyboard {
    /**
     * Static, so every TamilKeyboard shares one font; each constructor call reloads it from assets
     * and overwrites the previous instance.
     */
    private static Typeface typeface;
    /**
     * Assigned only after the superclass constructor returns, so it is null while keys are being
     * built; the drawables read it only inside draw(), which runs later.
     */
    Context context;
    private Key mEnterKey;

    public TamilKeyboard(Context cntxt, int xmlLayoutResId) {
        // Java allows no statement before super(), so the typeface is loaded inside the argument
        // expression; the superclass constructor calls createKeyFromXml, and SmallKeyDrawable and
        // SpecialKeyDrawable receive the typeface there, so it must already be set.
        super(initilize(cntxt), xmlLayoutResId);
        context = cntxt;
    }

    // Loads the shared key typeface before the superclass parses the layout.
    private static Context initilize(Context cntxt) {
        // Reads the font file from the APK assets on every construction; a missing file makes
        // createFromAsset fail before any key exists.
        typeface = Typeface.createFromAsset(cntxt.getAssets(),
                "fonts/Roboto-Medium.ttf");
        return cntxt;
    }

    public TamilKeyboard(Context cntxt, int xmlLayoutResId, CharSequence indicator,
                         int z, int x) {
        // Same typeface-loading trick as the two-argument constructor; the extra arguments go
        // straight to the matching Keyboard constructor.
        super(initilize(cntxt), xmlLayoutResId, indicator, z, x);
        context = cntxt;
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        // Every key in the layout becomes a LatinKey, so all per-key remapping and drawable
        // selection happens in its constructor, and codes may already differ from the XML here.
        Key c = new LatinKey(res, parent, x, y, parser);
        // Code 10 is the newline character; if several keys carry it, the last one parsed is the
        // one setImeOptions will restyle.
        if (c.codes[0] == 10)
            mEnterKey = c;
        return c;
    }

    /**
     * Does nothing until a newline key has been parsed. The mask keeps the action bits plus the
     * no-enter-action flag, so any options carrying IME_FLAG_NO_ENTER_ACTION match no action case
     * and fall to default; for example SEARCH combined with that flag still reaches default, which
     * shows the same search icon.
     */
    void setImeOptions(Resources res, int options) {
        if (mEnterKey != null) {

            switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    // The icon and preview are cleared first so the text label assigned next is
                    // what the key shows; the last two assignments in this case leave the key with
                    // the search icon and no label.
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.go_key);
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;

                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.next_key);
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    mEnterKey.iconPreview = null;
                    mEnterKey.icon = null;
                    mEnterKey.label = res.getText(R.string.send_key);
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    // The search icon replaces whatever drawable the LatinKey constructor
                    // installed, and the label is cleared so only the icon represents the key.
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                    break;
                default:
                    mEnterKey.icon = res.getDrawable(R.drawable.ic_search_black_24dp);
                    mEnterKey.label = null;
                    break;
            }
        }
    }

    /**
     * Key subclass that rewrites its own codes and installs a custom drawable while it is being
     * constructed, using the width and height already read from the XML by the superclass.
     */
    class LatinKey extends Key {

        public LatinKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);

            // Remapping happens only for keys with at least one code that are not shifted; any
            // other key keeps its XML label, codes and icon unchanged.
            if (codes != null && codes.length > 0) {

                if (!isShifted()) {

                    String text = null;

                    // Each case either builds its drawable right away, or only sets text, which
                    // the block after the switch turns into both codes and a SpecialKeyDrawable.
                    switch (codes[0]) {

                        case -13:
                            label = null;
                            // The label shown comes from Defaults.keyLabel, not from the XML,
                            // drawn in the default font.
                            icon = new DefaultKeyDrawable(LatinKey.this, Defaults.keyLabel, width, height);
                            text = null;
                            break;

                        case 460:
                            label = null;
                            // The key now sends two codes, the '.' character followed by 65527,
                            // and its drawable shows a dot as main text above a separate upper
                            // string.
                            codes = new int[]{'.', 65527};
                            icon = new SmallKeyDrawable(LatinKey.this, typeface, ".", "\u0bb8\u0bcd\u0bb0\u0bc0",
                                    width, height);
                            text = null;
                            break;

                        case 650:
                            text = "\u0bca\u0b92";
                            break;
                        case 660:
                        case 980:
                            text = "\u0bb2\u0bb3";
                            break;
                        case 670:
                        case 990:
                            text = "\u0ba8\u0ba9";
                            break;

                        case 680:
                            label = null;
                            // The XML code is replaced by a single fixed code, and the drawable
                            // draws the string in the smaller main size with an empty upper text.
                            codes = new int[]{65524};
                            icon = new SmallKeyDrawable(LatinKey.this, typeface, "\u0ba4\u0bcd\u0bb0", "",
                                    width, height);
                            text = null;
                            break;

                        case 690:
                            // Digit keys pair an ASCII digit with a second character, so after the
                            // switch the key sends both codes, with the digit drawn as main text
                            // and the other character drawn upper.
                            text = "3\u0be9";
                            break;

                        case 700:
                            label = null;
                            codes = new int[]{65525};
                            icon = new SmallKeyDrawable(LatinKey.this, typeface, "\u0b95\u0bcd\u0bb7", "",
                                    width, height);
                            text = null;
                            break;

                        case 710:
                            label = null;
                            codes = new int[]{65526};
                            icon = new SmallKeyDrawable(LatinKey.this, typeface, "\u0bb7\u0bcd\u0bb0", "",
                                    width, height);
                            text = null;
                            break;

                        case 720:
                            text = "\u0b83";
                            break;
                        case 730:
                            text = "8\u0bee";
                            break;
                        case 740:
                            text = "\u0bf1";
                            break;
                        case 750:
                            text = "\u0bf2";
                            break;
                        case 760:
                            // A one-character text gives the key a single code and an empty upper
                            // text.
                            text = "-";
                            break;
                        case 770:
                        case 1070:
                            text = "\u0b9f";
                            break;
                        case 780:
                        case 1100:
                            text = "\u0bb8\u0bb7";
                            break;
                        case 790:
                            text = "9\u0bef";
                            break;
                        case 800:
                            text = "0\u0bf0";
                            break;
                        case 810:
                            text = "1\u0be7";
                            break;
                        case 820:
                            text = "4\u0bea";
                            break;
                        case 830:
                            text = "\u0baf";
                            break;
                        case 840:
                            text = "5\u0beb";
                            break;
                        case 850:
                            text = "7\u0bed";
                            break;
                        case 860:
                        case 1180:
                            text = "\u0bb5\u0bb4";
                            break;
                        case 870:
                            text = "2\u0be8";
                            break;
                        case 880:
                        case 1200:
                            text = "\u0bae\u0ba3";
                            break;
                        case 890:
                            text = "6\u0bec";
                            break;
                        case 900:
                        case 1220:
                            text = "\u0bc6\u0b8e";
                            break;
                        case 970:
                            text = "\u0bcb\u0b93";
                            break;
                        case 1000:
                            text = "\u0bcd\u0b85";
                            break;
                        case 1010:
                            text = "\u0bbe\u0b86";
                            break;
                        case 1020:
                            text = "\u0bbf\u0b87";
                            break;
                        case 1030:
                            text = "\u0bc1\u0b89";
                            break;
                        case 1040:
                            text = "\u0bb0\u0bb1";
                            break;
                        case 1050:
                            text = "\u0b95";
                            break;
                        case 1060:
                            text = "\u0b9a";
                            break;
                        case 1080:
                            text = "\u0b9e";
                            break;
                        case 1090:
                            text = ",\u0bb7";
                            break;
                        case 1110:
                            text = "\u0ba4";
                            break;
                        case 1120:
                            text = "\u0b9c\u0b9a";
                            break;
                        case 1130:
                            text = "\u0bcc\u0b94";
                            break;
                        case 1140:
                            text = "\u0bc0\u0b88";
                            break;
                        case 1150:
                            text = "\u0bc7\u0b8f";
                            break;
                        case 1160:
                            text = "\u0bc2\u0b8a";
                            break;
                        case 1170:
                            text = "\u0bb9\u0b99";
                            break;
                        case 1190:
                            text = "\u0bc8\u0b90";
                            break;
                        case 1210:
                            text = "\u0baa";
                            break;

                        default:
                        {
                            // Keys with an icon from the XML keep that image, wrapped so it is
                            // sized from the original drawable's bounds.
                            if (icon != null) {
                                label = null;
                                icon = new IconDrawable(LatinKey.this, icon, width, height);
                                text = null;
                            } else {
                                // The XML label becomes the drawn text; its length then decides
                                // the font size in DefaultKeyDrawable.
                                String keyText = codes.length > 0 ? label.toString() : "";
                                label = null;
                                icon = new DefaultKeyDrawable(LatinKey.this, keyText, width, height);
                                text = null;
                            }

                            break;
                        }

                    }

                    // Keys with a character pair get the first as main text and the second as upper text
                    if (text != null) {
                        // The label is cleared so the drawable, not a text label, represents the
                        // key.
                        label = null;

                        if (text.length() == 1) {
                            codes = new int[]{text.charAt(0)};
                            icon = new SpecialKeyDrawable(LatinKey.this, typeface,
                                    text.substring(0, 1), "", width, height);
                        } else if (text.length() >= 2) {
                            codes = new int[]{text.charAt(0), text.charAt(1)};
                            icon = new SpecialKeyDrawable(LatinKey.this, typeface,
                                    text.substring(0, 1), text.substring(1, 2),
                                    width, height);
                        } else {
                            codes = new int[0];
                            icon = new SpecialKeyDrawable(LatinKey.this, typeface, "", "",
                                    width, height);
                        }
                    }
                }
            }
        }

        @Override
        public boolean isInside(int x, int y) {
            // For a KEYCODE_CANCEL key the touch is tested 10 pixels higher than it landed; a
            // touch at y=110 is checked as y=100, moving that key's hit area downward by 10
            // pixels.
            return super.isInside(x, codes[0] == KEYCODE_CANCEL ? y - 10 : y);
        }

        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);

        }
    }

    /**
     * Drawable for keys with a smaller main glyph and an upper glyph near the left, coloured from
     * theme resources when not pressed.
     */
    class SmallKeyDrawable extends Drawable {

        private final Paint paintMain, paintUpper;
        private final LatinKey latinKey;
        private final String textMain, textUpper;
        private Paint.FontMetrics fmMain, fmUpper;

        public SmallKeyDrawable(LatinKey latinKey, Typeface typeface, String textMain, String textUpper,
                                int paintWidth, int paintHeight) {
            super();

            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;

            paintMain = new Paint();
            // Shared settings are applied before paintUpper copies paintMain, so both paints get
            // anti-aliasing, fake bold, fill, centre alignment and the loaded typeface; only the
            // sizes set after the copy differ.
            paintMain.setAntiAlias(true);

            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);

            paintUpper = new Paint(paintMain);

            // Sizes scale with key height: for a 140-pixel key the main text is 42 and the upper
            // text 38.5.
            paintMain.setTextSize(paintHeight * .3f);
            paintUpper.setTextSize(paintHeight * .275f);

            {
                Rect rect = new Rect();

                rect.left = 0;
                rect.top = 0;
                rect.right = paintWidth;
                rect.bottom = paintHeight;

                // Bounds start at the origin and match the key size, which is also what the
                // intrinsic size getters report.
                setBounds(rect);
            }

            // Metrics are cached once; the text sizes never change afterwards, so they stay valid
            // for every draw.
            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();

        }

        @Override
        public void draw(Canvas canvas) {

            // The pressed flag is read on every draw, so the colours follow the key state without
            // rebuilding the drawable.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                Paint themer;
                themer = paintMain;
                PaintThemer.apply(context, R.color.key_main_color, themer);
                themer = paintUpper;
                PaintThemer.apply(context, R.color.key_upper_color, themer);
            }

            Rect rectBounds = getBounds();

            // With centre alignment, x is the middle of the text. The y value comes from
            // BaselineCalculator, given the metrics, 2f and a target of 5/7 of the height in
            // integer maths, for example 100 for a 140-pixel key.
            canvas.drawText(textMain, rectBounds.width() / 2, BaselineCalculator.baseline(fmMain.ascent,
                    fmMain.descent, 2f, rectBounds.height() * 5 / 7), paintMain);

            // Upper text is centred at a quarter of the width, and its target y is a quarter of
            // the height, 35 for a 140-pixel key.
            canvas.drawText(textUpper, rectBounds.width() / 4, BaselineCalculator.baseline(fmUpper.ascent,
                    fmUpper.descent, 2f, rectBounds.height() / 4), paintUpper);
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        /**
         * Only the main paint receives the alpha and colour filter; the upper paint keeps its own.
         */
        @Override
        public void setAlpha(int i) {
            paintMain.setAlpha(i);
        }

        @Override
        public void setColorFilter(ColorFilter colorfilter) {
            paintMain.setColorFilter(colorfilter);
        }

        @Override
        public int getOpacity() {
            return -1;
        }
    }

    /**
     * Like SmallKeyDrawable, but both texts use the same size, colours are fixed rather than
     * themed, and the upper text sits right of centre.
     */
    class SpecialKeyDrawable extends Drawable {

        private final Paint paintMain, paintUpper;
        private final LatinKey latinKey;
        private final String textMain, textUpper;
        private Paint.FontMetrics fmMain, fmUpper;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String textMain, String textUpper,
                                  int paintWidth, int paintHeight) {
            super();

            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;

            paintMain = new Paint();
            paintMain.setAntiAlias(true);

            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);

            paintUpper = new Paint(paintMain);

            // Both paints get 0.3 of the key height, for example 36 for a 120-pixel key.
            float textSizeUnscaled = paintHeight * .3f;

            paintMain.setTextSize(textSizeUnscaled);
            paintUpper.setTextSize(textSizeUnscaled);

            {
                Rect rect = new Rect();

                rect.left = 0;
                rect.top = 0;
                rect.right = paintWidth;
                rect.bottom = paintHeight;

                setBounds(rect);
            }

            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {

            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                // Fixed colours are used here, unlike the themed colours of the other text
                // drawables.
                paintMain.setColor(Color.BLACK);
                paintUpper.setColor(Color.BLUE);
            }

            Rect rectBounds = getBounds();

            canvas.drawText(textMain, rectBounds.width() / 2, BaselineCalculator.baseline(fmMain.ascent,
                    fmMain.descent, 2f, rectBounds.height() * 5 / 7), paintMain);
            // The upper text is centred at 11/20 of the width, for example x=55 for a 100-pixel
            // key; integer division truncates, so 90 pixels gives 49.
            canvas.drawText(textUpper, rectBounds.width() * 11 / 20, BaselineCalculator.baseline(fmUpper.ascent,
                    fmUpper.descent, 2f, rectBounds.height() / 4), paintUpper);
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
        public void setAlpha(int i) {
            paintMain.setAlpha(i);
        }

        @Override
        public void setColorFilter(ColorFilter colorfilter) {
            paintMain.setColorFilter(colorfilter);
        }

        @Override
        public int getOpacity() {
            return -1;
        }
    }

    /**
     * Wraps an XML icon so it can serve as the key's drawable; draw, alpha, filter and intrinsic
     * size all delegate to the wrapped drawable.
     */
    class IconDrawable extends Drawable {

        private final LatinKey latinKey;
        private final Drawable drawable;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int paintWidth, int paintHeight) {
            super();

            this.latinKey = latinKey;
            this.drawable = drawable;

            // Bounds are copied from the wrapped drawable rather than from the key size passed in,
            // so the icon draws wherever its own bounds place it.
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
        public void setAlpha(int i) {
            drawable.setAlpha(i);
        }

        @Override
        public void setColorFilter(ColorFilter colorfilter) {
            drawable.setColorFilter(colorfilter);
        }

        @Override
        public int getOpacity() {
            return -1;
        }

    }

    /**
     * Draws a single text label centred on the key in the system default font, not the loaded
     * typeface.
     */
    class DefaultKeyDrawable extends Drawable {

        private final Paint paintMain;
        private final LatinKey latinKey;
        private final String textMain;
        private Paint.FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey latinKey, String textMain, int paintWidth, int paintHeight) {
            super();
            paintMain = new Paint();
            paintMain.setAntiAlias(true);

            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = latinKey;
            this.textMain = textMain;

            // Multi-character labels scale with the smaller side: an 80x120 key gives size 24 for
            // "abc" but 42 for a single character, which uses 0.35 of the height.
            if (textMain.length() > 1)
                paintMain.setTextSize(Math.min(paintWidth, paintHeight) * .3f);
            else
                paintMain.setTextSize(paintHeight * .35f);

            {
                Rect rect = new Rect();

                rect.left = 0;
                rect.top = 0;
                rect.right = paintWidth;
                rect.bottom = paintHeight;

                setBounds(rect);
            }

            fmMain = paintMain.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {

            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                // Unpressed colour comes from the key_main_color resource through PaintThemer,
                // using the outer keyboard's context.
                PaintThemer.apply(context, R.color.key_main_color, paintMain);
            }

            Rect rectBounds = getBounds();

            // The target y is half the height, so the label sits near the vertical middle, unlike
            // the 5/7 target used for main text on the other text drawables.
            canvas.drawText(textMain, rectBounds.width() / 2, BaselineCalculator.baseline(fmMain.ascent,
                    fmMain.descent, 2f, rectBounds.height() / 2), paintMain);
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
        public void setAlpha(int i) {
            paintMain.setAlpha(i);
        }

        @Override
        public void setColorFilter(ColorFilter colorfilter) {
            paintMain.setColorFilter(colorfilter);
        }

        @Override
        public int getOpacity() {
            return -1;
        }
    }

}
