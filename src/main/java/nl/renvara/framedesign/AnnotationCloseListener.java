package nl.renvara.framedesign;

import android.view.View;

/**
 * Close button of the annotation screen.
 */
final class AnnotationCloseListener implements View.OnClickListener {
    final AChangeAnnotation activity;

    AnnotationCloseListener(AChangeAnnotation activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.loadAnnotation();
        // draggedAnnotation is null after closing, so later readers must handle null.
        FrameHelper.view.draggedAnnotation = null;
        this.activity.finish();
    }
}
