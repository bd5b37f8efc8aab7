/*
 * Copies the toggle's checked state into the document's showM_save flag and asks the results menu
 * to show the results view again.
 */
package nl.renvara.framedesign;

import android.view.View;
import android.widget.ToggleButton;

final class ShowMToggleListener implements View.OnClickListener {
    final AMainbuttonsResults activity;
    ShowMToggleListener( final AMainbuttonsResults activity ) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        // The cast needs the clicked view to be a ToggleButton; any other view throws.
        final ToggleButton tb = (ToggleButton)view;
        FrameHelper.document.showM_save = tb.isChecked();
        activity.showResultsView();
    }
}
