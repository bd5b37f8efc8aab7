/*
 * Adds 0.25 to the document's drawing space on each click and redraws. There is no upper bound
 * here.
 */
package nl.renvara.framedesign;

import android.view.View;

final class DrawingSpaceIncreaseClickListener implements View.OnClickListener {
    final AMainbuttonsResults activity;
    DrawingSpaceIncreaseClickListener(final AMainbuttonsResults activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        FrameHelper.document.drawingSpace_save += 0.25;
        FrameHelper.view.invalidate();
    }
}
