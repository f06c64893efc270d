/*
 * Builds a soft keyboard whose keys draw custom text drawables instead of their layout labels. The
 * static typeface is loaded before the Keyboard superclass parses the layout. During that parse,
 * each key passes through createKeyFromXml as a LatinKey. The LatinKey constructor maps the first
 * key code to one or two characters, rewrites the codes and installs a SpecialKeyDrawable; other
 * keys get a DefaultKeyDrawable or a wrapped icon. At draw time the drawables read the key's
 * pressed flag and the outer context to choose colours.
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

public class PunjabiKeyboard extends Keyboard{
    /**
     * Shared by every instance and reloaded each time a constructor runs; SpecialKeyDrawable
     * receives it while the layout is being parsed.
     */
    private static Typeface typeface;
    /**
     * Holds the last key created whose first code is 10 (line feed); it stays null if the layout
     * has no such key.
     */
    private Key mEnterKey;
    /**
     * Read by the inner drawables' draw methods for theme colours. It is assigned only after super
     * returns, so it is still null while keys are being built.
     */
    Context context;

    public PunjabiKeyboard(Context context, int layoutTemplateResId) {
        // initilize runs as an argument to super, so the typeface is already set when the
        // superclass parses the layout and calls createKeyFromXml.
        super(initilize(context), layoutTemplateResId);
        this.context = context;
    }

    private static Context initilize(Context context) {
        // Loads the font from the app assets on every call and overwrites the static field for all
        // keyboards.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        return context;
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        // Every key in the layout is a LatinKey, so its constructor decides the key's final codes
        // and icon before the superclass stores it.
        Key key = new LatinKey(res, parent, x, y, parser);
        // codes[0] is read after the LatinKey constructor has run, so a key whose codes were
        // rewritten is judged by its new first code.
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }
    /**
     * This looks at the ime options given by the current editor, to set the
     * keyboard keys correctly.
     */
    void setImeOptions(Resources res, int options) {
        // Does nothing when the layout held no key with code 10.
        if (mEnterKey == null) {
            return;
        }

        // Each case falls through to the next; the enter key always ends up with the search icon.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            // Masking with both the action bits and IME_FLAG_NO_ENTER_ACTION means an editor that
            // sets that flag never matches a bare action constant; for example, IME_ACTION_GO with
            // the flag lands in default.
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.go_key);
                // fall through
            case EditorInfo.IME_ACTION_SEARCH:
                mEnterKey.icon =   res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                // fall through
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.send_key);
                // fall through
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.next_key);
                // fall through
            default:
                // Every path ends here, leaving label null and the search drawable as the icon.
                // iconPreview is cleared only when entry was at GO, SEARCH, SEND or NEXT; entering
                // at default leaves it unchanged.
                mEnterKey.icon =   res.getDrawable(R.drawable.ic_search_black_24dp);
                mEnterKey.label = null;
                break;
        }
    }

    public PunjabiKeyboard(Context context, int xmlLayoutResId, CharSequence modeName,
                           int modeId, int width) {
        // Same ordering as the other constructor: the typeface is loaded before the superclass
        // builds the keys for the given width and mode.
        super(initilize(context), xmlLayoutResId, modeName, modeId, width);
        this.context = context;
    }

    /**
     * Wraps an icon from the layout so the key keeps its image. Drawing, size, alpha and colour
     * filter are all passed through to the wrapped drawable.
     */
    class IconDrawable extends Drawable {
        private final LatinKey latinKey;
        private final Drawable drawable;

        public IconDrawable(LatinKey latinKey, Drawable drawable, int width, int height) {
            this.latinKey = latinKey;
            this.drawable = drawable;

            // Copies the wrapped drawable's bounds as they are at wrap time; later bound changes
            // on either object are not mirrored.
            setBounds(drawable.getBounds());
        }

        @Override
        public void draw(Canvas canvas) {
            // Draws with the wrapped drawable's own bounds rather than this wrapper's, so both
            // stay equal only while neither is moved.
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
            // Reports opaque regardless of the wrapped image's own opacity.
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Draws a key with a large main character near the lower middle and a smaller upper character
     * in the top-left quarter. Both are drawn with the shared typeface.
     */
    class SpecialKeyDrawable extends Drawable {
        private final String textMain;
        private final String textUpper;
        private final Paint paintMain;
        private final Paint paintUpper;
        private final PunjabiKeyboard.LatinKey latinKey;
        private Paint.FontMetrics fmMain;
        private Paint.FontMetrics fmUpper;

        public SpecialKeyDrawable( LatinKey latinKey, Typeface typeface, String textMain, String textUpper, int width, int height) {
            this.latinKey = latinKey;
            this.textMain = textMain;
            this.textUpper = textUpper;
            this.paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(typeface);

            // The upper paint copies every setting made so far; only text size and colour differ
            // afterwards.
            this.paintUpper = new Paint(paintMain);

            // Sizes are fractions of key height: a key 100 px tall gets a 50 px main character and
            // a 30 px upper character.
            this.paintMain.setTextSize(height * 0.5f);
            this.paintUpper.setTextSize(height * 0.3f);

            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            this.setBounds(bounds);

            // Font metrics are captured once after sizing; draw reuses them, so changing a text
            // size later would leave baselines computed from stale metrics.
            this.fmMain = this.paintMain.getFontMetrics();
            this.fmUpper = this.paintUpper.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // The pressed flag is updated by the superclass Key press and release handling, so
            // each redraw reflects the current touch state.
            if (this.latinKey.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.CYAN);
            } else {
                // When the key is not pressed, PaintThemer applies the theme colours through the
                // outer context, which must be assigned by then.
                PaintThemer.apply(context, R.color.key_main_color, paintMain);
                PaintThemer.apply(context, R.color.key_upper_color, paintUpper);
            }

            Rect bounds = this.getBounds();

            String mainText = this.textMain;
            // Integer division happens before widening: a 75 px wide key centres its main
            // character at x = 37.
            float mainTextWidth = bounds.width() / 2;
            // The vertical anchor sits at five sevenths of the height: 100 px gives 500 / 7 = 71
            // before BaselineCalculator adjusts it with the font ascent and descent.
            float mainTextHeight = (bounds.height() * 5) / 7;
            mainTextHeight = BaselineCalculator.baseline(fmMain.ascent, fmMain.descent, 2.0f, mainTextHeight);
            canvas.drawText(mainText, mainTextWidth, mainTextHeight, this.paintMain);

            String upperText = this.textUpper;
            // The upper character is centred at a quarter of the width and a quarter of the
            // height, for example (20, 25) on an 80 by 100 key.
            float upperTextWidth = bounds.width() / 4;
            float upperTextHeight = bounds.height() / 4;
            upperTextHeight = BaselineCalculator.baseline(fmUpper.ascent, fmUpper.descent, 2.0f, upperTextHeight);
            canvas.drawText(upperText, upperTextWidth, upperTextHeight, this.paintUpper);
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
            // Alpha and colour filter reach only the main paint; the upper character ignores them.
            this.paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            this.paintMain.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Draws a single centred label in the default typeface. It is used for keys without a mapped
     * character and without an icon.
     */
    class DefaultKeyDrawable extends Drawable {
        private final Paint paintMain;
        private final PunjabiKeyboard.LatinKey latinKey;
        private final String textMain;
        private Paint.FontMetrics fmMain;

        public DefaultKeyDrawable( LatinKey latinKey, String textMain, int width, int height) {
            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            this.latinKey = latinKey;
            this.textMain = textMain;

            // Longer labels are sized from the smaller side so they fit. On an 80 by 120 key,
            // "abc" gets 0.3 × 80 = 24 px and "a" gets 0.35 × 120 = 42 px.
            if(textMain.length()>1){
                this.paintMain.setTextSize(Math.min(width,height) * 0.3f);
            }
            else {
                this.paintMain.setTextSize(height * 0.35f);
            }

            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;
            this.setBounds(bounds);

            this.fmMain = this.paintMain.getFontMetrics();
        }

        @Override
        public void draw(Canvas canvas) {
            // Only the main colour switches: white while pressed, otherwise the themed main
            // colour.
            if (this.latinKey.pressed) {
                paintMain.setColor(Color.WHITE);

            } else {
                PaintThemer.apply(context, R.color.key_main_color, paintMain);
            }

            Rect bounds = this.getBounds();

            String mainText = this.textMain;
            // The text is centred horizontally and anchored at half the height before the baseline
            // adjustment; for example, 80 by 120 gives (40, 60).
            float mainTextWidth = bounds.width() / 2;
            float mainTextHeight = (bounds.height() ) / 2;
            mainTextHeight = BaselineCalculator.baseline(fmMain.ascent, fmMain.descent, 2.0f, mainTextHeight);
            canvas.drawText(mainText, mainTextWidth, mainTextHeight, this.paintMain);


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
            this.paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            this.paintMain.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
    /**
     * Replaces the label and icon that the layout parser assigned with a custom drawable. For
     * mapped codes it also replaces the codes, so the key sends the characters it shows.
     */
    class LatinKey extends Key {

        public LatinKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
            // Keys with no codes, or keys built while the keyboard reports shifted, keep the label
            // and icon from the layout unchanged.
            if (this.codes == null || this.codes.length <= 0 || PunjabiKeyboard.this.isShifted()) {
                return;
            }

            String main;

            int i = this.codes[0];
            switch (i) {


                // This key shows Defaults.keyLabel but keeps its original codes; main stays null
                // so the rewriting below is skipped.
                case -13: {
                    main = null;
                    this.label = null;
                    this.icon = new DefaultKeyDrawable(this, Defaults.keyLabel, width, height);
                    break;
                }

                // Each mapped case gives a one- or two-character string: the first character is
                // the main glyph, and the second, if present, is the upper glyph.
                case 690: {
                    main = "3-";
                    break;
                }
                case 730: {
                    main = "8";
                    break;
                }
                case 790: {
                    main = "9(";
                    break;
                }
                case 800: {
                    main = "0)";
                    break;
                }
                case 810: {
                    main = "1`";
                    break;
                }
                case 820: {
                    main = "4\u0a71";
                    break;
                }
                case 840: {
                    main = "5=";
                    break;
                }
                case 850: {
                    main = "7";
                    break;
                }
                case 870: {
                    main = "2";
                    break;
                }
                case 650: {
                    main = "\u0a41\u0a09";
                    break;
                }
                case 720: {
                    main = "\u0a1a\u0a1b";
                    break;
                }
                case 740: {
                    main = "\u0a1f\u0a20";
                    break;
                }
                case 710: {
                    main = "\u0a24\u0a25";
                    break;
                }
                case 830: {
                    main = "\u0a2a\u0a2b";
                    break;
                }
                case 760: {
                    main = "\u0a2e\u0a23";
                    break;
                }
                case 670: {
                    main = "\u0a32\u0a33";
                    break;
                }
                case 680: {
                    main = "\u0a30";
                    break;
                }
                case 890: {
                    main = "6";
                    break;
                }

                case 700: {
                    main = "\u0a15\u0a16";
                    break;
                }
                case 780: {
                    main = "\u0a2f";
                    break;
                }
                case 880: {
                    main = "\u0a35\u0a72";
                    break;
                }
                case 860: {
                    main = "\u0a38\u0a36";
                    break;
                }
                case 750: {
                    main = "\u0a70\u0a02";
                    break;
                }
                case 900: {
                    main = "\u0a5c\u0a28";
                    break;
                }


                case 970: {
                    main = "\u0a4c\u0a14";
                    break;
                }
                case 980: {
                    main = "\u0a47\u0a0f";
                    break;
                }
                case 990: {
                    main = "\u0a3c\u0a1e";
                    break;
                }
                case 1150: {
                    main = "\u0a48\u0a10";
                    break;
                }
                case 1180: {
                    main = "\u0a4b\u0a13";
                    break;
                }
                case 1200: {
                    main = "\u0a21\u0a22";
                    break;
                }
                case 1040: {
                    main = "\u0a2c\u0a2d";
                    break;
                }
                case 1080: {
                    main = "\u0a26\u0a27";
                    break;
                }
                case 1220: {
                    main = "\u0a1c\u0a1d";
                    break;
                }
                case 1000: {
                    main = "\u0a3e\u0a06";
                    break;
                }
                case 1130: {
                    main = "1`";
                    break;
                }
                case 1120: {
                    main = "0)";
                    break;
                }
                case 1110: {
                    main = "9(";
                    break;
                }
                case 1190: {
                    main = "2";
                    break;
                }
                case 1020: {
                    main = "\u0a40\u0a08";
                    break;
                }
                case 1030: {
                    main = "\u0a42\u0a0a";
                    break;
                }
                case 1070: {
                    main = "\u0a17\u0a18";
                    break;
                }


                case 660: {
                    main = ".";
                    break;
                }

                case 1050: {
                    main = "8";
                    break;
                }
                case 1210: {
                    main = "6";
                    break;
                }
                case 1170: {
                    main = "7";
                    break;
                }
                case 1140: {
                    main = "4\u0a71";
                    break;
                }
                case 1060: {
                    main = "\u0a39\u0a19";
                    break;
                }
                case 1100: {
                    main = "\u0a4d\u0a05";
                    break;
                }

                case 1160: {
                    main = "5=";
                    break;
                }
                case 460: {
                    main = ",\u0964";
                    break;
                }
                case 770: {
                    main = "\\";
                    break;
                }
                case 1090: {
                    main = "\u0a3f\u0a07";
                    break;
                }
                case 1010: {
                    main = "3-";
                    break;
                }


                default: {
                    // An unmapped key with an image keeps it through IconDrawable. Otherwise its
                    // layout label text is drawn by a DefaultKeyDrawable, and its codes stay as
                    // parsed.
                    if (this.icon != null) {
                        main = null;
                        this.label = null;
                        this.icon = new IconDrawable(this, this.icon, width, height);
                    } else {
                        main = this.codes.length > 0 ? this.label.toString() : "";
                        this.label = null;
                        this.icon = new DefaultKeyDrawable(this, main, width, height);
                    }
                    return;
                }
            }

            // Only the -13 case reaches here with null, having already set its icon.
            if (main == null) {
                return;
            }

            // The label is cleared so only the drawable is shown.
            this.label = null;

            // For a one-character string, that character's value becomes the sole code, and the
            // drawable has an empty upper text.
            if (main.length() == 1) {
                this.codes = new int[]{main.charAt(0)};

                this.icon = new SpecialKeyDrawable(this, typeface, main.substring(0, 1), "", width, height);
            } else if (main.length() >= 2) {
                // For two characters, both become codes in order, for example "2" and "=" from
                // "5=" yield codes {'5', '='}, and the second is drawn as the upper glyph.
                this.codes = new int[]{main.charAt(0), main.charAt(1)};
                {
                    this.icon = new SpecialKeyDrawable(this, typeface, main.substring(0, 1), main.substring(1, 2), width, height);
                }
            } else {
                this.codes = new int[]{};
                this.icon = new SpecialKeyDrawable(this, typeface, "", "", width, height);
            }
        }

        @Override
        public boolean isInside(int x, int y) {
            // For the cancel key, the touch point is tested 10 px higher. A key spanning y 0 to
            // 100 therefore accepts a touch at y 105, which is tested as 95.
            return super.isInside(x, this.codes[0] == Keyboard.KEYCODE_CANCEL ? y - 10 : y);
        }

        @Override
        public void onReleased(boolean inside) {
            // The superclass updates the pressed flag that the drawables read on their next draw.
            super.onReleased(inside);

        }
    }
}
