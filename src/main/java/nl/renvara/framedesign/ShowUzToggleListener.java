/*
 * Puts the toggle's checked state into the document's showuz_save flag and calls showResultsView
 * on the results menu.
 */
package nl.renvara.framedesign;

import android.view.View;
import android.widget.ToggleButton;

final class ShowUzToggleListener implements View.OnClickListener {
    final AMainbuttonsResults activity;
    ShowUzToggleListener(final AMainbuttonsResults activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        // The cast assumes a ToggleButton; other views throw.
        ToggleButton tb = (ToggleButton)view;
        FrameHelper.document.showuz_save = tb.isChecked();
        activity.showResultsView();
    }
}
