/*
 * Keeps the document's showSigmaTot_save flag equal to the toggle's state, then has the results
 * menu call showResultsView.
 */
package nl.renvara.framedesign;

import android.view.View;
import android.widget.ToggleButton;

final class ShowSigmaTotToggleListener implements View.OnClickListener {
    final AMainbuttonsResults activity;
    ShowSigmaTotToggleListener(final AMainbuttonsResults activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        // A view that is not a ToggleButton makes this cast throw.
        ToggleButton tb = (ToggleButton)view;
        FrameHelper.document.showSigmaTot_save = tb.isChecked();
        activity.showResultsView();
    }
}
