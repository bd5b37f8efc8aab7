/*
 * Mirrors the toggle's checked state into the document's showSigmaM_save flag and calls
 * showResultsView on the results menu.
 */
package nl.renvara.framedesign;

import android.view.View;
import android.widget.ToggleButton;

final class ShowSigmaMToggleListener implements View.OnClickListener {
    final AMainbuttonsResults activity;
    ShowSigmaMToggleListener( final AMainbuttonsResults activity ) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        // The cast assumes the listener sits on a ToggleButton; other views throw.
        ToggleButton tb = (ToggleButton)view;
        FrameHelper.document.showSigmaM_save = tb.isChecked();
        activity.showResultsView();
    }
}
