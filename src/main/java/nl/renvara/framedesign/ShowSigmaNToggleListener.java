/*
 * Sets the document's showSigmaN_save flag from the toggle's checked state and calls
 * showResultsView on the results menu.
 */
package nl.renvara.framedesign;

import android.view.View;
import android.widget.ToggleButton;

final class ShowSigmaNToggleListener implements View.OnClickListener {
    final AMainbuttonsResults activity;

    ShowSigmaNToggleListener( final AMainbuttonsResults activity ) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        // Only a ToggleButton can be cast here; any other view throws.
        final ToggleButton tb = (ToggleButton)view;
        FrameHelper.document.showSigmaN_save = tb.isChecked();
        activity.showResultsView();
    }
}
