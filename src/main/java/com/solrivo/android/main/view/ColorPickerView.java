package com.solrivo.android.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

/**
 * Colour picker dialog of the settings screen: a grid of colour swatches (layout
 * {@code dialog_color_picker}); tapping one reports its colour and closes the dialog.
 */
public class ColorPickerView {

    /**
     * Receives the tapped colour together with the index the dialog was shown with.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int selectedColor, int index);
    }

    /**
     * The colours offered, black and white first.
     */
    static final int[] COLORS = {
            Color.BLACK, Color.WHITE, 0xFF757575, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF3F51B5, 0xFF2196F3, 0xFF009688, 0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800
    };

    private ColorPickerView() {
    }

    /**
     * Shows the picker with the current colour marked. The dialog also holds {@code icon} (a preview
     * image) and {@code extra_layout} (the "use current wallpaper" row), both hidden, for the caller.
     */
    public static AlertDialog showDialog(Activity activity, final OnColorSelectedListener listener,
                                         int initialColor, final int index) {
        View content = LayoutInflater.from(activity).inflate(R.layout.dialog_color_picker, null);
        Util.leaveTouchToRows(content);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.color_picker_title)
                .setView(content)
                .setNegativeButton("CANCEL", null)
                .create();

        ViewGroup colorLayout = (ViewGroup) content.findViewById(R.id.color_layout);
        int size = Util.dpToPx(activity.getResources(), 40);
        int margin = Util.dpToPx(activity.getResources(), 4);
        for (final int color : COLORS) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(GradientDrawable.OVAL);
            swatch.setColor(color);
            if (color == initialColor) {
                swatch.setStroke(Util.dpToPx(activity.getResources(), 3),
                        activity.getResources().getColor(R.color.colorAccent));
            } else {
                swatch.setStroke(Util.dpToPx(activity.getResources(), 1), Color.GRAY);
            }

            View view = new View(activity);
            view.setBackground(swatch);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onColorSelected(color, index);
                    dialog.dismiss();
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            colorLayout.addView(view, params);
        }

        dialog.show();
        return dialog;
    }
}
