/*
 * Gives Android view id resources Java names as public static final int constants, with no logic
 * of its own. The values serve only as keys that are compared for equality. Nothing here orders,
 * groups or computes them, so no meaning should be read from how close two values are. Fields are
 * declared in case-sensitive name order, not value order, which is why btn_cancel (2131165340)
 * comes after btnZoomOutResults (2131165418).
 */
package com.actionbarsherlock;

/**
 * The class is final and holds only static constants, so it works as a namespace and is never
 * subclassed. Each field is a compile-time constant, so javac copies its value into any class that
 * reads it, and such a class sees a changed value only after it is recompiled. For the same reason
 * the fields can be used directly as case labels in a switch.
 */
public final class R$id {
    /**
     * ForceLength (2131165305) is one above ForceLocation (2131165304) although it is declared
     * first, so the order of names says nothing about the order of values.
     */
    public static final int ForceLength = 2131165305;
    public static final int ForceLocation = 2131165304;
    public static final int ForceRotation = 2131165301;
    /**
     * ForceSize (2131165299) and ForceSize2 (2131165300) differ by one, but the trailing 2 is part
     * of the name only, and nothing here derives one value from the other.
     */
    public static final int ForceSize = 2131165299;
    public static final int ForceSize2 = 2131165300;
    public static final int LinearLayout01 = 2131165204;
    public static final int LinearLayout03 = 2131165360;
    /**
     * The ProfileInfo ids cover 2131165450 to 2131165457, but their name order does not match
     * their value order: ProfileInfoEmod holds the lowest value (2131165450), then Fyd, Width,
     * Weight, Wyel and Iy, and ProfileInfoAvzel, declared second, holds the highest (2131165457).
     */
    public static final int ProfileInfoAel = 2131165456;
    public static final int ProfileInfoAvzel = 2131165457;
    public static final int ProfileInfoEmod = 2131165450;
    public static final int ProfileInfoFyd = 2131165451;
    public static final int ProfileInfoIy = 2131165455;
    public static final int ProfileInfoWeight = 2131165453;
    public static final int ProfileInfoWidth = 2131165452;
    public static final int ProfileInfoWyel = 2131165454;
    /**
     * Names that start with an uppercase letter, such as ScrollView01, come before lowercase-led
     * names because the ordering compares character codes, and 'A' to 'Z' come before 'a' to 'z'.
     */
    public static final int ScrollView01 = 2131165231;
    public static final int TableLoadCombinations = 2131165362;
    public static final int TableLoadcases = 2131165364;
    /**
     * TableRow01 to TableRow04 rise by name but not by value: TableRow04 is 2131165238, TableRow03
     * is 2131165240 and TableRow01 is 2131165297, so one row's id cannot be reached by adding an
     * offset to another's.
     */
    public static final int TableRow01 = 2131165297;
    public static final int TableRow02 = 2131165328;
    public static final int TableRow03 = 2131165240;
    public static final int TableRow04 = 2131165238;
    public static final int TableRowForceRotationGlobal = 2131165302;
    /**
     * The TextView ids follow the same pattern: TextView03 has the lowest value (2131165201),
     * followed by TextView01 (2131165202), TextView04 (2131165203), TextView02 (2131165207) and
     * TextView05 (2131165241).
     */
    public static final int TextView01 = 2131165202;
    public static final int TextView02 = 2131165207;
    public static final int TextView03 = 2131165201;
    public static final int TextView04 = 2131165203;
    public static final int TextView05 = 2131165241;
    /**
     * TextViewDim_DX is listed after TextView05 because, at the first character where the names
     * differ, 'D' has a higher code than '0'.
     */
    public static final int TextViewDim_DX = 2131165330;
    public static final int TextViewDim_DY = 2131165332;
    public static final int TextViewDim_Emod = 2131165355;
    public static final int TextViewDim_Length = 2131165353;
    public static final int TextViewDim_sigmau = 2131165357;
    /**
     * The abs__ ids, written with a double underscore, range from abs__home (2131165194) up to
     * abs__action_mode_bar (2131165230). Inside that range, abs__action_bar (2131165226) is one
     * above abs__action_bar_container (2131165225).
     */
    public static final int abs__action_bar = 2131165226;
    public static final int abs__action_bar_container = 2131165225;
    public static final int abs__action_bar_subtitle = 2131165209;
    public static final int abs__action_bar_title = 2131165208;
    public static final int abs__action_context_bar = 2131165227;
    public static final int abs__action_menu_divider = 2131165196;
    public static final int abs__action_menu_presenter = 2131165197;
    public static final int abs__action_mode_bar = 2131165230;
    /**
     * abs__action_mode_bar_stub (2131165229) is one below abs__action_mode_bar (2131165230). They
     * are separate keys, so a lookup has to use the exact constant it needs.
     */
    public static final int abs__action_mode_bar_stub = 2131165229;
    public static final int abs__action_mode_close_button = 2131165212;
    public static final int abs__activity_chooser_view_content = 2131165213;
    public static final int abs__checkbox = 2131165222;
    public static final int abs__content = 2131165221;
    public static final int abs__default_activity_button = 2131165216;
    public static final int abs__expand_activities_button = 2131165214;
    public static final int abs__home = 2131165194;
    public static final int abs__icon = 2131165218;
    public static final int abs__image = 2131165215;
    public static final int abs__imageButton = 2131165210;
    public static final int abs__list_item = 2131165217;
    public static final int abs__progress_circular = 2131165198;
    public static final int abs__progress_horizontal = 2131165199;
    public static final int abs__radio = 2131165224;
    public static final int abs__shortcut = 2131165223;
    public static final int abs__split_action_bar = 2131165228;
    public static final int abs__textButton = 2131165211;
    public static final int abs__title = 2131165219;
    public static final int abs__titleDivider = 2131165220;
    public static final int abs__up = 2131165195;
    /**
     * adFrame, billing_licenseValid and billing_supported take three consecutive values,
     * 2131165369, 2131165370 and 2131165371.
     */
    public static final int adFrame = 2131165369;
    public static final int billing_licenseValid = 2131165370;
    public static final int billing_supported = 2131165371;
    public static final int btnAddId = 2131165278;
    public static final int btnBackId = 2131165268;
    public static final int btnCancel = 2131165285;
    public static final int btnClearId = 2131165269;
    public static final int btnClose = 2131165259;
    public static final int btnCos = 2131165261;
    public static final int btnDivId = 2131165274;
    public static final int btnEqualId = 2131165282;
    public static final int btnExp = 2131165263;
    public static final int btnFinish = 2131165482;
    public static final int btnLoadcombination = 2131165416;
    public static final int btnLog = 2131165256;
    public static final int btnMulId = 2131165273;
    public static final int btnNext = 2131165249;
    /**
     * The keypad digits are not in digit order by value. btnNum7Id to btnNum9Id are 2131165265 to
     * 2131165267, btnNum4Id to btnNum6Id are 2131165270 to 2131165272, btnNum1Id to btnNum3Id are
     * 2131165275 to 2131165277, and btnNum0Id is 2131165281. A digit's id is therefore not
     * btnNum0Id plus the digit, and each digit has to be matched to its own constant.
     */
    public static final int btnNum0Id = 2131165281;
    public static final int btnNum1Id = 2131165275;
    public static final int btnNum2Id = 2131165276;
    public static final int btnNum3Id = 2131165277;
    public static final int btnNum4Id = 2131165270;
    public static final int btnNum5Id = 2131165271;
    public static final int btnNum6Id = 2131165272;
    public static final int btnNum7Id = 2131165265;
    public static final int btnNum8Id = 2131165266;
    public static final int btnNum9Id = 2131165267;
    public static final int btnNumDotId = 2131165280;
    public static final int btnOK = 2131165248;
    public static final int btnOpen = 2131165258;
    public static final int btnPi = 2131165257;
    public static final int btnPrev = 2131165247;
    public static final int btnPrevResult = 2131165251;
    public static final int btnPrevious = 2131165481;
    public static final int btnProfileInfo = 2131165351;
    public static final int btnRating = 2131165206;
    public static final int btnShift = 2131165255;
    /**
     * The 24 btnShow constants use each value from 2131165421 to 2131165444 once, in an order
     * unrelated to their names. btnShowux holds the lowest value, and btnShowBeamNumbers, declared
     * first, holds the highest.
     */
    public static final int btnShowBeamNumbers = 2131165444;
    public static final int btnShowConstruction = 2131165433;
    public static final int btnShowDimensions = 2131165439;
    public static final int btnShowDimensionsDetailed = 2131165440;
    public static final int btnShowFillResults = 2131165442;
    public static final int btnShowForces = 2131165434;
    public static final int btnShowGrid = 2131165443;
    public static final int btnShowHandDrawing = 2131165437;
    public static final int btnShowM = 2131165425;
    public static final int btnShowN = 2131165427;
    public static final int btnShowNodeNumbers = 2131165438;
    public static final int btnShowPhi = 2131165424;
    public static final int btnShowProfileWidth = 2131165441;
    public static final int btnShowReactionForces = 2131165428;
    public static final int btnShowResults = 2131165436;
    public static final int btnShowSigmaM = 2131165429;
    public static final int btnShowSigmaN = 2131165431;
    public static final int btnShowSigmaTot = 2131165432;
    public static final int btnShowSigmaV = 2131165430;
    public static final int btnShowSupports = 2131165435;
    public static final int btnShowV = 2131165426;
    public static final int btnShowutot = 2131165423;
    public static final int btnShowux = 2131165421;
    public static final int btnShowuz = 2131165422;
    public static final int btnSin = 2131165260;
    public static final int btnSqrt = 2131165264;
    public static final int btnSubId = 2131165279;
    public static final int btnTan = 2131165262;
    public static final int btnThemeDark = 2131165446;
    public static final int btnThemeLight = 2131165445;
    public static final int btnZoomAll = 2131165400;
    public static final int btnZoomInResults = 2131165419;
    public static final int btnZoomOutResults = 2131165418;
    /**
     * btn_cancel follows btnZoomOutResults because '_' (code 0x5F) sorts after every uppercase
     * letter and before every lowercase one. It is also a different id (2131165340) from btnCancel
     * (2131165285), even though the two names differ only in the underscore and letter case.
     */
    public static final int btn_cancel = 2131165340;
    public static final int btn_infosafetyfactor = 2131165359;
    public static final int btn_listProfilesOK = 2131165336;
    public static final int btn_matrixExport = 2131165476;
    public static final int btn_moreApps = 2131165205;
    public static final int btn_selectProfile = 2131165239;
    public static final int btn_startDxfImport = 2131165341;
    public static final int btn_value = 2131165349;
    public static final int buy_button = 2131165373;
    public static final int cbBeamActive = 2131165246;
    public static final int cbCopyForces = 2131165334;
    public static final int cbCopySupports = 2131165335;
    /**
     * cbUSUnits comes before cb_IncludeLayer for the same reason: 'U' has a lower code than '_'.
     */
    public static final int cbUSUnits = 2131165480;
    public static final int cb_IncludeLayer = 2131165345;
    public static final int cb_forceRotationGlobal = 2131165303;
    public static final int cb_supportReactionGlobal = 2131165314;
    public static final int cb_supportRotationGlobal = 2131165313;
    /**
     * The spring stiffness fields run X (2131165325), Z (2131165326) and Phi (2131165327). Phi is
     * listed first by name but has the highest value.
     */
    public static final int cc_SupportSpringStiffnessPhi = 2131165327;
    public static final int cc_SupportSpringStiffnessX = 2131165325;
    public static final int cc_SupportSpringStiffnessZ = 2131165326;
    public static final int cc_locationOnBeam = 2131165308;
    public static final int cc_node_x = 2131165306;
    public static final int cc_node_y = 2131165307;
    public static final int cc_supportLocation = 2131165311;
    public static final int cc_supportRotation = 2131165312;
    /**
     * The contextMenu ids range from contextMenu_Edit (2131165503) to contextMenu_Add
     * (2131165517). contextMenu_Add is declared first but holds the top value.
     */
    public static final int contextMenu_Add = 2131165517;
    public static final int contextMenu_Delete = 2131165504;
    public static final int contextMenu_Edit = 2131165503;
    public static final int contextMenu_ExportConcreteDesign = 2131165515;
    public static final int contextMenu_ExportSteelDesign = 2131165516;
    public static final int contextMenu_ForcesCopyToBeam = 2131165514;
    public static final int contextMenu_beamCopy = 2131165508;
    public static final int contextMenu_beamCopyAdditionalInfo = 2131165510;
    public static final int contextMenu_beamEditPi = 2131165512;
    public static final int contextMenu_beamEditPj = 2131165513;
    public static final int contextMenu_beamMove = 2131165506;
    public static final int contextMenu_beamMoveLoose = 2131165507;
    public static final int contextMenu_beamMultiCopy = 2131165509;
    public static final int contextMenu_beamSelectSections = 2131165505;
    public static final int contextMenu_beamTrim = 2131165511;
    public static final int description = 2131165337;
    public static final int disableHome = 2131165193;
    public static final int edBeamLength = 2131165352;
    public static final int edEmod = 2131165354;
    public static final int edNodePi = 2131165242;
    public static final int edNodePj = 2131165244;
    public static final int edYieldStress = 2131165356;
    public static final int edYieldStressSafety = 2131165358;
    /**
     * The three fields for X sit together at 2131165316 (ed_ImposedDelfectionX), 2131165317
     * (tv_dimImposedDelfectionX) and 2131165318 (ibImposedDeflectionXClear). Z follows at
     * 2131165319 to 2131165321, and Phi at 2131165322 and 2131165323.
     */
    public static final int ed_ImposedDelfectionPhi = 2131165322;
    public static final int ed_ImposedDelfectionX = 2131165316;
    public static final int ed_ImposedDelfectionZ = 2131165319;
    public static final int ed_beamName = 2131165237;
    public static final int ed_copyDX = 2131165329;
    public static final int ed_copyDY = 2131165331;
    public static final int ed_copyN = 2131165333;
    public static final int ed_forceName = 2131165298;
    public static final int ed_node_x = 2131165290;
    public static final int ed_node_y = 2131165293;
    public static final int ed_rotation = 2131165296;
    public static final int ed_scaleX = 2131165465;
    public static final int ed_scaleY = 2131165466;
    public static final int ed_text = 2131165288;
    /**
     * editText1 is listed after ed_text because, at the third character, 'i' has a higher code
     * than '_'.
     */
    public static final int editText1 = 2131165368;
    public static final int etProfileInfoName = 2131165449;
    public static final int flo_profilecolor = 2131165342;
    public static final int frOK = 2131165252;
    public static final int homeAsUp = 2131165190;
    public static final int horizontalScrollView1 = 2131165232;
    public static final int ibAddFormula = 2131165405;
    public static final int ibAddText = 2131165403;
    public static final int ibBeam = 2131165386;
    public static final int ibBeamWithHingeEnd = 2131165389;
    public static final int ibBeamWithHingeStart = 2131165388;
    public static final int ibBeamWithHinges = 2131165387;
    public static final int ibClearConstruction = 2131165407;
    public static final int ibDistributed = 2131165414;
    public static final int ibEditPi = 2131165243;
    public static final int ibEditPj = 2131165245;
    public static final int ibExtraFemLoc = 2131165391;
    public static final int ibForce = 2131165412;
    public static final int ibImposedDeflectionPhiClear = 2131165323;
    public static final int ibImposedDeflectionXClear = 2131165318;
    public static final int ibImposedDeflectionZClear = 2131165321;
    public static final int ibImposedDeflections = 2131165398;
    public static final int ibInternalHinge = 2131165390;
    public static final int ibListNodes = 2131165404;
    public static final int ibListProfiles = 2131165401;
    public static final int ibLoadDXF = 2131165409;
    public static final int ibMoment = 2131165413;
    public static final int ibPhoto = 2131165408;
    public static final int ibScale = 2131165402;
    /**
     * The support buttons by value run ibSupportHinge (2131165393), ibSupportHingeRoller
     * (2131165394), ibSupportFixed (2131165395), ibSupportFixedRoller (2131165396) and
     * ibSupportSpring (2131165397), which is not their declared order.
     */
    public static final int ibSupportFixed = 2131165395;
    public static final int ibSupportFixedRoller = 2131165396;
    public static final int ibSupportHinge = 2131165393;
    public static final int ibSupportHingeRoller = 2131165394;
    public static final int ibSupportSpring = 2131165397;
    /**
     * The ib_ fields follow ibSupportSpring because '_' sorts after 'S'. Their values are spread
     * out, from 2131165361 (ib_AddLoadCombination) to 2131165406 (ib_SaveSDCard).
     */
    public static final int ib_AddLoadCombination = 2131165361;
    public static final int ib_AddLoadcase = 2131165363;
    public static final int ib_Export_html = 2131165380;
    public static final int ib_Export_matrix = 2131165379;
    public static final int ib_Export_screenshot = 2131165381;
    public static final int ib_SaveCloud = 2131165383;
    public static final int ib_SaveCloudSilent = 2131165384;
    public static final int ib_SaveCloudSilentQR = 2131165382;
    public static final int ib_SaveSDCard = 2131165406;
    public static final int ib_screenshotFull = 2131165467;
    public static final int ib_screenshotPartial = 2131165468;
    public static final int imageView1 = 2131165200;
    public static final int item_choices = 2131165372;
    public static final int item_name = 2131165346;
    public static final int item_quantity = 2131165347;
    public static final int ivStructure = 2131165462;
    public static final int linearLayout1 = 2131165283;
    public static final int linearLayout2 = 2131165284;
    public static final int listMode = 2131165186;
    /**
     * The llo_ values rise in an order unrelated to their names: ButtonsBeams 2131165385,
     * ButtonsSupports 2131165392, Construction 2131165399, ButtonsForces 2131165411,
     * LoadCombinations 2131165415, ButtonsLoadcases 2131165417 and Results 2131165420.
     */
    public static final int llo_ButtonsBeams = 2131165385;
    public static final int llo_ButtonsForces = 2131165411;
    public static final int llo_ButtonsLoadcases = 2131165417;
    public static final int llo_ButtonsSupports = 2131165392;
    public static final int llo_Construction = 2131165399;
    public static final int llo_LoadCombinations = 2131165415;
    public static final int llo_Results = 2131165420;
    public static final int log = 2131165378;
    public static final int lvLayers = 2131165339;
    public static final int lvProjects = 2131165458;
    public static final int lvStructures = 2131165461;
    public static final int lv_section = 2131165474;
    /**
     * This view id main (2131165365) is separate from the layout constant also named main
     * (2130903078). The class qualifier decides which one a reference means, and the two values
     * cannot be swapped.
     */
    public static final int main = 2131165365;
    /**
     * The mainMenu values run from 2131165489 to 2131165496, with menuItemPreferences (2131165494)
     * falling between mainMenu_Undo (2131165493) and mainMenu_More (2131165495).
     */
    public static final int mainMenu_Construction = 2131165490;
    public static final int mainMenu_Forces = 2131165491;
    public static final int mainMenu_More = 2131165495;
    public static final int mainMenu_Results = 2131165492;
    public static final int mainMenu_Select = 2131165489;
    public static final int mainMenu_Share = 2131165496;
    public static final int mainMenu_Undo = 2131165493;
    public static final int mainframe = 2131165366;
    public static final int menuItemAbout = 2131165499;
    public static final int menuItemFeedback = 2131165498;
    public static final int menuItemHelp = 2131165497;
    public static final int menuItemPreferences = 2131165494;
    public static final int menuItemPro = 2131165502;
    public static final int menuItemQuestionnaire = 2131165501;
    public static final int menuItemWizard = 2131165500;
    /**
     * The menu_ ids are consecutive from 2131165483 to 2131165488, in the order Add, Edit, Delete,
     * Color, Replace, SelectBeams.
     */
    public static final int menu_Add = 2131165483;
    public static final int menu_Color = 2131165486;
    public static final int menu_Delete = 2131165485;
    public static final int menu_Edit = 2131165484;
    public static final int menu_Replace = 2131165487;
    public static final int menu_SelectBeams = 2131165488;
    public static final int message = 2131165250;
    public static final int normal = 2131165185;
    public static final int owned_items = 2131165377;
    public static final int payload_edit_button = 2131165374;
    public static final int payload_text = 2131165338;
    public static final int progressBar1 = 2131165367;
    public static final int progressBarPurchaseRequest = 2131165376;
    public static final int scrollView1 = 2131165447;
    public static final int showCustom = 2131165192;
    public static final int showHome = 2131165189;
    public static final int showTitle = 2131165191;
    public static final int spSnapPoints = 2131165410;
    public static final int sp_typeSupport = 2131165310;
    public static final int subscriptions_edit_button = 2131165375;
    public static final int supportItemImage = 2131165477;
    public static final int supportItemName = 2131165478;
    public static final int tabMode = 2131165187;
    public static final int tableId = 2131165254;
    public static final int tblImposedDeflection = 2131165315;
    public static final int tblSpringStiffness = 2131165324;
    /**
     * The tlo_ ids are scattered: tlo_allNodes 2131165233, tlo_listProfiles 2131165234,
     * tlo_changeForceSize 2131165236, tlo_changeNodeSize 2131165286, tlo_changeSupportSize
     * 2131165309.
     */
    public static final int tlo_allNodes = 2131165233;
    public static final int tlo_changeForceSize = 2131165236;
    public static final int tlo_changeNodeSize = 2131165286;
    public static final int tlo_changeSupportSize = 2131165309;
    public static final int tlo_listProfiles = 2131165234;
    public static final int trNodeX = 2131165289;
    public static final int trNodeY = 2131165292;
    public static final int trRotation = 2131165295;
    public static final int trText = 2131165287;
    public static final int tvCannotAccessSDCard = 2131165473;
    public static final int tvProfileInfoName = 2131165448;
    public static final int tvTitle = 2131165235;
    public static final int tv_dimImposedDelfectionX = 2131165317;
    public static final int tv_dimImposedDelfectionZ = 2131165320;
    public static final int tv_dimNodeX = 2131165291;
    public static final int tv_dimNodeY = 2131165294;
    public static final int tv_dimension = 2131165350;
    public static final int tv_label = 2131165348;
    public static final int tv_layername = 2131165343;
    public static final int tv_profilename = 2131165344;
    public static final int tv_projectname = 2131165459;
    public static final int tv_sectionsfilename = 2131165470;
    public static final int tv_sectionsname = 2131165469;
    public static final int tv_structuremodified = 2131165464;
    public static final int tv_structurename = 2131165463;
    public static final int tv_structuresInProject = 2131165460;
    public static final int tvsections_Emod = 2131165471;
    public static final int tvsections_fyd = 2131165472;
    public static final int txtResultId = 2131165253;
    public static final int useLogo = 2131165188;
    public static final int viewFlipper1 = 2131165479;
    public static final int webview = 2131165475;
    /**
     * wrap_content holds 2131165184, the lowest value in the class, even though it is declared
     * last, so a field's position in the file says nothing about where its value falls.
     */
    public static final int wrap_content = 2131165184;

    /**
     * The public no-argument constructor builds an object with no state. Every member is static,
     * so the constants are read through the class name and an instance adds nothing.
     */
    public R$id() {
    }
}
