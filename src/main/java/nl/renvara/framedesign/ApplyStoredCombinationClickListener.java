/*
 * Builds a new variable load case from a stored combination and makes it active. Each member load
 * of each factored case is copied into the new case, with both magnitudes multiplied by that
 * item's factor. After that the view is redrawn and recalculated.
 */
package nl.renvara.framedesign;

import android.view.View;

final class ApplyStoredCombinationClickListener implements View.OnClickListener {
    final AMainbuttonsForces activity;
    private final int index;
    ApplyStoredCombinationClickListener(final AMainbuttonsForces activity, final int index) {
        this.activity = activity;
        this.index = index;
    }
    @Override
    public final void onClick(View view) {
        // index must lie within loadCombinations.
        final NamedGroup combination = FrameHelper.document.loadCombinations.get(index);
        // The new case takes the combination's name and is typed lcVariable, whatever the types of
        // its source cases.
        final LoadCase newLoadCase = new LoadCase(FrameHelper.document, true);
        newLoadCase.name_save = combination.name_save;
        newLoadCase.type_save = LoadCaseType.lcVariable;
        for (final LoadCaseFactor item : combination.items) {
            // the self weight follows the current beams and profiles
            if (item.loadCase.checkSelfWeight()) {
                item.loadCase.makeSelfWeightLoads();
            }
            for (final MemberLoad memberload : item.loadCase.loads) {
                // Each copy keeps the source member and geometry unchanged; only size and size2
                // are scaled by the factor.
                final MemberLoad newMemberLoad = new MemberLoad(memberload.member, newLoadCase);
                newMemberLoad.location_save = memberload.location_save;
                newMemberLoad.rotationGlobal_save = memberload.rotationGlobal_save;
                newMemberLoad.rotation_save = memberload.rotation_save;
                newMemberLoad.type_save = memberload.type_save;
                // Example: a load of size 2.0 in an item with factor 1.5 gives a copy of size 3.0.
                // A case listed twice adds its loads twice.
                newMemberLoad.size_save = memberload.size_save * item.loadfactor_save;
                newMemberLoad.size2_save = memberload.size2_save * item.loadfactor_save;
                newMemberLoad.length_save = memberload.length_save;
            }
        }
        // The new case becomes active before the buttons are rebuilt, so the rebuilt buttons show
        // it.
        FrameHelper.document.activeLoadCase = newLoadCase;
        this.activity.loadLoadcaseButtons();

        FrameHelper.document.needsRecalculation = true;
        FrameHelper.view.invalidate();
        this.activity.finish();
    }
}
