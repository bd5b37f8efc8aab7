/*
 * Makes a given load case or combination the document's active load case, flags a recalculation,
 * redraws the view, refreshes the menu's load-case buttons and closes the menu.
 */
package nl.renvara.framedesign;

import android.view.View;

final class ApplyCombinationClickListener implements View.OnClickListener {
    final AMainbuttonsForces activity;
    private final LoadCase combination;
    ApplyCombinationClickListener(final AMainbuttonsForces activity, LoadCase combination) {
        this.activity = activity;
        this.combination = combination;
    }
    @Override
    public final void onClick(View view) {
        FrameHelper.document.activeLoadCase = this.combination;
        FrameHelper.document.needsRecalculation = true;
        FrameHelper.view.invalidate();
        // The buttons are rebuilt after activeLoadCase changes, so they show the new active case.
        this.activity.loadLoadcaseButtons();
        this.activity.finish();
    }
}
