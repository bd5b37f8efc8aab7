/*
 * A rotatable text label placed at a point in the drawing. Each instance adds itself to
 * FrameHelper.document.annotations when created. previous and next step through that list by
 * index. draw renders the text in FrameHelper.view, and distance and hitTest rank the label for
 * picking. hitTest only reacts when this label is the view's draggedAnnotation.
 */
package nl.renvara.framedesign;

import android.graphics.Paint;
import android.graphics.PointF;

public class TAnnotation extends PointF {

	double rotation_save = 0;
	String text_save;

	public boolean rotating = false;

	public TAnnotation() {
		// Creating an annotation always registers it in the document, so there is no unregistered
		// instance.
		FrameHelper.document.annotations.add(this);
	}

	public final TAnnotation previous() {
		TAnnotation result = null;
		int index = FrameHelper.document.annotations.indexOf(this);

		// The first annotation, or one not in the list, has no previous and gets null.
		if (index > 0) {
			result = FrameHelper.document.annotations.get(index - 1);
		}
		return result;
	}

	final void draw(boolean selected) {
		Paint drawingColor = new Paint();
		drawingColor.setAntiAlias(true);
		drawingColor.setStrokeWidth(1 * FrameHelper.scale);
		drawingColor.setStyle(Paint.Style.STROKE);
		drawingColor.setTextSize(FrameHelper.textSize);

		if (selected) {
			drawingColor.setColor(ColorSettings.colorSelection);
			FrameHelper.view.drawAngleMarker(this, 0, 20.0 * FrameHelper.scale
					/ FrameHelper.view.scale, 0, Math.PI / 2 + rotation_save);
		} else {
			drawingColor.setColor(ColorSettings.colorAnnotations);
		}
		drawingColor.setTextSize(FrameHelper.textSize * 2);
		FrameHelper.view.drawTextAt(this.text_save, this, this.rotation_save,
				drawingColor);

	}

	final boolean hitTest(PointF p) {
		// An annotation can only be grabbed if it is selected
		if (FrameHelper.view.draggedAnnotation == this) {
			// The grab handle lies 40 screen pixels from the anchor, at rotation plus a quarter
			// turn. With FrameHelper.scale 2 and view scale 4 that is 20 model units, and a hit is
			// any point within 10 model units of it.
			PointF rotatePoint = FrameHelper.rotatePointAbout(this, this.x + 40.0
					* FrameHelper.scale / FrameHelper.view.scale, this.y,
					this.rotation_save + Math.PI / 2);
			return (FrameHelper.distance(rotatePoint, p) * FrameHelper.view.scale <= 20.0 * FrameHelper.scale);
		} else {
			return false;
		}
	}

	/**
	 * Returns a screen-scaled distance for picking. A handle hit gives 0, which beats any other
	 * candidate. Hidden construction or an error gives 1000000. Otherwise the model distance is
	 * used: 10 units at view scale 3 gives 30, or 15 when this label is selected.
	 */
	public final double distance(PointF p) {
		double distance;
		if (this.hitTest(p)) {
			distance = 0;
		} else {
			try {
				boolean selected = (FrameHelper.view.draggedAnnotation == this);
				if (!FrameHelper.document.showConstruction_save) {
					distance = 1000000;
				} else {
					distance = FrameHelper.distance(this, p);
					if (selected) { // give the selected annotation a slight preference
						distance = distance / 2;
					}
					// Scale by zoom
					distance = distance * FrameHelper.view.scale;
				}
			} catch (Exception exception) {
				distance = 1000000;
			}
		}
		return distance;
	}

	public final TAnnotation next() {
		TAnnotation result = null;
		int index = FrameHelper.document.annotations.indexOf(this);

		// For an annotation in the list, returns the following one, or null at the end.
		if (index <= FrameHelper.document.annotations.size() - 2) {
			result = FrameHelper.document.annotations.get(index + 1);
		}
		return result;
	}

	/**
	 * While rotating, the anchor stays put and only the angle follows p; otherwise the anchor
	 * jumps to p.
	 */
	public final void moveTo(PointF p) {
		if (this.rotating) {
			this.rotation_save = (FrameHelper.angleOf(this, p) - Math.PI / 2);
			// Snap to 5 degrees
			this.rotation_save = (Math.round(this.rotation_save * 11.459155902616464) / 11.459155902616464);
		} else {
			this.set(p);
		}
	}

	/**
	 * Texts are distinct objects: PointF.equals compares coordinates, which would make the
	 * annotations list's indexOf and remove take another one at the same spot.
	 */
	@Override
	public boolean equals(Object other) {
		return this == other;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}
}
