/*
 * Holds five named int constants whose values rise by one in declaration order, from 2130968576
 * for structure_fadein to 2130968580 for wizz_flipoutprevious.
 */
package com.actionbarsherlock;

public final class R$anim {
    public static final int structure_fadein = 2130968576;
    public static final int wizz_flipinnext = 2130968577;
    public static final int wizz_flipinprevious = 2130968578;
    public static final int wizz_flipoutnext = 2130968579;
    public static final int wizz_flipoutprevious = 2130968580;
}
