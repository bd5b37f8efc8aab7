/*
 * Two attribute-id arrays, one for menu groups and one for menu items, each paired with index
 * constants that give every attribute's slot in its array. A reader takes the attribute values in
 * array order and then picks each value out by its constant. The arrays and the constants must
 * change together.
 */
package com.actionbarsherlock;

/**
 * Styleable attribute arrays that ActionBarSherlock's MenuInflater reads when it inflates a menu.
 * Each array lists android attribute ids in ascending order; an index constant is the position of
 * its attribute in that array.
 */
public final class R$styleable {
    /**
     * There are six ids, and the six SherlockMenuGroup constants below use the indices 0 to 5,
     * each exactly once.
     */
    public static final int[] SherlockMenuGroup = {
        0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0
    };
    /**
     * The constants are listed by name, not by slot. For example, checkableBehavior is 5, the last
     * slot, and enabled is 0, the first.
     */
    public static final int SherlockMenuGroup_android_checkableBehavior = 5;
    public static final int SherlockMenuGroup_android_enabled = 0;
    public static final int SherlockMenuGroup_android_id = 1;
    public static final int SherlockMenuGroup_android_menuCategory = 3;
    public static final int SherlockMenuGroup_android_orderInCategory = 4;
    public static final int SherlockMenuGroup_android_visible = 2;
    /**
     * There are seventeen ids, and the SherlockMenuItem constants use the indices 0 to 16, each
     * exactly once. Reordering this array without renumbering the constants would make every read
     * return another attribute's value.
     */
    public static final int[] SherlockMenuItem = {
        0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de,
        0x010101df, 0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5,
        0x0101026f, 0x010102d9, 0x010102fb, 0x010102fc, 0x01010389
    };
    /**
     * actionLayout, actionViewClass and actionProviderClass take the last three slots, 14, 15 and
     * 16.
     */
    public static final int SherlockMenuItem_android_actionLayout = 14;
    public static final int SherlockMenuItem_android_actionProviderClass = 16;
    public static final int SherlockMenuItem_android_actionViewClass = 15;
    public static final int SherlockMenuItem_android_alphabeticShortcut = 9;
    public static final int SherlockMenuItem_android_checkable = 11;
    public static final int SherlockMenuItem_android_checked = 3;
    public static final int SherlockMenuItem_android_enabled = 1;
    public static final int SherlockMenuItem_android_icon = 0;
    public static final int SherlockMenuItem_android_id = 2;
    public static final int SherlockMenuItem_android_menuCategory = 5;
    public static final int SherlockMenuItem_android_numericShortcut = 10;
    public static final int SherlockMenuItem_android_onClick = 12;
    public static final int SherlockMenuItem_android_orderInCategory = 6;
    public static final int SherlockMenuItem_android_showAsAction = 13;
    public static final int SherlockMenuItem_android_title = 7;
    public static final int SherlockMenuItem_android_titleCondensed = 8;
    public static final int SherlockMenuItem_android_visible = 4;

    public R$styleable() {
    }
}
