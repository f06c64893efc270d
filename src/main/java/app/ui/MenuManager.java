/*
 * Shared static state for the ring menu: one MenuLayer and one MenuPanel, both created lazily and
 * reused by every MenuManager. The constructor records the container and attaches the layer.
 * show() dispatches a MenuEvent to the panel and clears suspended. hide() detaches the layer.
 * switchToMenu() replaces the container's contents with the panel.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import ringmenu.MenuEvent;
import ringmenu.MenuLayer;
import ringmenu.MenuPanel;

public class MenuManager {

    public static MenuLayer menuView;
    public static MenuPanel menu;

    public static boolean attached;
    public static boolean suspended;

    public static RelativeLayout.LayoutParams layoutParams;

    public static RelativeLayout container;

    Context context;

    /**
     * container is static, so each construction redirects every static method to the new view.
     */
    public MenuManager(Context context, View view) {
        container = (RelativeLayout) view;
        attached = false;
        this.context = context;
        if (menuView == null)
            menuView = new MenuLayer(context,1);
        if (menu == null)
            menu = new MenuPanel(context);

        // Built once at the panel's fixed size and reused by switchToMenu.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = MenuPanel.panelWidth;
            layoutParams.height = MenuPanel.panelHeight;
        }

        // attached was just cleared, so this adds the layer on every construction.
        if (!attached) {
            container.addView(menuView, menuView.layoutParams);
            attached = true;
        }
    }

    public static void show() {

        // With no panel yet, only the suspended flag is cleared.
        if (menu != null) {
            MenuEvent event = new MenuEvent();
            menu.controller.dispatch(event);
        }
        suspended = false;

    }

    public static void hide() {


        if (menuView != null && attached) {
            try {
                container.removeView(menuView);
            } catch (Exception e1) {e1.printStackTrace();}
            attached = false;



        }
    }


    public static void switchToMenu() {

        suspended = true;
        // Clearing attached before hide() makes hide skip its removal; removeAllViews below
        // detaches the layer instead.
        attached = false;
        try {
            hide();
            // The controller is put into state 2 before the panel is shown.
            menu.controller.setState(2);
            container.removeAllViews();
            container.addView(menu, layoutParams);

        }catch (Exception e1){e1.printStackTrace();}

    }



}
