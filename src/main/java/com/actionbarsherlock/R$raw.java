/*
 * Names the single raw resource transform, with the value 2131099648.
 */
package com.actionbarsherlock;

public final class R$raw {
    public static final int transform = 2131099648;

    public R$raw() {
    }
}
