/*
 * A horizontal counter widget with a plus button on the left, a number in the middle and a minus
 * button on the right, all built in code inside one child row. Both buttons use the same click
 * listener class, which reads the shown text, steps the shared count field and writes the result
 * back. A text watcher on the number copies each new non-negative value into count. A step that
 * would go below zero or wrap past the int maximum is undone and a toast is shown instead.
 */
package com.solrivo.android.main.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class AddAndSubView extends LinearLayout {
    /**
     * Current value, shared by the click listener and the text watcher; it starts at 0 and is kept
     * non-negative.
     */
    int count = 0;
    /**
     * Optional sizes in pixels, where -1 means unset; each size rule in the constructor applies
     * only when its field is above zero.
     */
    int width = -1;
    int height = -1;
    int textWidth = -1;
    int maxHeight = -1;
    int maxTextHeight = -1;
    int textHeight = -1;

    /**
     * Field initialisers run after the implicit super call, so getContext() already returns the
     * context passed to the constructor.
     */
    LinearLayout container = new LinearLayout(getContext());
    LinearLayout leftBox = new LinearLayout(getContext());
    LinearLayout centerBox = new LinearLayout(getContext());
    LinearLayout rightBox = new LinearLayout(getContext());

    Button plusButton = new Button(getContext());
    Button minusButton = new Button(getContext());

    TextView countView = new TextView(getContext());


    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);

        plusButton.setText("+");
        minusButton.setText("-");

        // The tags let one StepClickListener class tell the two buttons apart in onClick.
        plusButton.setTag("+");
        minusButton.setTag("-");

        countView.setInputType(InputType.TYPE_CLASS_NUMBER);
        countView.setText(String.valueOf(count));


        LayoutParams blp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        plusButton.setLayoutParams(blp);
        minusButton.setLayoutParams(blp);
        countView.setLayoutParams(blp);
        countView.setGravity(Gravity.CENTER);
        if (textWidth > 0) {
            countView.setMinimumWidth(textWidth);
        }

        if (textHeight > 0) {
            // The larger of textHeight and maxTextHeight wins: textHeight 40 with maxTextHeight 60
            // sets a height of 60.
            if (maxTextHeight >= 0 && maxTextHeight > textHeight) {
                textHeight = maxTextHeight;
            }
            countView.setHeight(textHeight);
        }

        if (height > 0) {
            if (maxHeight > 0 && maxHeight > height) {
                height = maxHeight;
            }
            LayoutParams cvLayouParams = (LayoutParams) countView.getLayoutParams();
            cvLayouParams.height = height;
            countView.setLayoutParams(cvLayouParams);
        }

        if (width > 0) {
            // Width is raised to textWidth when that is larger, so the box is never narrower than
            // its minimum text width.
            if (textWidth > 0 && textWidth > width) {
                width = textWidth;
            }
            LayoutParams cvLayouParams = (LayoutParams) countView.getLayoutParams();
            cvLayouParams.width = width;
            countView.setLayoutParams(cvLayouParams);
        }


        LayoutParams clp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clp.gravity = Gravity.CENTER;
        centerBox.setLayoutParams(clp);
        centerBox.setFocusable(true);
        centerBox.setFocusableInTouchMode(true);

        // Both side boxes have weight 1, so they split the spare row width equally and keep the
        // centre box in the middle.
        leftBox.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
        rightBox.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));

        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(leftBox, 0);
        container.addView(centerBox, 1);
        container.addView(rightBox, 2);


        leftBox.addView(plusButton);
        centerBox.addView(countView);
        rightBox.addView(minusButton);


        this.addView(container);

        plusButton.setOnClickListener(new StepClickListener());
        minusButton.setOnClickListener(new StepClickListener());


        // setText from the click listener also fires this watcher, which stores the same value
        // back into count.
        countView.addTextChangedListener(new InputWatcher());


    }

    class InputWatcher implements TextWatcher {

        InputWatcher() {

        }


        @Override
        public void afterTextChanged(Editable text) {
            String val = text.toString();
            // Empty text resets count to 0 but leaves the shown text empty.
            if (val == null || val.equals("")) {
                count = 0;

            } else {
                // Integer.parseInt throws NumberFormatException for text it cannot read as an int.
                int c = Integer.parseInt(val);
                // A negative value only shows a toast, and count keeps its previous value.
                if (c < 0) {
                    Toast.makeText(getContext(), "Please enter a number greater than 0", Toast.LENGTH_SHORT).show();
                } else {
                    count = c;
                }

            }


        }


        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    class StepClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            String val = countView.getText().toString();
            // Empty text is treated as 0 and written back without stepping.
            if (val == null || val.equals("")) {
                count = 0;
                countView.setText("0");
            } else {
                if (v.getTag().equals("+")) {
                    // The increment is undone if it wrapped past Integer.MAX_VALUE: 2147483647 + 1
                    // becomes -2147483648, which is below zero, so count goes back to 2147483647.
                    if (++count < 0) {
                        count--;
                        Toast.makeText(getContext(), "Please enter a number less than 0", Toast.LENGTH_SHORT).show();
                    } else {
                        countView.setText(String.valueOf(count));
                    }
                } else if (v.getTag().equals("-")) {
                    // Stepping down from 0 gives -1, so count is restored to 0 and a toast is
                    // shown instead.
                    if (--count < 0) {
                        count++;
                        Toast.makeText(getContext(), "Please enter a number greater than 0", Toast.LENGTH_SHORT).show();
                    } else {
                        countView.setText(String.valueOf(count));
                    }
                }
            }

        }
    }


}
