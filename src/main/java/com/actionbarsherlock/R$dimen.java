/*
 * Holds 20 named int constants, listed by name rather than by value, that cover every integer from
 * 2131361792 to 2131361811 exactly once.
 */
package com.actionbarsherlock;

public final class R$dimen {
    public static final int abs__action_bar_default_height = 2131361793;
    public static final int abs__action_bar_icon_vertical_padding = 2131361794;
    public static final int abs__action_bar_subtitle_bottom_margin = 2131361798;
    public static final int abs__action_bar_subtitle_text_size = 2131361796;
    public static final int abs__action_bar_subtitle_top_margin = 2131361797;
    public static final int abs__action_bar_title_text_size = 2131361795;
    public static final int abs__action_button_min_width = 2131361799;
    public static final int abs__alert_dialog_title_height = 2131361800;
    /**
     * abs__config_prefDialogWidth is declared ninth yet has the lowest value, 2131361792, one
     * below abs__action_bar_default_height.
     */
    public static final int abs__config_prefDialogWidth = 2131361792;
    public static final int abs__dialog_min_width_major = 2131361801;
    public static final int abs__dialog_min_width_minor = 2131361802;
    public static final int action_button_min_width = 2131361803;
    public static final int btn_toolbar = 2131361804;
    public static final int colorstrip_height = 2131361805;
    public static final int now_playing_height = 2131361807;
    public static final int padding = 2131361811;
    /**
     * The text_size constants fall as declared: large is 2131361810, medium 2131361809 and small
     * 2131361808, while padding above them holds the top value, 2131361811.
     */
    public static final int text_size_large = 2131361810;
    public static final int text_size_medium = 2131361809;
    public static final int text_size_small = 2131361808;
    public static final int title_height = 2131361806;
}
