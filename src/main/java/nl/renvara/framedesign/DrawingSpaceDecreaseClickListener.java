/*
 * Reduces the document's drawing space by 0.25 per click and redraws, never letting it go below
 * zero.
 */
package nl.renvara.framedesign;

import android.view.View;

final class DrawingSpaceDecreaseClickListener implements View.OnClickListener {
    final AMainbuttonsResults activity;
    DrawingSpaceDecreaseClickListener(final AMainbuttonsResults activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        FrameHelper.document.drawingSpace_save -= 0.25;
        // The clamp stops at zero: from 0.1, subtracting gives -0.15, which becomes 0.
        FrameHelper.document.drawingSpace_save = Math.max(FrameHelper.document.drawingSpace_save, 0);
        FrameHelper.view.invalidate();
    }
}
