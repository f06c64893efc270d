package ringmenu;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The ring menu's layer in the screen's menu container while the ring is closed (MenuManager
 * puts it there and takes it away when the ring opens).
 */
public class MenuLayer extends LinearLayout {
    public RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);

    public MenuLayer(Context context, int side) {
        super(context);
    }
}
