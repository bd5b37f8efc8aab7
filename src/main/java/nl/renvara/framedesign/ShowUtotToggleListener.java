/*
 * Stores the toggle's checked state as the document's showutot_save flag, then has the results
 * menu call showResultsView.
 */
package nl.renvara.framedesign;

import android.view.View;
import android.widget.ToggleButton;

final class ShowUtotToggleListener implements View.OnClickListener {
    final AMainbuttonsResults activity;
    ShowUtotToggleListener(final AMainbuttonsResults activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view has to be a ToggleButton, or the cast throws.
        final ToggleButton tb = (ToggleButton)view;
        FrameHelper.document.showutot_save = tb.isChecked();
        activity.showResultsView();
    }
}
