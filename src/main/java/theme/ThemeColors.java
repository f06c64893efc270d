package theme;

import com.mobtop.android.azerbaijani.R;

/**
 * The app's colour themes (pref b52): parallel arrays indexed by theme. Themes 13 and 14 are
 * the dark ones, 17 the white one.
 */
public class ThemeColors {

    /**
     * The themes' names.
     */
    public static final String[] themeNames = {"Teal", "Blue", "Indigo", "Purple", "Deep Purple", "Pink",
            "Red", "Deep Orange", "Orange", "Brown", "Green", "Light Green", "Cyan", "Black", "Deep Blue",
            "Blue Grey", "Light Blue", "White"};

    /**
     * How text and icons are drawn on a theme's bars: 0 white, 1 near black (the white theme).
     */
    public static final int[] tabStyles = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1};

    /**
     * The bars' colour (colorPrimary).
     */
    public static final int[] primaryColorRes = {
            R.color.theme_teal_primary, R.color.theme_blue_primary, R.color.theme_indigo_primary,
            R.color.theme_purple_primary, R.color.theme_deep_purple_primary, R.color.theme_pink_primary,
            R.color.theme_red_primary, R.color.theme_deep_orange_primary, R.color.theme_orange_primary,
            R.color.theme_brown_primary, R.color.theme_green_primary, R.color.theme_light_green_primary,
            R.color.theme_cyan_primary, R.color.theme_black_primary, R.color.theme_deep_blue_primary,
            R.color.theme_blue_grey_primary, R.color.theme_light_blue_primary, R.color.theme_white_primary};

    /**
     * The darker shade of the status bar (colorPrimaryDark).
     */
    public static final int[] secondaryColorRes = {
            R.color.theme_teal_secondary, R.color.theme_blue_secondary, R.color.theme_indigo_secondary,
            R.color.theme_purple_secondary, R.color.theme_deep_purple_secondary,
            R.color.theme_pink_secondary, R.color.theme_red_secondary, R.color.theme_deep_orange_secondary,
            R.color.theme_orange_secondary, R.color.theme_brown_secondary, R.color.theme_green_secondary,
            R.color.theme_light_green_secondary, R.color.theme_cyan_secondary, R.color.theme_black_secondary,
            R.color.theme_deep_blue_secondary, R.color.theme_blue_grey_secondary,
            R.color.theme_light_blue_secondary, R.color.theme_white_secondary};

    /**
     * The band between the top bar and the list: the tab strip of the classic layouts.
     */
    public static final int[] dividerColorRes = {
            R.color.theme_teal_divider, R.color.theme_blue_divider, R.color.theme_indigo_divider,
            R.color.theme_purple_divider, R.color.theme_deep_purple_divider, R.color.theme_pink_divider,
            R.color.theme_red_divider, R.color.theme_deep_orange_divider, R.color.theme_orange_divider,
            R.color.theme_brown_divider, R.color.theme_green_divider, R.color.theme_light_green_divider,
            R.color.theme_cyan_divider, R.color.theme_black_divider, R.color.theme_deep_blue_divider,
            R.color.theme_blue_grey_divider, R.color.theme_light_blue_divider, R.color.theme_white_divider};

    /**
     * The accent (colorAccent).
     */
    public static final int[] accentColorRes = {
            R.color.theme_teal_accent, R.color.theme_blue_accent, R.color.theme_indigo_accent,
            R.color.theme_purple_accent, R.color.theme_deep_purple_accent, R.color.theme_pink_accent,
            R.color.theme_red_accent, R.color.theme_deep_orange_accent, R.color.theme_orange_accent,
            R.color.theme_brown_accent, R.color.theme_green_accent, R.color.theme_light_green_accent,
            R.color.theme_cyan_accent, R.color.theme_black_accent, R.color.theme_deep_blue_accent,
            R.color.theme_blue_grey_accent, R.color.theme_light_blue_accent, R.color.theme_white_accent};

    /**
     * The tabs' texts and icons on the tab strip; the theme's colour dot in the Theme tab.
     */
    public static final int[] iconColorRes = {
            R.color.theme_teal_icon, R.color.theme_blue_icon, R.color.theme_indigo_icon,
            R.color.theme_purple_icon, R.color.theme_deep_purple_icon, R.color.theme_pink_icon,
            R.color.theme_red_icon, R.color.theme_deep_orange_icon, R.color.theme_orange_icon,
            R.color.theme_brown_icon, R.color.theme_green_icon, R.color.theme_light_green_icon,
            R.color.theme_cyan_icon, R.color.theme_black_icon, R.color.theme_deep_blue_icon,
            R.color.theme_blue_grey_icon, R.color.theme_light_blue_icon, R.color.theme_white_icon};

    /**
     * The background of the lists.
     */
    public static final int[] itemBackgroundRes = {
            R.color.theme_item_light, R.color.theme_item_light, R.color.theme_item_light,
            R.color.theme_item_light, R.color.theme_item_light, R.color.theme_item_light,
            R.color.theme_item_light, R.color.theme_item_light, R.color.theme_item_light,
            R.color.theme_item_light, R.color.theme_item_light, R.color.theme_item_light,
            R.color.theme_item_light, R.color.theme_item_black, R.color.theme_item_deep_blue,
            R.color.theme_item_light, R.color.theme_item_light, R.color.theme_item_light};

    /**
     * The activity style of each theme, as Util.applyTheme sets it.
     */
    public static final int[] styleRes = {
            R.style.AppTheme_Teal, R.style.AppTheme_Blue, R.style.AppTheme_Indigo, R.style.AppTheme_Purple,
            R.style.AppTheme_DeepPurple, R.style.AppTheme_Pink, R.style.AppTheme_Red,
            R.style.AppTheme_DeepOrange, R.style.AppTheme_Orange, R.style.AppTheme_Brown,
            R.style.AppTheme_Green, R.style.AppTheme_LightGreen, R.style.AppTheme_Cyan,
            R.style.AppTheme_Black, R.style.AppTheme_DeepBlue, R.style.AppTheme_BlueGrey,
            R.style.AppTheme_LightBlue, R.style.AppTheme_White};
}
