package theme;

/**
 * A theme's colours as the Theme tab's previews paint them, built from the ThemeColors arrays.
 * The constructor takes them in the arrays' order; they are drawn as follows: the icon colour
 * on the tabs' texts and icons, the primary colour on the bars, the secondary (darker) colour
 * on the status bar above them (the title bar of the preview), the divider colour on the tab
 * strip of the classic layouts and the accent on the panels (the separators of the bottom bar).
 */
public class ThemeColorItem {

    private final String name;
    private final int tabIconColor;
    /**
     * Not a colour: 0 or 1, as in ThemeColors.tabStyles.
     */
    private final int tabStyle;
    private final int primaryColor;
    private final int titleBarColor;
    private final int tabStripColor;
    private final int panelColor;

    /**
     * Arguments come in the ThemeColors arrays' order but are stored under where they are drawn:
     * secondary becomes titleBarColor, divider tabStripColor, accent panelColor.
     */
    public ThemeColorItem(String name, int iconColor, int tabStyle, int primaryColor, int secondaryColor,
                          int dividerColor, int accentColor) {
        this.name = name;
        this.tabIconColor = iconColor;
        this.tabStyle = tabStyle;
        this.primaryColor = primaryColor;
        this.titleBarColor = secondaryColor;
        this.tabStripColor = dividerColor;
        this.panelColor = accentColor;
    }

    public String getName() {
        return name;
    }

    public int getTabIconColor() {
        return tabIconColor;
    }

    /**
     * How text and icons are drawn on the bars: 0 white, 1 near black (see ThemeColors.tabStyles).
     */
    public int getTabStyle() {
        return tabStyle;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getTitleBarColor() {
        return titleBarColor;
    }

    public int getTabStripColor() {
        return tabStripColor;
    }

    public int getPanelColor() {
        return panelColor;
    }
}
