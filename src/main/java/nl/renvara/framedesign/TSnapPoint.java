/*
 * A temporary marker for a snap position on a beam. It is drawn as a square with a label showing
 * the fraction along the beam and the matching length. Its formats use "en" "GB" symbols, so the
 * label always has a dot decimal separator.
 */
package nl.renvara.framedesign;

import android.graphics.Paint;
import android.graphics.PointF;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class TSnapPoint extends TNode {
	Beam snapMember = null;
	double snapPosition = 0;
	DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en",
			"GB"));
	DecimalFormat integerFormat = new DecimalFormat("0", symbols);
	DecimalFormat oneDecimalFormat = new DecimalFormat("0.0", symbols);
	DecimalFormat twoDecimalFormat = new DecimalFormat("0.00", symbols);

	public TSnapPoint(Beam beam, double snapPosition) {
		// The super constructor adds this point to the document's nodes. It is removed again right
		// away, and identity equals makes remove take exactly this object.
		super(false);
		snapMember = beam;
		this.snapPosition = snapPosition;
		FrameHelper.document.nodes.remove(this);
	}

	@Override
	public final void draw(boolean selected) {
		Paint drawingColor = new Paint();
		drawingColor.setAntiAlias(true);
		drawingColor.setTextSize(FrameHelper.textSize);

		drawingColor
				.setColor(ColorSettings.invertColor(ColorSettings.colorSelection));
		drawingColor.setStrokeWidth(2 * FrameHelper.scale);
		// Half-width of the square in model units, derived from 7 screen pixels.
		float size = (float) (7 * FrameHelper.scale / FrameHelper.view.scale);
		FrameHelper.view.drawRect((double) (x - size), (double) (y + size),
				(double) (size * 2), (double) (size * 2), drawingColor);
		drawingColor.setColor(ColorSettings.colorDimensionlines);
		// The label shows the fraction with two decimals and, in brackets, fraction times beam
		// length in the length unit. It is drawn along the direction of the beam's angle plus a
		// quarter turn.
		FrameHelper.view
				.drawTextAt(
						"    "
								+ twoDecimalFormat.format(snapPosition)
								+ " ("
								+ FrameHelper.formatValue(snapPosition
										* snapMember.getLength(), 2,
										FrameHelper.lengthUnit, true) + ")",
						new PointF(x, y), snapMember.getAngle() + Math.PI / 2,
						drawingColor);
		// member and position are set only while drawDimensions runs, and member is cleared
		// afterwards, so outside draw the snap point reports no member.
		this.member = snapMember;
		this.position = snapPosition;
		this.snapMember.drawDimensions(selected);
		this.member = null;
	}
}
