/*
 * Holds the drawing colours and the result fill alpha as process-wide static ints, which
 * loadColors fills from the default SharedPreferences using the context of FrameHelper.view.
 * Callers read the fields directly, so they stay zero until loadColors first runs with a non-null
 * view. Each writer commits its change synchronously. resetColors and clearColorPreferences wipe
 * the stored keys and reload, so the fields fall back to the defaults coded in loadColors.
 */
package nl.renvara.framedesign;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

public final class ColorSettings {
    public static int colorBackground;
    public static int colorDimensionlines;
    public static int colorForces;
    public static int colorGrid;
    public static int colorInternalHinges;
    public static int colorNodes;
    public static int colorProfile;
    public static int colorSupports;
    public static int colorSelection;
    public static int colorResultsM;
    public static int colorResultsV;
    public static int colorResultsN;
    public static int colorResultsUx;
    public static int colorResultsUz;
    public static int colorResultsUtot;
    public static int colorResultsPhi;
    public static int colorResultsRx;
    public static int colorResultsRz;
    public static int colorResultsRmx;
    public static int colorAnnotations;
    public static int colorFormulas;
    /**
     * Alpha from 0 to 255 for filled result areas, parsed from the string preference
     * op_clResultsFillAlpha, whose default is "50".
     */
    public static int fillAlpha;

    /**
     * Inverts each RGB channel and drops any alpha, since Color.rgb always yields an opaque
     * colour; for example rgb(50, 50, 50) becomes rgb(205, 205, 205).
     */
    public static int invertColor(int color) {
        return Color.rgb(255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color));
    }

    public static void loadColors() {
        // Without a view there is no context, so the whole load is skipped and every field keeps
        // its previous value.
        if (FrameHelper.view != null) {
            Context c = FrameHelper.view.getContext();
            // Each key falls back to its coded default when absent; a stored value of another type
            // makes getInt throw ClassCastException.
            colorGrid = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorGrid", Color.rgb(50, 50, 50));
            colorBackground = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorBackground", Color.BLACK);
            colorProfile = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorProfile", Color.BLUE);
            colorSupports = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorSupports", Color.GRAY);
            colorInternalHinges = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorInternalHinges", Color.CYAN);
            colorNodes = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorNodes", Color.RED);
            colorForces = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorForces", Color.rgb(210, 105, 30));
            colorDimensionlines = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorDimensionlines", Color.GRAY);
            colorResultsM = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorResultsM", Color.rgb(100, 170, 5));
            colorResultsV = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorResultsV", Color.rgb(100, 170, 50));
            colorResultsN = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorResultsN", Color.rgb(100, 170, 50));
            colorResultsUx = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorResultsUx", Color.GRAY);
            colorResultsUz = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorResultsUz", Color.GRAY);
            colorResultsUtot = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorResultsUtot", Color.GRAY);
            colorResultsPhi = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorResultsPhi", Color.GRAY);
            colorResultsRx = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorResultsRx", Color.rgb(0, 100, 0));
            colorResultsRz = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorResultsRz", Color.BLUE);
            colorResultsRmx = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorResultsRmx", Color.DKGRAY);
            colorAnnotations = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorAnnotations", Color.DKGRAY);
            colorFormulas = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorFormulas", Color.GRAY);
            colorSelection = PreferenceManager.getDefaultSharedPreferences(c).getInt("op_colorSelection", Color.MAGENTA);
            // Stored as a string, so a value that is not a plain integer makes Integer.parseInt
            // throw NumberFormatException here, after all the colours above have already been
            // updated.
            String strFillAlpha = PreferenceManager.getDefaultSharedPreferences(c).getString("op_clResultsFillAlpha", "50");
            fillAlpha = Integer.parseInt(strFillAlpha);
        }
    }

    /**
     * This requires FrameHelper.view to be non-null, unlike loadColors, which checks for it.
     * commit writes synchronously.
     */
    private static void removePreference(String key) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(FrameHelper.view.getContext()).edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Like removePreference, this dereferences FrameHelper.view without a check and commits
     * synchronously; the in-memory fields do not change until loadColors runs.
     */
    public static void putPreferenceInt(String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(FrameHelper.view.getContext()).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void resetColors() {
        // Clearing comes first, because clearing after the writes below would remove them again.
        ColorSettings.clearColorPreferences();
        // These two values differ from the loadColors defaults of a dark grey grid and a black
        // background, so a reset gives a light scheme.
        ColorSettings.putPreferenceInt("op_colorGrid", Color.LTGRAY);
        ColorSettings.putPreferenceInt("op_colorBackground", Color.WHITE);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(FrameHelper.view.getContext()).edit();
        editor.putString("op_clResultsFillAlpha", "50");
        editor.commit();
        // clearColorPreferences has already reloaded once; this second load picks up the values
        // just written.
        ColorSettings.loadColors();
    }

    /**
     * Removes every key that loadColors reads, including the fill-alpha string, then reloads so
     * all fields return to their coded defaults, with fillAlpha back at 50.
     */
    public static void clearColorPreferences() {
        removePreference("op_colorGrid");
        removePreference("op_colorBackground");
        removePreference("op_colorProfile");
        removePreference("op_colorSupports");
        removePreference("op_colorInternalHinges");
        removePreference("op_colorNodes");
        removePreference("op_colorForces");
        removePreference("op_colorDimensionlines");
        removePreference("op_colorSelection");
        removePreference("op_colorResultsM");
        removePreference("op_colorResultsV");
        removePreference("op_colorResultsN");
        removePreference("op_colorResultsUx");
        removePreference("op_colorResultsUz");
        removePreference("op_colorResultsUtot");
        removePreference("op_colorResultsPhi");
        removePreference("op_colorResultsRx");
        removePreference("op_colorResultsRz");
        removePreference("op_colorResultsRmx");
        removePreference("op_clResultsFillAlpha");
        removePreference("op_colorAnnotations");
        removePreference("op_colorFormulas");
        loadColors();
    }
}
