/*
 * Names seven Android menu resources, with values from a_profiles (2131689472) to menu_structures
 * (2131689478) rising by one in name order.
 */
package com.actionbarsherlock;

public final class R$menu {
    public static final int a_profiles = 2131689472;
    public static final int a_profiles_context = 2131689473;
    public static final int menu = 2131689474;
    public static final int menu_editbeams = 2131689475;
    public static final int menu_editotherstuff = 2131689476;
    public static final int menu_projects = 2131689477;
    public static final int menu_structures = 2131689478;

    public R$menu() {
    }
}
