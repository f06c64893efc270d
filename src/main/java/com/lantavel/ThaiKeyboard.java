/*
 * Builds an Android soft keyboard whose keys are painted by custom Drawables instead of the stock
 * label renderer. Keys come from the XML layout through createKeyFromXml, which wraps each one in
 * a LatinKey. When the key is not shifted, LatinKey looks up its primary code in a table and
 * replaces its codes, label and icon with a two-line glyph, an icon wrapper or a plain text
 * drawable. A shared static Typeface is loaded before the parent constructor runs, because key
 * creation happens inside that constructor and the glyph drawables need the font. setImeOptions
 * later restyles the remembered enter key.
 */
package com.lantavel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Defaults;

public  class ThaiKeyboard extends Keyboard {
    /**
     * Static and shared by every instance; each construction reloads it from assets through
     * initilize before any key is built.
     */
    private static Typeface typeface;

    /**
     * Remembered while keys are parsed so setImeOptions can restyle it later; stays null if the
     * layout has no key with code 10.
     */
    private Key mEnterKey;
    /**
     * Set only after super returns, so it is null while keys are being created; the inner
     * drawables read it only when drawing.
     */
    Context context;

    /**
     * Runs as the argument to super(), which is the only way to do work before the parent
     * constructor, where the XML is parsed and SpecialKeyDrawables capture the typeface.
     */
    private static Context initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }

    public ThaiKeyboard(Context context, int xmlLayoutResId) {
        // Passes the same context through after loading the font, so the parent sees the caller's
        // context unchanged.
        super(initilize(context), xmlLayoutResId);
        this.context = context;
    }

    public ThaiKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
        super(initilize(context), layoutTemplateResId, characters, columns, horizontalPadding);
        this.context = context;
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        // Every key in the layout goes through LatinKey, so codes[0] checked next may already have
        // been rewritten by its constructor; table keys get character codes, and other keys keep
        // their XML codes.
        Key key = new LatinKey(res, parent, x, y, parser);
        // Code 10 is the newline character, so the key that sends newline is taken as the enter
        // key; if several match, the last one parsed wins.
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * Sets the enter key's icon and label from the ime options given by the
     * current editor (if the keyboard has an enter key).
     */
    void setImeOptions(Resources res, int options) {
        // Without an enter key there is nothing to restyle, so the call is a no-op.
        if (mEnterKey == null) {
            return;
        }

        // Each case falls through to the next, so the key always ends with the search icon.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            // Because IME_FLAG_NO_ENTER_ACTION is kept in the masked value, any options with that
            // flag set match no case here and go straight to default.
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

    /**
     * Replaces the stock label drawing: by the end of construction label is null and icon holds
     * one of the drawables below, unless the key was shifted or has no codes.
     */
    class LatinKey extends Keyboard.Key {

        public LatinKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // Keys with no codes are left exactly as parsed from XML.
            if (this.codes != null && this.codes.length > 0) {
                String text = null;
                // Only an unshifted key is restyled; a shifted key keeps the label and icon it got
                // from XML.
                if (!isShifted()) {
                    // Maps a primary code to a string whose first char is the main glyph and
                    // second the upper glyph; some codes share one entry, such as 860 and 1190.
                    switch (this.codes[0]) {
                        case 860:
                        case 1190:
                            text = "ไ\"";
                            break;
                        case 460:
                            text = ",.";
                            break;
                        case 790:
                            text = "จ๗";
                            break;
                        case 700:
                            text = "ท?";
                            break;
                        case 1100:
                            text = "ป)";
                            break;
                        case 980:
                            text = "ผ(";
                            break;
                        case 1220:
                            text = "าษ";
                            break;
                        case 1210:
                            text = "ัํ";
                            break;
                        case 870:
                            text = "-๒";
                            break;
                        case 900:
                            text = "ช๙";
                            break;
                        case 800:
                            text = "ข๘";
                            break;
                        case 760:
                            text = "ๅ+";
                            break;
                        case 810:
                            text = "/๑";
                            break;
                        case 710:
                            text = "มฒ";
                            break;
                        case 670:
                        case 1130:
                            text = "ๆ๐";
                            break;
                        case 1090:
                            text = "แฉ";
                            break;
                        case 1030:
                            text = "กฏ";
                            break;
                        case 1170:
                            text = "ี๊";
                            break;
                        case 650:
                            text = "อฮ";
                            break;
                        case 840:
                            text = "ุู";
                            break;
                        case 830:
                            text = "ิฺ";
                            break;
                        case 1080:
                            text = "่๋";
                            break;
                        case 660:
                        case 1010:
                            text = "ำฎ";
                            break;
                        case 890:
                            text = "ึ฿";
                            break;
                        case 1070:
                            text = "้็";
                            break;
                        case 1060:
                            text = "เฌ";
                            break;
                        case 1180:
                            text = "งใ";
                            break;
                        case 1050:
                            text = "รณ";
                            break;
                        case 1150:
                            text = "ลม";
                            break;
                        case 1110:
                            text = "นฯ";
                            break;
                        case 880:
                            text = "ฃฅ";
                            break;
                        case 970:
                            text = "บฐ";
                            break;
                        case 1120:
                            text = "ยญ";
                            break;
                        case 1200:
                            text = "สศ";
                            break;
                        case 680:
                            text = "ื์";
                            break;
                        case 690:
                            text = "ภ๓";
                            break;
                        case 720:
                            text = "ใฬ";
                            break;
                        case 730:
                            text = "ต๖";
                            break;
                        case 740:
                            text = "ฝฦ";
                            break;
                        case 750:
                            text = "_%";
                            break;
                        case 770:
                        case 1160:
                            text = "ะธ";
                            break;
                        case 780:
                        case 1140:
                            text = "พฑ";
                            break;
                        case 820:
                            text = "ถ๔";
                            break;
                        case 850:
                            text = "ค๕";
                            break;
                        case 990:
                            text = "วซ";
                            break;
                        case 1000:
                            text = "ฟฤ";
                            break;
                        case 1020:
                            text = "หฆ";
                            break;
                        case 1040:
                            text = "ดโ";
                            break;
                        // This code gets a text drawable showing Defaults.keyLabel instead of its
                        // own label, and keeps its codes.
                        case -13:
                            label = null;
                            icon = new DefaultKeyDrawable(this, Defaults.keyLabel, width, height);
                            break;
                        default:
                            // Keys not in the table keep their codes: an XML icon is wrapped in
                            // IconDrawable, otherwise the XML label text is drawn by
                            // DefaultKeyDrawable.
                            if (this.icon != null) {
                                label = null;
                                icon = new IconDrawable(this, icon, width, height);
                            } else {
                                // The outer guard already ensures codes is non-empty, so textMain
                                // is taken from the XML label here.
                                String textMain = "";
                                if (this.codes.length > 0) {
                                    textMain = this.label.toString();
                                }
                                label = null;
                                icon = new DefaultKeyDrawable(this, textMain, width, height);
                            }
                    }
                    // Table keys are rewritten: the characters themselves become the key codes, so
                    // pressing one sends the main glyph as primary code with the upper glyph
                    // second.
                    if (text != null) {
                        label = null;
                        if (text.length() == 1) {
                            // A one-char entry yields a single code and an empty upper glyph.
                            codes = new int[]{text.charAt(0)};
                            this.icon = new SpecialKeyDrawable(
                                    this, ThaiKeyboard.typeface, text.substring(0, 1), "", width, height);
                        } else if (text.length() >= 2) {
                            // Example: a two-char entry "ab" gives codes {'a','b'}, with 'a' drawn
                            // large in the centre and 'b' small at the upper left.
                            codes = new int[]{text.charAt(0), text.charAt(1)};
                            this.icon = new SpecialKeyDrawable(
                                    this, ThaiKeyboard.typeface, text.substring(0, 1), text.substring(1, 2), width, height);
                        } else {
                            // An empty entry leaves the key with no codes and a blank drawable.
                            codes = new int[0];
                            this.icon = new SpecialKeyDrawable(
                                    this, ThaiKeyboard.typeface, "", "", width, height);
                        }
                    }
                }
            }
        }

        @Override
        public boolean isInside(int x, int y) {
            // For the cancel key the touch point is tested 10 px higher, which moves its hit area
            // 10 px down: with top 100 and bottom 150, a touch at y=155 tests 145 and counts as
            // inside.
            if (codes[0] == Keyboard.KEYCODE_CANCEL) {
                return super.isInside(x, y - 10);
            } else {
                return super.isInside(x, y);
            }
        }

        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }

    }


    /**
     * Draws a single centred text string in the default bold typeface, sized once at construction
     * from the key's width and height.
     */
    class DefaultKeyDrawable extends Drawable {
        private final Paint paintMain = new Paint();
        private final LatinKey latinKey;
        private final String textMain;
        private FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey latinKey, String textMain, int width, int height) {
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = latinKey;
            this.textMain = textMain;

            // Multi-char labels are sized from the smaller side and single chars from the height
            // alone: for width 80 and height 120, "abc" gets 80*0.3=24 and "a" gets 120*0.35=42.
            if (textMain.length() > 1) {
                paintMain.setTextSize(Math.min(width, height) * 0.3f);
            } else {
                paintMain.setTextSize(height * 0.35f);
            }
            // Bounds span the full key size from the origin, and the intrinsic width and height
            // below report these same values.
            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;

            setBounds(bounds);

            // Metrics are read after the text size is set; reading them earlier would give ascent
            // and descent for the wrong size.
            fmMain = paintMain.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // The colour is chosen on every draw, because the key's pressed state changes between
            // draws: white while pressed, the themed key_main_color otherwise.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                PaintThemer.apply(context, R.color.key_main_color, paintMain);
            }

            Rect bounds = getBounds();

            String text = textMain;
            // Integer division before the float cast: a width of 101 gives x=50; with Align.CENTER
            // this centres the text horizontally.
            float x = (bounds.width() / 2);
            float y = (bounds.height() / 2);

            // The result is used as the text baseline y, derived from the font's ascent and
            // descent around the vertical midpoint.
            float yOffset = BaselineCalculator.baseline(fmMain.ascent, fmMain.descent, 2, y);
            canvas.drawText(text, x, yOffset, paintMain);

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
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        @Override
        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paintMain.setColorFilter(cf);
        }
    }

    /**
     * Wraps the key's XML icon, delegating drawing, size, alpha and colour filter to it.
     */
    class IconDrawable extends Drawable {
        private final LatinKey latinKey;
        private final Drawable drawable;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = drawable;

            // Takes over the wrapped icon's current bounds rather than the key size, so the icon
            // draws exactly where it did before wrapping.
            Rect bounds =  drawable.getBounds();
            setBounds(bounds);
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
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        @Override
        public void setAlpha(int alpha) {
            drawable.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            drawable.setColorFilter(cf);
        }
    }

    /**
     * Draws two glyphs on one key: a large main glyph centred and a smaller upper glyph at the
     * upper left, both in the shared typeface.
     */
    class SpecialKeyDrawable extends Drawable {
        private final Paint paintMain = new Paint();
        private final LatinKey latinKey;
        private final String textMain;
        private FontMetrics fmMain;

        private final Paint paintUpper;
        private final String textUpper;
        private FontMetrics fmUpper;

        public SpecialKeyDrawable(
                LatinKey latinKey,
                Typeface typeface, String textMain, String textUpper,
                int width, int height) {
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);

            // Copied before the text sizes are set, so the upper paint inherits antialias, fake
            // bold, fill, centre alignment and typeface but keeps its own size and colour.
            paintUpper = new Paint(paintMain);

            // Example: height 160 gives a main size of 80 and an upper size of 72.
            paintMain.setTextSize(height * 0.5f);
            paintUpper.setTextSize(height * 0.45f);


            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;

            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;

            setBounds(bounds);

            fmMain = paintMain.getFontMetrics();
            // Both metrics are taken after their sizes are set and are reused on every draw.
            fmUpper = paintUpper.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // While pressed the main glyph is white and the upper glyph cyan; otherwise each paint
            // gets its own themed colour resource.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                PaintThemer.apply(context, R.color.key_main_color, paintMain);
                PaintThemer.apply(context, R.color.key_upper_color, paintUpper);
            }

            Rect bounds = getBounds();

            String text = textMain;
            // Integer arithmetic: height 160 gives a main extent of 1760/16=110 and an upper
            // extent of 160/5=32, so the main glyph sits low and the upper one near the top.
            float textExtentMain = (bounds.height() * 11) / 16;
            float textExtentUpper = bounds.height() / 5;

            float x = (bounds.width() / 2);
            float yMain = BaselineCalculator.baseline(fmMain.ascent, fmMain.descent, 2, textExtentMain);
            float yUpper = BaselineCalculator.baseline(fmUpper.ascent, fmUpper.descent, 2, textExtentUpper);


            // Vertical offsets for particular glyphs
            if ("้".equals(textMain) || "่".equals(textMain)) {
                // Listed glyphs are nudged by a tenth of the height: with height 160 this is 16
                // px, down for the first pair and up for the second.
                yMain += (bounds.height() / 10);
            } else if ("_".equals(textMain) || "ุ".equals(textMain)) {
                yMain -= (bounds.height() / 10);
            }

            canvas.drawText(text, x, yMain, paintMain);

            // Vertical offsets for particular glyphs
            if ("ํ".equals(textUpper) || "๊".equals(textUpper) || "็".equals(textUpper)
                    || "๋".equals(textUpper) || "์".equals(textUpper)) {
                // The listed upper glyphs move down a fifth of the height (32 px at height 160),
                // the next group a tenth, and the last one up a tenth.
                yUpper += (bounds.height() / 5);
            } else if ("\"".equals(textUpper) || "โ".equals(textUpper) || "ใ".equals(textUpper)) {
                yUpper += (bounds.height() / 10);
            } else if ("ฺ".equals(textUpper)) {
                yUpper -= (bounds.height() / 10);
            }

            // With centre alignment, the upper glyph is centred at a quarter of the width, putting
            // it in the left half of the key.
            x = (bounds.width() / 4);
            canvas.drawText(textUpper, x, yUpper, paintUpper);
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
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and colour filter reach only the main paint; the upper paint keeps its own
            // settings.
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paintMain.setColorFilter(cf);
        }
    }

}
