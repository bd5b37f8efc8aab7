/*
 * Saves the toggle's state in the document's showReactionForces_save flag, then calls the results
 * menu's showResultsView to redisplay the results.
 */
package nl.renvara.framedesign;

import android.view.View;
import android.widget.ToggleButton;

final class ShowReactionForcesToggleListener implements View.OnClickListener {
    final AMainbuttonsResults activity;
    ShowReactionForcesToggleListener(final AMainbuttonsResults activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        // The cast assumes the listener is set on a ToggleButton.
        ToggleButton tb = (ToggleButton)view;
        FrameHelper.document.showReactionForces_save = tb.isChecked();
        activity.showResultsView();
    }
}
