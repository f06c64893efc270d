package ringmenu;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rey.material.ui.RoundMenu;

/**
 * The open ring menu over the screen: it holds the RoundMenu; its controller opens it
 * (state 2) and closes it when asked (a MenuEvent), taking it off the screen when its closing
 * animation ends.
 */
public class MenuPanel extends RelativeLayout {
    public static int panelWidth = LayoutParams.MATCH_PARENT;
    public static int panelHeight = LayoutParams.MATCH_PARENT;

    public final RoundMenu roundMenu;
    public final Controller controller = new Controller();

    public MenuPanel(Context context) {
        super(context);
        roundMenu = new RoundMenu(context, null);
        addView(roundMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public class Controller {
        public int state;

        public void setState(int state) {
            this.state = state;
        }

        public void dispatch(MenuEvent event) {
            if (state != 2) {
                return;
            }
            state = 1;
            roundMenu.animateClose(new Runnable() {
                @Override
                public void run() {
                    if (getParent() != null) {
                        ((ViewGroup) getParent()).removeView(MenuPanel.this);
                    }
                    roundMenu.hideAll();
                    state = 0;
                }
            });
        }
    }
}
