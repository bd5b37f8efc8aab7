/*
 * Applies a colour chosen in the profile action menu to the selected profile's colorIndex. It then
 * refreshes the AProfiles list so the row's colour swatch updates.
 */
package nl.renvara.framedesign;

final class ProfileColorListener implements OnColorSelectedListener {
    final ProfileActionModeCallback parent;

    ProfileColorListener(ProfileActionModeCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onColorSelected(final int colorIndex) {
        this.parent.activity.profile.colorIndex = colorIndex;
        this.parent.activity.refreshProfileList();
    }
}
