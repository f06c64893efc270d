/*
 * A square view that paints a filled circle with a coloured ring and a centred line of text. The
 * constructor reads the colours, ring width and text from styled attributes, falling back to
 * resource colours and a 1dp ring. onMeasure fixes the side length and derives the text size from
 * it. onDraw then draws the ring, the inner fill and the text.
 */
package com.solrivo.android.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mobtop.android.azerbaijani.R;

public class CircleCountView extends View {
   private int borderWidth;
   private int radius;
   private int borderColor;
   private int fillColor;
   private int textColor;
   private CharSequence text;
   private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

   public CircleCountView(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }
   public CharSequence getText() {
      return this.text;
   }

   /**
    * This only redraws; the text size is set in onMeasure, so new text keeps the old size until
    * the view is measured again.
    */
   public void setText(CharSequence txt) {
      this.text = txt;
      this.invalidate();
   }

   public CircleCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      DisplayMetrics metrics = this.getResources().getDisplayMetrics();
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleCountView);
      // The styleable indices used here are 3 for ring width, 2 for ring colour, 4 for fill
      // colour, 0 for text colour and 1 for text; the ring width defaults to 1dp in pixels.
      this.borderWidth = ta.getDimensionPixelSize(3, (int)(1.0F * metrics.density));
      this.borderColor = ta.getColor(2, ContextCompat.getColor(context, R.color.default_circle_border_color));
      this.fillColor = ta.getColor(4, ContextCompat.getColor(context, R.color.white));
      this.textColor = ta.getColor(0, ContextCompat.getColor(context, R.color.default_circle_text_color));
      this.text = (CharSequence)(ta.hasValue(1) ? ta.getString(1) : "");
      ta.recycle();

      borderPaint.setStyle(Paint.Style.FILL);
      borderPaint.setColor(borderColor);
      textPaint.setColor(textColor);
      textPaint.setTypeface(null);
   }

   @Override
   protected void onDraw(Canvas canvas) {
      int x = this.getMeasuredWidth();
      int y = this.getMeasuredHeight();
      int w = Math.min(x, y);
      // Radius of the inner fill: a 110 px side with a 2 px ring gives (110 - 4) / 2 = 53, and the
      // outer circle then gets radius 55, centred at (55, 55).
      this.radius = (w - this.borderWidth * 2) / 2;
      if(w == 0) {
         return;
      }

      int maxW = w / 3;
      // The stored ring width is capped at a third of the side, and the cap stays in the field for
      // later draws.
      if(maxW < this.borderWidth) {
         this.borderWidth = maxW;
      }

      borderPaint.setColor(borderColor);
      // Both circles share one paint: the ring colour fills the outer circle, then the fill colour
      // covers everything but the ring.
      canvas.drawCircle((float)(this.radius + this.borderWidth), (float)(this.radius + this.borderWidth), (float)(this.radius + this.borderWidth), borderPaint);

      borderPaint.setColor(fillColor);
      canvas.drawCircle((float)(this.radius + this.borderWidth), (float)(this.radius + this.borderWidth), (float)this.radius, borderPaint);

      float textX = (float)((x >> 1) - ((int)this.textPaint.measureText(this.text, 0, this.text.length()) >> 1));
      // ascent is negative, so subtracting half of descent + ascent moves the baseline down and
      // centres the glyphs vertically; textX likewise subtracts half the measured text width from
      // half the view width.
      float textY = (float)((y >> 1) - ((int)(this.textPaint.descent() + this.textPaint.ascent()) >> 1) - 1);
      canvas.drawText(this.text, 0, this.text.length(), textX, textY, this.textPaint);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int mode = MeasureSpec.getMode(widthMeasureSpec);
      int size = MeasureSpec.getSize(widthMeasureSpec);
      DisplayMetrics metrics = this.getResources().getDisplayMetrics();
      float sizeScale = metrics.scaledDensity;
      float dpiScale = metrics.density;
      // AT_MOST, as with wrap_content, gets a fixed 55dp side; other modes use the offered width,
      // and the height spec is ignored, so the view is always square.
      if(mode == MeasureSpec.AT_MOST) {
         size = (int)(55.0F * dpiScale);
      }

      float ratio = (float)size / dpiScale;
      // Text size shrinks as the text gets longer: a 110 px side at density 2 and scaledDensity 2
      // with the text "12" gives 55 / 2 * 2 = 55 px.
      float txtSize = ratio / (float)this.text.length() * sizeScale;
      this.textPaint.setTextSize(txtSize);
      this.setMeasuredDimension(size, size);
   }
}
