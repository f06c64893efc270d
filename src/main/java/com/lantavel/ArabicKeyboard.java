/*
 * Builds a custom soft keyboard whose keys are drawn by their own drawables instead of plain XML
 * labels or icons. A static helper loads a shared typeface before the superclass constructor
 * parses the layout. The parser calls createKeyFromXml for each key, which wraps it in a LatinKey
 * and remembers the key with code 10 for setImeOptions. Each LatinKey maps its primary code to a
 * one- or two-character string, rewrites its codes from that string and installs a
 * SpecialKeyDrawable. Keys left out of that mapping get a DefaultKeyDrawable or an IconDrawable,
 * and every drawable picks its paint colour from the key's pressed state on each draw.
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

public class ArabicKeyboard extends Keyboard {

    /**
     * Set only after super returns, so it is null while the layout is parsed; the drawables read
     * it only in draw, which runs later.
     */
    Context context;
    /**
     * Shared by every instance and replaced each time a keyboard is constructed; LatinKey passes
     * it to each SpecialKeyDrawable it builds.
     */
    private static Typeface typeface;

    /**
     * Loads the typeface and passes the context through, so it can run inside the super(...)
     * argument list before the parent constructor parses XML and creates keys that need the
     * typeface.
     */
    private static Context initilize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        return context;
    }

    /**
     * Last key parsed whose first code is 10; if several keys have code 10, the final one wins.
     */
    private Key mEnterKey;

	public ArabicKeyboard(Context context, int xmlLayoutResId, CharSequence modeId, int columns, int horizontalPadding) {
        super(initilize(context), xmlLayoutResId, modeId, columns, horizontalPadding);
		this.context = context;
    }

    public ArabicKeyboard(Context context, int layoutTemplateResId, int columns) {
        super(initilize(context), layoutTemplateResId, columns);
		this.context = context;
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        // Every parsed key becomes a LatinKey, so all of them get their drawing and codes
        // rewritten during parsing.
        Key key = new LatinKey(res, parent, x, y, parser);
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    void setImeOptions(Resources res, int options) {
        // Nothing to relabel when the layout had no key with code 10.
        if (mEnterKey == null) {
            return;
        }
        // the cases fall through into each other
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
                break;
        }
        mEnterKey.icon=res.getDrawable(R.drawable.ic_search_black_24dp);
        mEnterKey.label=null;
    }


    class LatinKey extends Key {

        public LatinKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // Keys with no codes, or keys parsed while the enclosing keyboard reports shifted,
            // keep the label and icon from XML unchanged.
            if (codes == null || codes.length < 1 || isShifted()) {
                return;
            }

            // Default string kept by every code that a case below does not replace, including 860
            // and 1170; only its first character becomes the key's code.
            String text = "\u062e";
            switch (codes[0]) {
                case 460:
                    text = ",.";
                    break;
                case 900:
                    text = "=";
                    break;
                case 1220:
                    text = "ر";
                    break;
                case 1130:
                    text = "ثُ";
                    break;
                case 670:
                case 1210:
                    text = "ه";
                    break;
                case 650:
                    text = "\u0636\u064e";
                    break;
                case 970:
                    text = "ي";
                    break;
                case 730:
                    text = "8٨";
                    break;
                case 720:
                    text = "ء";
                    break;
                case 680:
                    text = "\u0634\u0650";
                    break;
                case 800:
                    text = "0٠";
                    break;
                case 810:
                    text = "1١";
                    break;
                case 870:
                    text = "2٢";
                    break;
                case 690:
                    text = "3٣"; // 3
                    break;
                case 820:
                    text = "4٤";
                    break;
                case 840: // 5
                    text = "5٥";
                    break;
                case 890: // 6
                    text = "6٦";
                    break;
                case 850: // 7
                    text = "7٧";
                    break;
                case 1110:
                case 780:
                    text = "\u062c";
                    break;
                case 990:
                    text = "ىآ";
                    break;
                case 1000:
                    // Sends two codes, this letter and 65528, and draws two texts; text is nulled
                    // so the block after the switch leaves these codes alone.
                    codes = new int[]{Character.valueOf('ل').charValue(),
                            65528};
                    icon = new SpecialKeyDrawable(this, typeface, "ل", "لأ",width,height);
                    label = null;
                    text = null;
                    break;
                case 980:
                    text = "و,";
                    break;
                case 1120:
                case 770:
                    text = "\u062f";
                    break;
                case 740:
                    text = "ؤ";
                    break;
                case 660:
                case 1050:
                    text = "\u062d\u061b";
                    break;
                case 1040:
                    text = "\u0646\u060c";
                    break;
                case 1010:
                    text = "ف";
                    break;
                case 1200:
                    // Both codes are fixed values rather than characters taken from the drawn
                    // text.
                    codes = new int[]{65529,
                            65530};
                    icon = new SpecialKeyDrawable(this, typeface, "لا", "لآ",width,height);
                    label = null;
                    text = null;
                    break;
                case -13:
                    text = null;
                    label = null;
                    // Draws the shared label from Defaults instead of the key's own label or icon.
                    icon = new DefaultKeyDrawable(this, Defaults.keyLabel, width,height);
                    break;
                case 1160:
                    text = "\u0639";
                    break;
                case 1090:
                    text = "ظ؟";
                    break;
                case 1180:
                    text = "\u0629";
                    break;
                case 1150:
                    text = "\u0628";
                    break;
                case 1190:
                    text = "\u0642\u064c";
                    break;
                case 860:
                case 1170:
                    // keeps the initial letter
                    break;
                case 1100:
                    text = "\u0632.";
                    break;
                case 1020:
                    text = "\u0627\u0623";
                    break;
                case 1030:
                    text = "تـ";
                    break;
                case 1070:
                    text = "ك";
                    break;
                case 880:
                    text = "\\";
                    break;
                case 700:
                    text = "\u0633\u064d";
                    break;
                case 710:
                    text = "\u0626";
                    break;
                case 750:
                    text = "\u0630";
                    break;
                case 760:
                    text = "-";
                    break;
                case 790:
                    text = "9\u0669";
                    break;
                case 830:
                    text = "\u0635\u064b\u064b";
                    break;
                case 1060:
                    text = "\u0645";
                    break;
                case 1080:
                    text = "\u0637";
                    break;
                case 1140:
                    text = "\u063a\u0625";
                    break;
                default:
                    // Keys not mapped above keep their XML icon wrapped in an IconDrawable, so it
                    // is drawn with its own bounds.
                    if (icon != null) {
                        icon = new IconDrawable(this, icon, width,height);
                        label = null;
                        text = null;
                        break;
                    }
                    // With no icon, the key's XML label is what the DefaultKeyDrawable draws.
                    String temp = "";
                    if (codes.length > 0) {
                        temp = label.toString();
                    }
                    text = null;
                    this.label = null;
                    icon = new DefaultKeyDrawable(this, temp, width,height);
                    break;
            }

            // Turns the mapped string into codes and an icon; for example "ر" gives codes {ر} with
            // no upper text, while "ثُ" gives two codes with the second character drawn small
            // above.
            if (text != null) {
                this.label = null;
                if (text.length() == 1) {
                    codes = new int[]{text.charAt(0)};
                    icon = new SpecialKeyDrawable(this, typeface, text.substring(0, 1), "",width,height);
                } else if (text.length() >= 2) {
                    // Strings longer than two characters, such as the three-character one for 830,
                    // use only their first two characters for codes and drawing.
                    codes = new int[]{text.charAt(0), text.charAt(1)};
                    icon = new SpecialKeyDrawable(this, typeface, text.substring(0, 1), text.substring(1, 2),width,height);
                } else {
                    // A zero-length string leaves the key with an empty codes array and a blank
                    // drawable.
                    codes = new int[]{};
                    icon = new SpecialKeyDrawable(this, typeface, "", "",width,height);
                }
            }
        }


        @Override
        public boolean isInside(int x, int y) {

            // Reads only the first code; keys rewritten above hold their mapped characters here.
            int codeForKbShift = codes[0];

            int keyHeightFinalToUse = y;
            // For KEYCODE_CANCEL, y is lowered by 10 before the parent test, so apart from the
            // parent's edge handling the accepted band moves 10 pixels down: on a key spanning 100
            // to 160, a touch at 165 becomes 155 and counts, a touch at 105 becomes 95 and does
            // not.
            if (codeForKbShift == Keyboard.KEYCODE_CANCEL) {
                keyHeightFinalToUse = keyHeightFinalToUse - 10;
            }

            return super.isInside(x, keyHeightFinalToUse);

        }

        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }
    }

    /**
     * Draws a single text string centred on the key with the default typeface, used for -13 keys
     * and for unmapped keys without an icon.
     */
    class DefaultKeyDrawable extends Drawable {
        private final String textMain;
        private final Paint paintMain;
        /**
         * Measured once after the text size is set; the size never changes later, so draw can
         * reuse these metrics.
         */
        private Paint.FontMetrics fmMain;
        private final LatinKey latinKey;

        public DefaultKeyDrawable(LatinKey latinKey, String textMain, int width,int height) {
            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = latinKey;
            this.textMain = textMain;
            // Multi-character text is sized from the smaller side, e.g. 100×150 gives 30, while
            // one character uses 35% of height, giving 52.5.
            if(this.textMain.length() > 1){
                paintMain.setTextSize(Math.min(width,height) * 0.3f);
            }else {
                paintMain.setTextSize(height * 0.35f);
            }

            // Bounds are fixed to the key's size at origin 0,0, so the intrinsic width and height
            // below equal the key's width and height.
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

            // Colour is chosen on every draw, so the pressed state shows on the next redraw
            // without rebuilding the drawable.
            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                PaintThemer.apply(context, R.color.key_main_color, paintMain);
            }

            Rect bounds = getBounds();

            // Text is aligned CENTER at half the width; the vertical centre passed on is half the
            // height, both computed in integer division.
            canvas.drawText(textMain, bounds.width() / 2, BaselineCalculator.baseline(fmMain.ascent, fmMain.descent, 2, bounds.height() / 2), paintMain);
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
     * Wraps the key's XML icon, adopting that icon's bounds and intrinsic size and forwarding
     * drawing, alpha and colour filter to it.
     */
    class IconDrawable extends Drawable {
        private final Drawable drawable;
        private final LatinKey latinKey;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int width,int height) {
            this.latinKey = latinKey;
            this.drawable = drawable;
            setBounds(drawable.getBounds());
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
     * Draws a large main character plus an optional small upper character, each with its own paint
     * and colours for pressed and idle states.
     */
    class SpecialKeyDrawable extends Drawable {
        private final String textMain;
        private final String textUpper;
        private final Paint paintMain;
        private final Paint paintUpper;
        private Paint.FontMetrics fmMain;
        private Paint.FontMetrics fmUpper;
        private final LatinKey latinKey;

        public SpecialKeyDrawable(LatinKey latinKey, Typeface typeface, String textMain, String textUpper, int width,int height) {
            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;
            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);

            // Copying after the shared settings gives paintUpper the same typeface, alignment and
            // style before the two text sizes diverge.
            paintUpper = new Paint(paintMain);

            paintMain.setTextSize(height * 0.4f);
            if("\u064f".equals(this.textUpper)){
                paintUpper.setTextSize(height * 0.65f);
            }else {
                paintUpper.setTextSize(height * 0.25f);
            }

            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            setBounds(bounds);
            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();

        }

        @Override
        public void draw(Canvas canvas) {

            if (latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
				paintUpper.setColor(Color.CYAN);
            } else {
                PaintThemer.apply(context, R.color.key_main_color, paintMain);
				PaintThemer.apply(context, R.color.key_upper_color, paintUpper);
            }

            Rect bounds = getBounds();

            // With an upper string, the main text shifts right and down, e.g. a 100×150 key moves
            // its centre from (50, 75) to about (55.6, 100), leaving room at top left.
            if(textUpper != null && !textUpper.isEmpty()){
                canvas.drawText(textMain, (float) (bounds.width() / 1.8), BaselineCalculator.baseline(fmMain.ascent, fmMain.descent, 2, (float) (bounds.height() / 1.5)), paintMain);
            }else {
                canvas.drawText(textMain, bounds.width() / 2, BaselineCalculator.baseline(fmMain.ascent, fmMain.descent, 2, bounds.height() / 2), paintMain);
            }

            float heightForUpper = 0.0f;

            // The upper text's vertical centre depends on which string it is; height*4/7 etc. use
            // integer division before /1.80f, e.g. height 150 gives 600/7 = 85, so about 47.2.
            if("\u064f".equals(this.textUpper) || "\u064c".equals(this.textUpper) || "\u064b".equals(this.textUpper)
                    || "\u064e".equals(this.textUpper)){
                heightForUpper = bounds.height() * 4 / 7;
            }else if("\u064d".equals(this.textUpper) || "\u0650".equals(this.textUpper)){
                heightForUpper = bounds.height() * 3 / 10;
            }else if("\u0625".equals(this.textUpper)){
                heightForUpper = bounds.height() / 3;
            }else {
                // Any other upper string, including the empty one, uses 3/7: height 150 gives 64,
                // so a centre near 35.6 at a quarter of the width.
                heightForUpper = bounds.height() * 3 / 7;
            }

            // Runs even when textUpper is empty, which draws nothing visible.
            canvas.drawText(textUpper, bounds.width() / 4, BaselineCalculator.baseline(fmUpper.ascent, fmUpper.descent, 2, heightForUpper / 1.80f), paintUpper);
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

}
