/*
 * Holds 83 named int constants whose values fill every integer from 2130771968 to 2130772050
 * exactly once. The names are declared in character order, with the capitalised Dimension and
 * Label ahead of the lower-case names, but the values do not follow that order, so a constant's
 * value cannot be worked out from its position. Each constant is static final with a constant
 * initialiser, which makes it a compile-time constant that callers copy into their own code and
 * may use as a switch case label.
 */
package com.actionbarsherlock;

/**
 * The dollar sign belongs to this top-level class's own name, so Java code refers to it as R$attr.
 * With no declared constructor the class still gets a public no-argument one, but an instance
 * holds nothing because every member is static. A changed value here reaches already compiled
 * callers only after they are recompiled.
 */
public final class R$attr {
    /**
     * Dimension is declared first yet holds the highest value: 2130772050 minus the lowest,
     * 2130771968, is 82.
     */
    public static final int Dimension = 2130772050;
    public static final int Label = 2130772049;
    /**
     * Callers can tell these names apart only by their int values. A constant added with a value
     * inside 2130771968 to 2130772050 would therefore be indistinguishable from the existing name
     * that holds it.
     */
    public static final int absForceOverflow = 2130772025;
    public static final int actionBarDivider = 2130771982;
    public static final int actionBarItemBackground = 2130771983;
    public static final int actionBarSize = 2130771981;
    public static final int actionBarSplitStyle = 2130771979;
    public static final int actionBarStyle = 2130771978;
    public static final int actionBarTabBarStyle = 2130771975;
    public static final int actionBarTabStyle = 2130771974;
    public static final int actionBarTabTextStyle = 2130771976;
    public static final int actionBarWidgetTheme = 2130771980;
    public static final int actionButtonStyle = 2130772011;
    public static final int actionDropDownStyle = 2130772010;
    public static final int actionMenuTextAppearance = 2130771984;
    public static final int actionMenuTextColor = 2130771985;
    public static final int actionModeBackground = 2130771988;
    public static final int actionModeCloseButtonStyle = 2130771987;
    public static final int actionModeCloseDrawable = 2130771990;
    public static final int actionModePopupWindowStyle = 2130771992;
    public static final int actionModeShareDrawable = 2130771991;
    public static final int actionModeSplitBackground = 2130771989;
    public static final int actionModeStyle = 2130771986;
    public static final int actionOverflowButtonStyle = 2130771977;
    public static final int actionSpinnerItemStyle = 2130772016;
    public static final int activatedBackgroundIndicator = 2130772024;
    public static final int activityChooserViewStyle = 2130772023;
    public static final int background = 2130771970;
    public static final int backgroundSplit = 2130771971;
    public static final int backgroundStacked = 2130772032;
    public static final int buttonStyleSmall = 2130771993;
    public static final int customNavigationLayout = 2130772033;
    public static final int displayOptions = 2130772027;
    public static final int divider = 2130771973;
    public static final int dividerVertical = 2130772009;
    public static final int dropDownListViewStyle = 2130772013;
    public static final int dropdownListPreferredItemHeight = 2130772015;
    public static final int expandActivityOverflowButtonDrawable = 2130772048;
    public static final int headerBackground = 2130772042;
    public static final int height = 2130771972;
    public static final int homeAsUpIndicator = 2130772012;
    public static final int homeLayout = 2130772034;
    public static final int horizontalDivider = 2130772040;
    public static final int icon = 2130772030;
    public static final int indeterminateProgressStyle = 2130772036;
    public static final int initialActivityCount = 2130772047;
    public static final int itemBackground = 2130772043;
    public static final int itemIconDisabledAlpha = 2130772045;
    public static final int itemPadding = 2130772038;
    public static final int itemTextAppearance = 2130772039;
    public static final int listPopupWindowStyle = 2130772022;
    public static final int listPreferredItemHeightSmall = 2130772003;
    public static final int listPreferredItemPaddingLeft = 2130772004;
    public static final int listPreferredItemPaddingRight = 2130772005;
    public static final int logo = 2130772031;
    public static final int navigationMode = 2130772026;
    public static final int popupMenuStyle = 2130772014;
    public static final int preserveIconSpacing = 2130772046;
    public static final int progressBarPadding = 2130772037;
    public static final int progressBarStyle = 2130772035;
    public static final int spinnerDropDownItemStyle = 2130772002;
    public static final int spinnerItemStyle = 2130772001;
    public static final int subtitle = 2130772029;
    /**
     * subtitleTextStyle is 2130771969, one above titleTextStyle further down, which holds the
     * lowest value in the class.
     */
    public static final int subtitleTextStyle = 2130771969;
    public static final int textAppearanceLargePopupMenu = 2130771995;
    public static final int textAppearanceListItemSmall = 2130772006;
    public static final int textAppearanceSmall = 2130771997;
    public static final int textAppearanceSmallPopupMenu = 2130771996;
    public static final int textColorPrimary = 2130771998;
    public static final int textColorPrimaryDisableOnly = 2130771999;
    public static final int textColorPrimaryInverse = 2130772000;
    public static final int title = 2130772028;
    public static final int titleTextStyle = 2130771968;
    public static final int verticalDivider = 2130772041;
    /**
     * windowNoTitle, windowActionBar, windowActionBarOverlay, windowActionModeOverlay and
     * windowSplitActionBar take the five consecutive values 2130772017 to 2130772021, in that
     * order rather than in declaration order.
     */
    public static final int windowActionBar = 2130772018;
    public static final int windowActionBarOverlay = 2130772019;
    public static final int windowActionModeOverlay = 2130772020;
    public static final int windowAnimationStyle = 2130772044;
    public static final int windowContentOverlay = 2130771994;
    public static final int windowMinWidthMajor = 2130772007;
    public static final int windowMinWidthMinor = 2130772008;
    public static final int windowNoTitle = 2130772017;
    public static final int windowSplitActionBar = 2130772021;
}
