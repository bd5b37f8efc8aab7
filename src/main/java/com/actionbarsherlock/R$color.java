/*
 * Holds 25 named int constants, listed by name, whose values cover every integer from 2131296256
 * to 2131296280 exactly once. The abs__background_holo pair takes the two lowest values, and the
 * four abs__primary_text entries take the four highest.
 */
package com.actionbarsherlock;

public final class R$color {
    public static final int abs__background_holo_dark = 2131296256;
    public static final int abs__background_holo_light = 2131296257;
    public static final int abs__bright_foreground_disabled_holo_dark = 2131296260;
    public static final int abs__bright_foreground_disabled_holo_light = 2131296261;
    public static final int abs__bright_foreground_holo_dark = 2131296258;
    public static final int abs__bright_foreground_holo_light = 2131296259;
    public static final int abs__bright_foreground_inverse_holo_dark = 2131296262;
    public static final int abs__bright_foreground_inverse_holo_light = 2131296263;
    public static final int abs__holo_blue_light = 2131296264;
    public static final int abs__primary_text_disable_only_holo_dark = 2131296277;
    public static final int abs__primary_text_disable_only_holo_light = 2131296278;
    public static final int abs__primary_text_holo_dark = 2131296279;
    public static final int abs__primary_text_holo_light = 2131296280;
    /**
     * background1 to background3 are consecutive at 2131296270 to 2131296272, directly after
     * foreground1 and foreground2 at 2131296268 and 2131296269.
     */
    public static final int background1 = 2131296270;
    public static final int background2 = 2131296271;
    public static final int background3 = 2131296272;
    public static final int color_background = 2131296276;
    public static final int foreground1 = 2131296268;
    public static final int foreground2 = 2131296269;
    public static final int pinned_header_background = 2131296275;
    public static final int session_foreground_past = 2131296274;
    /**
     * title_background, title_text and title_text_alt hold 2131296265 to 2131296267, just above
     * abs__holo_blue_light at 2131296264.
     */
    public static final int title_background = 2131296265;
    public static final int title_separator = 2131296273;
    public static final int title_text = 2131296266;
    public static final int title_text_alt = 2131296267;
}
