/*
 * Stores whether the toggle is checked in the document's showN_save flag, then has the results
 * menu call showResultsView.
 */
package nl.renvara.framedesign;

import android.view.View;
import android.widget.ToggleButton;

final class ShowNToggleListener implements View.OnClickListener {
    final AMainbuttonsResults activity;

    ShowNToggleListener(final AMainbuttonsResults activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // The clicked view must be a ToggleButton, or this cast throws.
        final ToggleButton tb = (ToggleButton)view;
        FrameHelper.document.showN_save = tb.isChecked();
        activity.showResultsView();
    }
}
