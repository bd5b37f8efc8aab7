/*
 * Gives Android layout resources int names. Unlike the view ids, these values rise by exactly one
 * with each field in name order. They start at about (2130903040) and end at wizard (2130903098),
 * which makes 59 constants.
 */
package com.actionbarsherlock;

/**
 * Final, with only compile-time int constants, so readers get the values copied in when they are
 * compiled and need recompiling to see a change.
 */
public final class R$layout {
    public static final int about = 2130903040;
    public static final int abs__action_bar_home = 2130903041;
    public static final int abs__action_bar_tab = 2130903042;
    public static final int abs__action_bar_tab_bar_view = 2130903043;
    public static final int abs__action_bar_title_item = 2130903044;
    public static final int abs__action_menu_item_layout = 2130903045;
    public static final int abs__action_menu_layout = 2130903046;
    public static final int abs__action_mode_bar = 2130903047;
    public static final int abs__action_mode_close_item = 2130903048;
    public static final int abs__activity_chooser_view = 2130903049;
    public static final int abs__activity_chooser_view_list_item = 2130903050;
    public static final int abs__dialog_title_holo = 2130903051;
    public static final int abs__list_menu_item_checkbox = 2130903052;
    public static final int abs__list_menu_item_icon = 2130903053;
    public static final int abs__list_menu_item_layout = 2130903054;
    public static final int abs__list_menu_item_radio = 2130903055;
    public static final int abs__popup_menu_item_layout = 2130903056;
    public static final int abs__screen_action_bar = 2130903057;
    public static final int abs__screen_action_bar_overlay = 2130903058;
    public static final int abs__screen_simple = 2130903059;
    public static final int abs__screen_simple_overlay_action_mode = 2130903060;
    public static final int allnodes = 2130903061;
    public static final int beam = 2130903062;
    public static final int billing_not_supported = 2130903063;
    public static final int calculator = 2130903064;
    public static final int changeannotation = 2130903065;
    public static final int changeforce = 2130903066;
    public static final int changeformula = 2130903067;
    public static final int changenode = 2130903068;
    public static final int changesupport = 2130903069;
    public static final int copybeam = 2130903070;
    public static final int edit_payload = 2130903071;
    public static final int importdxf = 2130903072;
    public static final int importdxf_rowitem = 2130903073;
    public static final int item_row = 2130903074;
    public static final int label_input_dimension = 2130903075;
    public static final int listprofiles = 2130903076;
    public static final int loadcombinations = 2130903077;
    /**
     * main here is 2130903078, separate from the view id main (2131165365), so the class qualifier
     * picks which one is meant.
     */
    public static final int main = 2130903078;
    public static final int mainbilling = 2130903079;
    public static final int mainbuttons_cloudconstruct = 2130903080;
    public static final int mainbuttons_construction = 2130903081;
    public static final int mainbuttons_forces = 2130903082;
    public static final int mainbuttons_results = 2130903083;
    public static final int mainbuttons_visibility = 2130903084;
    public static final int profileinfo = 2130903085;
    public static final int save_projects = 2130903086;
    public static final int save_projects_rowitem = 2130903087;
    public static final int save_structures = 2130903088;
    public static final int save_structures_rowitem = 2130903089;
    public static final int scalestructure = 2130903090;
    public static final int screenshot = 2130903091;
    public static final int section_rowitem = 2130903092;
    public static final int sections = 2130903093;
    /**
     * sherlock_spinner_dropdown_item is 2130903094, which is about plus 54, matching its place as
     * the 55th field. Code should still refer to the constant and not to the offset.
     */
    public static final int sherlock_spinner_dropdown_item = 2130903094;
    public static final int sherlock_spinner_item = 2130903095;
    public static final int showmatrix = 2130903096;
    public static final int supportitem = 2130903097;
    public static final int wizard = 2130903098;

    /**
     * The constructor has no state to set up, since every member is a static constant.
     */
    public R$layout() {
    }
}
