/*
 * Receives the colour picked in a ColorPickerDialog and stores it through ColorSettings under the
 * preference key given at construction.
 */
package nl.renvara.framedesign;

final class ColorPickedListener implements OnColorSelectedListener {
    final ColorPreferenceClickListener parent;
    private final String key;

    ColorPickedListener(ColorPreferenceClickListener colorPreferenceClickListener, String key) {
        super();
        this.parent = colorPreferenceClickListener;
        this.key = key;
    }

    @Override
    public final void onColorSelected(final int color) {
        ColorSettings.putPreferenceInt(this.key, color);
    }
}
