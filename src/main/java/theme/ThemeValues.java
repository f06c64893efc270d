package theme;

/**
 * Process-wide static state; both fields read 0 until a theme is first applied.
 */
public class ThemeValues {

    /**
     * The index of the theme in use (pref b52), as Util.applyTheme last applied it.
     */
    public static int currentTheme;

    /**
     * The primary colour of that theme, as Util.applyTheme last applied it.
     */
    public static int themeColor;
}
