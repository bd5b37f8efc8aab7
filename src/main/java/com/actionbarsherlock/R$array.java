/*
 * Holds six named int constants, each one above the constant before it, from allLanguages at
 * 2131623936 to snapsizes at 2131623941.
 */
package com.actionbarsherlock;

public final class R$array {
    public static final int allLanguages = 2131623936;
    public static final int allLanguagesValues = 2131623937;
    public static final int contextmenu_profiles = 2131623938;
    public static final int contextmenu_save_projects = 2131623939;
    public static final int contextmenu_save_structures = 2131623940;
    public static final int snapsizes = 2131623941;
}
