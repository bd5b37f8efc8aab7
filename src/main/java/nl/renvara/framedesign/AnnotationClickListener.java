package nl.renvara.framedesign;

import android.view.View;

/**
 * Annotation cycling event.
 * 
 */
final class AnnotationClickListener implements View.OnClickListener {
	final AChangeAnnotation owner;

	/**
	 * Create listener.
	 * 
	 * @param owner A change annotation dialog to be updated if a different annotation applies.
	 */
	AnnotationClickListener(final AChangeAnnotation owner) {
		this.owner = owner;
	}

	/**
	 * Move to next annotation and update dialog.
	 * 
	 */
	@Override
	public final void onClick(final View v) {
		// Nothing happens without a current annotation. If next() returns null, draggedAnnotation
		// becomes null but the dialog keeps its annotation and inputs.
		if (owner.annotation != null) {
			FrameHelper.view.draggedAnnotation = owner.annotation.next();
			if (FrameHelper.view.draggedAnnotation != null) {
				owner.saveAnnotation();
				owner.annotation = FrameHelper.view.draggedAnnotation;
				owner.loadAnnotation();
			}
		}
	}
}
