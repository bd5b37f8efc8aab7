/*
 * Holds 168 named int constants in which every value is exactly one more than the one declared
 * before it, from 2130837504 for the first to 2130837671 for the last. A constant's value
 * therefore equals 2130837504 plus its zero-based position, so ic_launcher at position 110 is
 * 2130837614. These are compile-time constants, so callers compiled against them keep the old
 * numbers until they are recompiled. Inserting a name partway through while keeping the run
 * unbroken would shift every later value by one.
 */
package com.actionbarsherlock;

/**
 * Only static members exist, so an instance made through the implicit public constructor carries
 * no state. Java code names the class R$drawable, dollar sign included.
 */
public final class R$drawable {
    /**
     * The abs__ entries take the first 85 positions, 2130837504 through 2130837588, in name order.
     */
    public static final int abs__ab_bottom_solid_dark_holo = 2130837504;
    /**
     * The inverse variant sits between the dark and light bottom_solid variants, so those two are
     * 2130837504 and 2130837506, which differ by 2 rather than 1.
     */
    public static final int abs__ab_bottom_solid_inverse_holo = 2130837505;
    public static final int abs__ab_bottom_solid_light_holo = 2130837506;
    public static final int abs__ab_bottom_transparent_dark_holo = 2130837507;
    public static final int abs__ab_bottom_transparent_light_holo = 2130837508;
    /**
     * Here the dark and light variants are adjacent at 2130837509 and 2130837510, with dark first
     * because d sorts before l.
     */
    public static final int abs__ab_share_pack_holo_dark = 2130837509;
    public static final int abs__ab_share_pack_holo_light = 2130837510;
    public static final int abs__ab_solid_dark_holo = 2130837511;
    public static final int abs__ab_solid_light_holo = 2130837512;
    public static final int abs__ab_solid_shadow_holo = 2130837513;
    public static final int abs__ab_stacked_solid_dark_holo = 2130837514;
    public static final int abs__ab_stacked_solid_light_holo = 2130837515;
    public static final int abs__ab_stacked_transparent_dark_holo = 2130837516;
    public static final int abs__ab_stacked_transparent_light_holo = 2130837517;
    public static final int abs__ab_transparent_dark_holo = 2130837518;
    public static final int abs__ab_transparent_light_holo = 2130837519;
    public static final int abs__activated_background_holo_dark = 2130837520;
    public static final int abs__activated_background_holo_light = 2130837521;
    /**
     * The abs__btn_cab_done group spans 2130837522 to 2130837529. Default, focused, plain holo and
     * pressed each contribute a dark value followed by a light one.
     */
    public static final int abs__btn_cab_done_default_holo_dark = 2130837522;
    public static final int abs__btn_cab_done_default_holo_light = 2130837523;
    public static final int abs__btn_cab_done_focused_holo_dark = 2130837524;
    public static final int abs__btn_cab_done_focused_holo_light = 2130837525;
    public static final int abs__btn_cab_done_holo_dark = 2130837526;
    public static final int abs__btn_cab_done_holo_light = 2130837527;
    public static final int abs__btn_cab_done_pressed_holo_dark = 2130837528;
    public static final int abs__btn_cab_done_pressed_holo_light = 2130837529;
    public static final int abs__cab_background_bottom_holo_dark = 2130837530;
    public static final int abs__cab_background_bottom_holo_light = 2130837531;
    public static final int abs__cab_background_top_holo_dark = 2130837532;
    public static final int abs__cab_background_top_holo_light = 2130837533;
    /**
     * abs__dialog_full_holo_dark and light, at 2130837534 and 2130837535, follow the four
     * abs__cab_background values, which end at 2130837533.
     */
    public static final int abs__dialog_full_holo_dark = 2130837534;
    public static final int abs__dialog_full_holo_light = 2130837535;
    public static final int abs__ic_ab_back_holo_dark = 2130837536;
    public static final int abs__ic_ab_back_holo_light = 2130837537;
    public static final int abs__ic_cab_done_holo_dark = 2130837538;
    public static final int abs__ic_cab_done_holo_light = 2130837539;
    public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837540;
    public static final int abs__ic_menu_moreoverflow_holo_light = 2130837541;
    public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837542;
    public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837543;
    public static final int abs__ic_menu_share_holo_dark = 2130837544;
    public static final int abs__ic_menu_share_holo_light = 2130837545;
    public static final int abs__item_background_holo_dark = 2130837546;
    public static final int abs__item_background_holo_light = 2130837547;
    /**
     * The activated, focused and longpressed list entries have no dark or light variant. They take
     * the single values 2130837548, 2130837551 and 2130837552, around the divider pair.
     */
    public static final int abs__list_activated_holo = 2130837548;
    public static final int abs__list_divider_holo_dark = 2130837549;
    public static final int abs__list_divider_holo_light = 2130837550;
    public static final int abs__list_focused_holo = 2130837551;
    public static final int abs__list_longpressed_holo = 2130837552;
    public static final int abs__list_pressed_holo_dark = 2130837553;
    public static final int abs__list_pressed_holo_light = 2130837554;
    /**
     * The list selector group holds three dark and light pairs, background_transition, disabled
     * and plain, at 2130837555 to 2130837560.
     */
    public static final int abs__list_selector_background_transition_holo_dark = 2130837555;
    public static final int abs__list_selector_background_transition_holo_light = 2130837556;
    public static final int abs__list_selector_disabled_holo_dark = 2130837557;
    public static final int abs__list_selector_disabled_holo_light = 2130837558;
    public static final int abs__list_selector_holo_dark = 2130837559;
    public static final int abs__list_selector_holo_light = 2130837560;
    public static final int abs__menu_dropdown_panel_holo_dark = 2130837561;
    public static final int abs__menu_dropdown_panel_holo_light = 2130837562;
    public static final int abs__progress_bg_holo_dark = 2130837563;
    public static final int abs__progress_bg_holo_light = 2130837564;
    public static final int abs__progress_horizontal_holo_dark = 2130837565;
    public static final int abs__progress_horizontal_holo_light = 2130837566;
    /**
     * abs__progress_medium_holo, at 2130837567, is the only progress name without a dark or light
     * variant, and it separates the horizontal pair from the primary pair.
     */
    public static final int abs__progress_medium_holo = 2130837567;
    public static final int abs__progress_primary_holo_dark = 2130837568;
    public static final int abs__progress_primary_holo_light = 2130837569;
    public static final int abs__progress_secondary_holo_dark = 2130837570;
    public static final int abs__progress_secondary_holo_light = 2130837571;
    /**
     * The two abs__spinner_48 entries, 2130837572 and 2130837573, come before ten abs__spinner_ab
     * entries that run to 2130837583.
     */
    public static final int abs__spinner_48_inner_holo = 2130837572;
    public static final int abs__spinner_48_outer_holo = 2130837573;
    public static final int abs__spinner_ab_default_holo_dark = 2130837574;
    public static final int abs__spinner_ab_default_holo_light = 2130837575;
    public static final int abs__spinner_ab_disabled_holo_dark = 2130837576;
    public static final int abs__spinner_ab_disabled_holo_light = 2130837577;
    public static final int abs__spinner_ab_focused_holo_dark = 2130837578;
    public static final int abs__spinner_ab_focused_holo_light = 2130837579;
    public static final int abs__spinner_ab_holo_dark = 2130837580;
    public static final int abs__spinner_ab_holo_light = 2130837581;
    public static final int abs__spinner_ab_pressed_holo_dark = 2130837582;
    public static final int abs__spinner_ab_pressed_holo_light = 2130837583;
    /**
     * The five tab entries close the abs__ block at 2130837584 to 2130837588.
     */
    public static final int abs__tab_indicator_ab_holo = 2130837584;
    public static final int abs__tab_selected_focused_holo = 2130837585;
    public static final int abs__tab_selected_holo = 2130837586;
    public static final int abs__tab_selected_pressed_holo = 2130837587;
    public static final int abs__tab_unselected_pressed_holo = 2130837588;
    /**
     * From btn_beamcopy onward the names lack the abs__ prefix, yet the values continue the same
     * run without a gap: position 85 gives 2130837589.
     */
    public static final int btn_beamcopy = 2130837589;
    public static final int btn_beamcopyadditionalinfo = 2130837590;
    public static final int btn_beammulticopy = 2130837591;
    /**
     * btn_bg_pressed and btn_bg_selected, at 2130837592 and 2130837593, come before the four
     * btn_cloud entries at 2130837594 to 2130837597.
     */
    public static final int btn_bg_pressed = 2130837592;
    public static final int btn_bg_selected = 2130837593;
    public static final int btn_cloud = 2130837594;
    public static final int btn_cloudsave = 2130837595;
    public static final int btn_cloudsilent = 2130837596;
    public static final int btn_cloudsilent_qr = 2130837597;
    /**
     * The five btn_default holo_dark entries hold 2130837598 to 2130837602 and have no light
     * counterparts in this class.
     */
    public static final int btn_default_disabled_focused_holo_dark = 2130837598;
    public static final int btn_default_disabled_holo_dark = 2130837599;
    public static final int btn_default_focused_holo_dark = 2130837600;
    public static final int btn_default_normal_holo_dark = 2130837601;
    public static final int btn_default_pressed_holo_dark = 2130837602;
    public static final int btn_movebeam = 2130837603;
    public static final int btn_movebeamloose = 2130837604;
    public static final int btn_selected = 2130837605;
    public static final int btn_shownumberbeam = 2130837606;
    public static final int btn_shownumbernode = 2130837607;
    public static final int btn_showprofilewidth = 2130837608;
    public static final int btn_unselected = 2130837609;
    public static final int button_holo = 2130837610;
    /**
     * The calculator_button entries and the roundedborder entries use the same colour words,
     * black, green and red. They sit at 2130837611 to 2130837613 and at 2130837661 to 2130837663.
     */
    public static final int calculator_button_black = 2130837611;
    public static final int calculator_button_green = 2130837612;
    public static final int calculator_button_red = 2130837613;
    public static final int ic_launcher = 2130837614;
    /**
     * The ic_menu entries form the largest unprefixed run: 45 constants from 2130837615 to
     * 2130837659.
     */
    public static final int ic_menu_addbeam = 2130837615;
    /**
     * The four addbeam variants are consecutive at 2130837615 to 2130837618, ordered plain,
     * nodeend, nodestart and nodestartend by character comparison.
     */
    public static final int ic_menu_addbeam_nodeend = 2130837616;
    public static final int ic_menu_addbeam_nodestart = 2130837617;
    public static final int ic_menu_addbeam_nodestartend = 2130837618;
    public static final int ic_menu_axes = 2130837619;
    public static final int ic_menu_calculator = 2130837620;
    public static final int ic_menu_camera = 2130837621;
    public static final int ic_menu_delete = 2130837622;
    public static final int ic_menu_dimensions_local = 2130837623;
    public static final int ic_menu_dimensions_overall = 2130837624;
    public static final int ic_menu_edit = 2130837625;
    public static final int ic_menu_export_doc = 2130837626;
    public static final int ic_menu_export_html = 2130837627;
    public static final int ic_menu_export_matrix = 2130837628;
    public static final int ic_menu_fill = 2130837629;
    public static final int ic_menu_force_distributed = 2130837630;
    public static final int ic_menu_force_force = 2130837631;
    public static final int ic_menu_force_moment = 2130837632;
    public static final int ic_menu_function = 2130837633;
    public static final int ic_menu_grid = 2130837634;
    public static final int ic_menu_handdrawing = 2130837635;
    public static final int ic_menu_loaddxf = 2130837636;
    public static final int ic_menu_material_concrete = 2130837637;
    public static final int ic_menu_material_steel = 2130837638;
    public static final int ic_menu_new = 2130837639;
    public static final int ic_menu_nodes = 2130837640;
    public static final int ic_menu_result = 2130837641;
    public static final int ic_menu_save = 2130837642;
    public static final int ic_menu_scale = 2130837643;
    public static final int ic_menu_select = 2130837644;
    public static final int ic_menu_structure = 2130837645;
    /**
     * The nine ic_menu_support entries run from 2130837646 to 2130837654.
     */
    public static final int ic_menu_support_fixed = 2130837646;
    public static final int ic_menu_support_fixedroller = 2130837647;
    public static final int ic_menu_support_hinge = 2130837648;
    public static final int ic_menu_support_hingeroller = 2130837649;
    public static final int ic_menu_support_imposed = 2130837650;
    public static final int ic_menu_support_inspectionpoint = 2130837651;
    public static final int ic_menu_support_internalhinge = 2130837652;
    public static final int ic_menu_support_internalnode = 2130837653;
    public static final int ic_menu_support_spring = 2130837654;
    public static final int ic_menu_text = 2130837655;
    public static final int ic_menu_trim = 2130837656;
    /**
     * The three zoom entries end the ic_menu run at 2130837657 to 2130837659.
     */
    public static final int ic_menu_zoom_all = 2130837657;
    public static final int ic_menu_zoom_in = 2130837658;
    public static final int ic_menu_zoom_out = 2130837659;
    /**
     * iconcloudconstruct, at 2130837660, comes after every ic_menu name because the underscore in
     * ic_menu sorts before the o in icon.
     */
    public static final int iconcloudconstruct = 2130837660;
    public static final int roundedborder_black = 2130837661;
    public static final int roundedborder_green = 2130837662;
    public static final int roundedborder_red = 2130837663;
    /**
     * The three screenshot entries hold 2130837664 to 2130837666.
     */
    public static final int screenshot_document = 2130837664;
    public static final int screenshot_full = 2130837665;
    public static final int screenshot_partial = 2130837666;
    /**
     * The five wizz entries close the class, and wizz_welcome at position 167 holds the highest
     * value, 2130837671.
     */
    public static final int wizz_add_beam = 2130837667;
    public static final int wizz_move_forces = 2130837668;
    public static final int wizz_move_nodes = 2130837669;
    public static final int wizz_tokendirections = 2130837670;
    public static final int wizz_welcome = 2130837671;
}
