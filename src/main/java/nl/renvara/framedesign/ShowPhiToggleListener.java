/*
 * Writes the toggle's checked state to the document's showPhi_save flag and calls showResultsView
 * on the results menu.
 */
package nl.renvara.framedesign;

import android.view.View;
import android.widget.ToggleButton;

final class ShowPhiToggleListener implements View.OnClickListener {
    final AMainbuttonsResults activity;
    ShowPhiToggleListener(final AMainbuttonsResults activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Throws if this listener is attached to a view that is not a ToggleButton.
        ToggleButton tb = (ToggleButton)view;
        FrameHelper.document.showPhi_save = tb.isChecked();
        activity.showResultsView();
    }
}
