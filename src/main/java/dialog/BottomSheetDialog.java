package dialog;

import android.content.Context;
import android.view.View;

/**
 * The app's bottom sheet: rey material's BottomSheetDialog under the names the screens call.
 */
public class BottomSheetDialog extends com.rey.material.app.BottomSheetDialog {

    public BottomSheetDialog(Context context, int style) {
        super(context, style);
    }

    public void setHeight(int height) {
        heightParam(height);
    }

    public void setContent(View view) {
        contentView(view);
    }

    public void setSheetContent(View view) {
        contentView(view);
    }

    public void setView(View view) {
        contentView(view);
    }
}
