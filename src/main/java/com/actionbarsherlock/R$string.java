/*
 * Maps readable names to integer identifiers for text entries, so other code can pass a named
 * number instead of a bare literal. Each member is a public static final int set from a literal,
 * so the class keeps no changing state and nothing here depends on the order of calls. The fields
 * are listed by name, not by value, and the numbers do not rise in listing order, so a field's
 * position says nothing about its number. A new entry needs a name and a number that no field here
 * already uses.
 */
package com.actionbarsherlock;

/**
 * Declared final, so no subclass can add or shadow entries; callers read the fields statically and
 * need no instance.
 */
public final class R$string
{

        /**
         * Wizard comes first because the names sort by character code, where uppercase letters
         * come before the underscore and lowercase letters; its value, 2131493019, falls between
         * btnPrevious (2131493018) and the wizz_ entries (2131493020 and up), so listing position
         * and numeric position are unrelated.
         */
        public static final int Wizard = 2131493019;
        /**
         * The ten abs__ fields take one consecutive run, 2131492864 through 2131492873; a new
         * field should take a number outside this run so it does not collide with any of them.
         */
        public static final int abs__action_bar_home_description = 2131492864;
        public static final int abs__action_bar_up_description = 2131492865;
        public static final int abs__action_menu_overflow_description = 2131492866;
        public static final int abs__action_mode_done = 2131492867;
        public static final int abs__activity_chooser_view_see_all = 2131492868;
        public static final int abs__activity_chooser_view_dialog_title_default = 2131492869;
        /**
         * abs__share_action_provider_share_with (2131492870) and
         * abs__shareactionprovider_share_with (2131492872) differ only in underscores, so they are
         * two separate fields with separate values, and a caller gets one or the other by its
         * exact spelling.
         */
        public static final int abs__share_action_provider_share_with = 2131492870;
        public static final int abs__activitychooserview_choose_application = 2131492871;
        public static final int abs__shareactionprovider_share_with = 2131492872;
        public static final int abs__shareactionprovider_share_with_application = 2131492873;
        /**
         * androidLicenseFailed is listed before the android_test_ names because the capital L
         * sorts before the underscore.
         */
        public static final int androidLicenseFailed = 2131492892;
        /**
         * The four android_test_ fields are numbered canceled 2131493100, purchased 2131493101,
         * item_unavailable 2131493102 and refunded 2131493103, so sorting them by value gives a
         * different order from the one they are listed in.
         */
        public static final int android_test_canceled = 2131493100;
        public static final int android_test_item_unavailable = 2131493102;
        public static final int android_test_purchased = 2131493101;
        public static final int android_test_refunded = 2131493103;
        public static final int annotation = 2131492995;
        /**
         * Like every field here, this is a static final int with a literal initializer, which
         * makes it a constant variable: the Java compiler copies 2131492894 straight into each
         * class that reads app_name, so changing the number here reaches those classes only when
         * they are recompiled.
         */
        public static final int app_name = 2131492894;
        public static final int beam = 2131492879;
        public static final int billing_not_supported_message = 2131493079;
        public static final int billing_not_supported_title = 2131493078;
        public static final int btnNext = 2131493017;
        public static final int btnPrevious = 2131493018;
        public static final int btn_Cancel = 2131492928;
        public static final int btn_ClearAll = 2131492976;
        public static final int btn_Finish = 2131493024;
        public static final int btn_OK = 2131492927;
        public static final int btn_Select = 2131492929;
        public static final int btn_emailContribution = 2131492926;
        public static final int btn_rate_this = 2131493049;
        public static final int buy = 2131493087;
        public static final int cannot_connect_message = 2131493083;
        public static final int cannot_connect_title = 2131493082;
        public static final int cb_copyBeam_includeForces = 2131492952;
        public static final int cb_copyBeam_includeSupports = 2131492953;
        public static final int circle_diameter = 2131493076;
        public static final int circle_wallthickness = 2131493075;
        public static final int details = 2131492903;
        public static final int dex_crc = 2131492874;
        public static final int dialog_newStructure = 2131493062;
        /**
         * The five dim_ fields run in one block, nmm2 2131492917, m 2131492918, kN 2131492919, kNm
         * 2131492920 and kNperm 2131492921, while their listing follows name order instead.
         */
        public static final int dim_kN = 2131492919;
        public static final int dim_kNm = 2131492920;
        public static final int dim_kNperm = 2131492921;
        public static final int dim_m = 2131492918;
        public static final int dim_nmm2 = 2131492917;
        public static final int disclaimer = 2131492893;
        public static final int editProfiles = 2131492956;
        public static final int edit_payload = 2131493089;
        public static final int edit_payload_accept = 2131493091;
        public static final int edit_payload_clear = 2131493092;
        public static final int edit_payload_title = 2131493090;
        /**
         * The numbers stay below Integer.MAX_VALUE, 2147483647; this one, 2131493104, is the
         * highest here and still leaves that margin, whereas an int literal above the limit would
         * not compile.
         */
        public static final int edit_subscriptions = 2131493104;
        public static final int emodulus = 2131492900;
        /**
         * The error_ fields are not one block: error_CannotAccessSDCard holds 2131492947 while
         * error_InputValues holds 2131493000, so the shared prefix says nothing about their
         * numbers.
         */
        public static final int error_CannotAccessSDCard = 2131492947;
        public static final int error_DuplicateLoads = 2131492946;
        public static final int error_HugeDeformations = 2131492951;
        public static final int error_InputValues = 2131493000;
        public static final int error_InstallCloudConstruct = 2131492941;
        public static final int error_InstallConcreteDesign = 2131492942;
        public static final int error_InstallProfiles = 2131492944;
        public static final int error_InstallSteelDesign = 2131492943;
        public static final int error_OnlyProFeature = 2131493065;
        public static final int error_changing_filename = 2131493010;
        public static final int error_selectLocationConcreteAnalysis = 2131492945;
        public static final int exception_itemExists = 2131492930;
        public static final int export = 2131492933;
        public static final int force = 2131492880;
        public static final int force_size = 2131493068;
        public static final int force_size2 = 2131492948;
        public static final int formula = 2131493007;
        public static final int help_url = 2131493086;
        public static final int hint_AddAnnotation = 2131492997;
        public static final int hint_AddBeam = 2131492908;
        public static final int hint_AddDistributed = 2131492906;
        public static final int hint_AddFemLoc = 2131492909;
        public static final int hint_AddForce = 2131492907;
        public static final int hint_AddFormula = 2131493006;
        public static final int hint_AddImposedDeflection = 2131492996;
        public static final int hint_AddLoadcases = 2131492904;
        public static final int hint_AddMoment = 2131492991;
        public static final int hint_AddPhoto = 2131493001;
        public static final int hint_AddSupport = 2131493064;
        public static final int hint_AddSupportFixed = 2131492988;
        public static final int hint_AddSupportFixedRoller = 2131492989;
        public static final int hint_AddSupportHinge = 2131492986;
        public static final int hint_AddSupportHingeRoller = 2131492987;
        public static final int hint_AddSupportInternalHinge = 2131492990;
        public static final int hint_AddSupportSpring = 2131493002;
        public static final int hint_Delete = 2131492905;
        public static final int hint_PressBackAgainToExit = 2131492993;
        public static final int hint_SelectMultipleItems = 2131493004;
        public static final int hint_Unsaved = 2131493060;
        public static final int hint_copyAdditionalInfo = 2131492915;
        public static final int hint_copyBeam = 2131492914;
        public static final int hint_copyForceToBeam = 2131492916;
        public static final int hint_create_dxf_mimetype = 2131493011;
        public static final int hint_loading = 2131493061;
        public static final int hint_moveBeam = 2131492912;
        public static final int hint_moveBeamLoose = 2131492913;
        public static final int hint_noLoadsInSelfweight = 2131492910;
        public static final int hint_notSaved = 2131493063;
        public static final int hint_overallsafetyfactor = 2131492911;
        public static final int hint_snappoints = 2131493012;
        public static final int hint_trimBeam = 2131492994;
        public static final int internalHinge = 2131492977;
        public static final int isActive = 2131492992;
        public static final int items_for_sale = 2131493093;
        public static final int items_you_own = 2131493094;
        public static final int learn_more = 2131493085;
        public static final int length = 2131492884;
        public static final int loadCombination = 2131492899;
        public static final int loadcase = 2131492895;
        /**
         * loadcase, loadcase_variable, loadcase_permanent and loadcase_Selfweight hold 2131492895
         * through 2131492898, while loadcase_selfweight, which differs from loadcase_Selfweight
         * only in one letter's case, holds 2131493066; Java names are case-sensitive, so these are
         * two fields with different values.
         */
        public static final int loadcase_Selfweight = 2131492898;
        public static final int loadcase_permanent = 2131492897;
        public static final int loadcase_selfweight = 2131493066;
        public static final int loadcase_variable = 2131492896;
        public static final int location = 2131492885;
        public static final int match_layers_and_profiles = 2131493014;
        /**
         * menu_ is a complete name with value 2131493037; it sorts before menu_About because a
         * name that is a prefix of another comes first.
         */
        public static final int menu_ = 2131493037;
        /**
         * menu_About (2131492980) and menu_about (2131493048) differ only in one letter's case and
         * hold different numbers, so a caller must use the exact spelling to get the intended one.
         */
        public static final int menu_About = 2131492980;
        public static final int menu_Contribute = 2131492931;
        public static final int menu_Feedback = 2131492981;
        public static final int menu_Help = 2131492983;
        public static final int menu_Reset = 2131492925;
        public static final int menu_Settings = 2131492979;
        public static final int menu_Theme = 2131492982;
        public static final int menu_about = 2131493048;
        public static final int menu_add = 2131493052;
        public static final int menu_calculator = 2131493045;
        public static final int menu_color = 2131493054;
        public static final int menu_concrete_design = 2131493042;
        public static final int menu_copy = 2131493039;
        public static final int menu_delete = 2131493033;
        public static final int menu_dxf = 2131493046;
        public static final int menu_edit = 2131493032;
        public static final int menu_edit_end_node = 2131493034;
        public static final int menu_edit_start_node = 2131493035;
        public static final int menu_forces = 2131493028;
        public static final int menu_getPro = 2131492978;
        public static final int menu_move = 2131493041;
        public static final int menu_move_alone = 2131493040;
        public static final int menu_multi_copy = 2131493038;
        public static final int menu_other = 2131493050;
        public static final int menu_questionnaire = 2131493051;
        public static final int menu_replace = 2131493053;
        public static final int menu_results = 2131493029;
        public static final int menu_screenshot = 2131493047;
        public static final int menu_select = 2131493026;
        public static final int menu_share = 2131493031;
        public static final int menu_steel_design = 2131493043;
        public static final int menu_structure = 2131493027;
        public static final int menu_trim = 2131493036;
        public static final int menu_undo = 2131493030;
        public static final int menu_wizard = 2131493044;
        public static final int more_applications = 2131492877;
        public static final int name = 2131493005;
        public static final int newForceSize = 2131493067;
        public static final int newItem = 2131492922;
        public static final int node = 2131492882;
        public static final int nodePi = 2131492957;
        public static final int nodePj = 2131492958;
        public static final int node_data = 2131492950;
        /**
         * opCategory_ names come before op_ names because the capital C sorts before the
         * underscore, even though both groups share the op prefix.
         */
        public static final int opCategory_Editor = 2131492955;
        public static final int opCategory_Miscellaneous = 2131492890;
        public static final int opCategory_Units = 2131492889;
        public static final int op_CategoryPrecision = 2131492973;
        public static final int op_CategoryResults = 2131492972;
        public static final int op_ForcesPrecision = 2131492967;
        public static final int op_ForcesPrecisionInput = 2131492968;
        public static final int op_GeometryPrecision = 2131492969;
        public static final int op_GeometryPrecisionInput = 2131492970;
        public static final int op_ResultsDisplayPrecision = 2131492966;
        public static final int op_ResultsDisplayPrecision_Summary = 2131492965;
        public static final int op_ShowUnitsInDimensionLines = 2131492936;
        public static final int op_ThemeDark = 2131492975;
        public static final int op_ThemeLight = 2131492974;
        public static final int op_clResultsFillAlpha = 2131492964;
        public static final int op_clResultsFillAlpha_Summary = 2131492971;
        public static final int op_defaultLanguage = 2131492875;
        public static final int op_defaultTextSize = 2131492934;
        public static final int op_displayMatrix = 2131492940;
        public static final int op_pleaseRestart = 2131492949;
        public static final int op_showAxes = 2131493015;
        public static final int op_showFileName = 2131493059;
        public static final int op_showHints = 2131492939;
        public static final int op_showUnitsInForces = 2131492935;
        public static final int op_showUnitsInResults = 2131492937;
        public static final int op_snapSize = 2131492891;
        public static final int op_usUnits = 2131492938;
        public static final int product_unlock = 2131493055;
        public static final int profile = 2131492883;
        public static final int projects = 2131492924;
        public static final int projectsInCloud = 2131492963;
        public static final int projectsOnSDCard = 2131492962;
        public static final int question_deleteItem = 2131493009;
        public static final int question_overwriteItem = 2131493058;
        public static final int reactionForcesGlobal = 2131493016;
        public static final int recent_transactions = 2131493095;
        public static final int rectangle_flangethickness = 2131493071;
        public static final int rectangle_height = 2131493072;
        public static final int rectangle_width = 2131493073;
        public static final int restoring_transactions = 2131493084;
        /**
         * rotation (2131492887) and rotationGlobal (2131492888) hold adjacent numbers; rotation
         * sorts first because it is a prefix of the longer name.
         */
        public static final int rotation = 2131492887;
        public static final int rotationGlobal = 2131492888;
        public static final int save = 2131492878;
        public static final int scaleStructure = 2131492959;
        public static final int scaleVertical = 2131492961;
        public static final int scaleXDir = 2131492960;
        public static final int section_circle = 2131493070;
        public static final int section_custom = 2131493069;
        public static final int section_rectangle = 2131493074;
        public static final int select_file = 2131493013;
        public static final int select_item = 2131493088;
        public static final int settings = 2131492932;
        public static final int share_Document = 2131492984;
        public static final int share_HTML = 2131493003;
        public static final int share_Screen = 2131492985;
        public static final int share_matrix = 2131493008;
        public static final int size = 2131492886;
        public static final int structures = 2131492923;
        /**
         * The subscription_ fields take one run, permanent 2131493096, monthly 2131493097, yearly
         * 2131493098 and gift 2131493099, which is not the order they are listed in.
         */
        public static final int subscription_gift = 2131493099;
        public static final int subscription_monthly = 2131493097;
        public static final int subscription_permanent = 2131493096;
        public static final int subscription_yearly = 2131493098;
        public static final int subscriptions_not_supported_message = 2131493081;
        public static final int subscriptions_not_supported_title = 2131493080;
        public static final int sup_ImposedDeflection = 2131492998;
        public static final int sup_SpringStiffness = 2131492999;
        public static final int support = 2131492881;
        public static final int translatedBy = 2131492876;
        public static final int txt_multiCopy = 2131492954;
        public static final int upgrade_to_calculate_more_than_5_beams = 2131493056;
        public static final int welcome = 2131493077;
        /**
         * The wizz_ numbers are localForcesAndTensions 2131493020, MoveNodes 2131493021,
         * MoveForces 2131493022, add_beam 2131493023 and welcome 2131493025; the gap at 2131493024
         * holds btn_Finish, so the run is shared with a field of another prefix.
         */
        public static final int wizz_MoveForces = 2131493022;
        public static final int wizz_MoveNodes = 2131493021;
        public static final int wizz_add_beam = 2131493023;
        public static final int wizz_localForcesAndTensions = 2131493020;
        public static final int wizz_welcome = 2131493025;
        public static final int yieldstress = 2131492901;
        public static final int yieldstresssafety = 2131492902;
        /**
         * Last only by name; its number, 2131493057, sits in the middle of the range used here.
         */
        public static final int your_license_is_valid = 2131493057;

        /**
         * Builds an object with no state of its own; since every field is static, reading the
         * constants never needs this instance.
         */
        public R$string()
        {
        }
}
