/*
 * A rotatable formula label in the drawing that shows its text, "=" and its result. When selected
 * it also shows its note in brackets below. Each instance adds itself to
 * FrameHelper.document.formulas when created. previous and next step through that list by index.
 * Picking uses the same handle and distance rules as annotations, keyed on the view's
 * draggedFormula.
 */
package nl.renvara.framedesign;

import android.graphics.Paint;
import android.graphics.PointF;

public class TFormula extends PointF {

	double rotation_save = 0;
	String text_save;
	/**
	 * Shows "?" after the "=" until another part of the program stores a result.
	 */
	public String result = "?";
	public String note = "";

	public boolean rotating = false;

	public TFormula() {
		// Construction always registers the formula in the document list.
		FrameHelper.document.formulas.add(this);
	}

	public final TFormula previous() {
		TFormula result = null;
		int index = FrameHelper.document.formulas.indexOf(this);
		// The first formula, or one not in the list, returns null.
		if (index > 0) {
			result = FrameHelper.document.formulas.get(index - 1);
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
			drawingColor.setColor(ColorSettings.colorFormulas);
		}
		drawingColor.setTextSize(FrameHelper.textSize * 2);
		FrameHelper.view.drawTextAt(this.text_save + "=" + this.result, this,
				rotation_save, drawingColor);
		if (selected) {
			PointF p = new PointF();
			// The note sits one line below the formula: it is moved down by twice the text size in
			// model units and then turned with the formula's rotation.
			p.set(FrameHelper.rotatePointAbout(this, this.x, this.y
					- FrameHelper.textSize / FrameHelper.view.scale * 2.0,
					rotation_save));
			FrameHelper.view.drawTextAt("(" + note + ")", p, rotation_save,
					drawingColor);
		}

	}

	final boolean hitTest(PointF p) {
		// A formula can only be grabbed if it is selected
		if (FrameHelper.view.draggedFormula == this) {
			// The handle is 40 screen pixels from the anchor, a quarter turn past the rotation; a
			// tap within 20 screen pixels of it counts as a hit.
			PointF rotatePoint = FrameHelper.rotatePointAbout(this, this.x + 40.0
					* FrameHelper.scale / FrameHelper.view.scale, this.y,
					this.rotation_save + Math.PI / 2);
			return (FrameHelper.distance(rotatePoint, p) * FrameHelper.view.scale <= 20.0 * FrameHelper.scale);
		} else {
			return false;
		}
	}

	/**
	 * Returns 0 on a handle hit and 1000000 when construction is hidden or an exception occurs.
	 * Otherwise it returns the model distance, halved when selected, times the view scale.
	 */
	public final double distance(PointF p) {

		double distance;
		if (this.hitTest(p)) {
			distance = 0;
		} else {
			try {
				boolean selected = (FrameHelper.view.draggedFormula == this);
				if (!FrameHelper.document.showConstruction_save) {
					distance = 1000000;
				} else {
					distance = FrameHelper.distance(this, p);
					if (selected) { // give the selected formula a slight preference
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

	public final TFormula next() {
		TFormula result = null;
		int index = FrameHelper.document.formulas.indexOf(this);
		// Returns the next formula for one in the list, or null for the last.
		if (index <= FrameHelper.document.formulas.size() - 2) {
			result = FrameHelper.document.formulas.get(index + 1);
		}
		return result;
	}

	/**
	 * Rotation mode changes only the angle, measured from the anchor towards p; otherwise the
	 * anchor moves to p.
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
	 * Formulas are distinct objects: PointF.equals compares coordinates, which would make the
	 * formulas list's indexOf and remove take another one at the same spot.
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
