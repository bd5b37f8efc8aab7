/*
 * Sets the document's showV_save flag to the toggle's checked state, then has the results menu
 * call showResultsView.
 */
package nl.renvara.framedesign;

import android.view.View;
import android.widget.ToggleButton;

final class ShowVToggleListener implements View.OnClickListener {
    final AMainbuttonsResults activity;
    ShowVToggleListener( final AMainbuttonsResults activity ) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The listener must be on a ToggleButton, or this cast throws.
        final ToggleButton tb = (ToggleButton)view;
        FrameHelper.document.showV_save = tb.isChecked();
        activity.showResultsView();
    }
}
