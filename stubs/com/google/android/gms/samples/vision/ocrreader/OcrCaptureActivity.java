// Stand-in for OcrCaptureActivity of Google's android-vision OCR sample
// (com.google.android.gms.samples.vision.ocrreader, not a published library; the real one
// reads text with the camera and play-services-vision's text recognizer, a device API that
// isn't here). There is no camera: the user types the text the camera would have read, and
// "Capture" returns it as the real one returns a tapped text block, in the result extra
// "String" (TextBlockObject) with RESULT_OK; back cancels. The extras AutoFocus and
// UseFlash are camera settings and have nothing to set here.
package com.google.android.gms.samples.vision.ocrreader;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class OcrCaptureActivity extends AppCompatActivity {

    public static final String AutoFocus = "AutoFocus";
    public static final String UseFlash = "UseFlash";
    public static final String TextBlockObject = "String";

    public EditText textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Capture text");
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(this);
        message.setText("No camera here: type the text to capture.");
        layout.addView(message);
        textView = new EditText(this);
        textView.setHint("Text");
        layout.addView(textView);
        Button capture = new Button(this);
        capture.setText("Capture");
        capture.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra(TextBlockObject, textView.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        });
        layout.addView(capture);
        setContentView(layout);
    }
}
