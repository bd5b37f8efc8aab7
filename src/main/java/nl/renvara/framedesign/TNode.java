/*
 * A frame node: a point with support and load data that can be attached to a Beam at a relative
 * position. Nodes that are not fake register in FrameHelper.document.nodes. index, next and
 * previous use that list. draw first calls snapTo, so a dragged node follows the view's snap point
 * along its member before it is painted. hitTest gives a larger grab radius to the dragged node
 * and to the ends of a single selected beam. equals and hashCode use object identity, so list
 * lookups find this exact node.
 */
package nl.renvara.framedesign;

import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class TNode extends PointF {
	Beam member;
	/**
	 * The fraction along member from startNode to endNode, kept between 0 and 1 by snapTo.
	 */
	double position;
	boolean fixed = false;
	double stiffness_save = 0;
	double supportRotation = 0;
	double pointLoadX = 0;
	double pointLoadZ = 0;
	double pointLoadMoment = 0;
	double memberLoadX = 0;
	double memberLoadZ = 0;
	double memberLoadMoment = 0;

	/**
	 * A fake node is left out of the document's node list, so it is not numbered or found by
	 * index.
	 */
	public TNode(boolean fake) {
		if (!fake) {
			FrameHelper.document.nodes.add(this);
		}
	}

	/**
	 * The copy is a new registered node at the same coordinates. It is not attached to a member,
	 * and its loads and support data start at their defaults.
	 */
	public final TNode copy() {
		TNode result = new TNode(false);
		result.set(this.x, this.y);
		result.member = null;
		return result;
	}

	/**
	 * With a non-null source, the node's own point is projected onto the member to give a new
	 * position. With a null source the stored position is kept. Either way the node is then placed
	 * on the member at that position.
	 */
	public final void snapTo(PointF source) {
		if (this.member != null) {
			// Project distance of source to a member
			if (source != null) {
				// Set the position based on the projection
				this.position = FrameHelper.projectionRatio(
						this.member.startNode, this.member.endNode, this);
				// Keep within boundaries
				this.position = Math.min(this.position, 1);
				this.position = Math.max(this.position, 0);

				// Cancel snapping in case of a too big distance
				if (FrameHelper.distance(source, this) * FrameHelper.view.scale > 100
						* FrameHelper.scale) {
					this.position = 0;
					this.member = null;
					return;
				} else {
					this.member.drawDimensions(true);
				}
			}
			this.set(this.member.pointAt(this.position));
		}
	}

	public void draw(boolean selected) {
		Paint drawingColor = new Paint();
		drawingColor.setAntiAlias(true);
		drawingColor.setTextSize(FrameHelper.textSize);

		// Snapping runs before drawing so the node is drawn where it is snapped to. Only the
		// dragged node uses the snap point.
		this.snapTo(FrameHelper.view.dragNode == this ? FrameHelper.view.snapPoint
				: null);

		try {
			drawingColor.setColor(ColorSettings.colorNodes);
			// A fixed screen radius converted to model units, so the dot keeps its size at any
			// zoom.
			double radius = 2 * FrameHelper.scale / FrameHelper.view.scale;
			FrameHelper.view.drawCircle(x, y, radius, -1, drawingColor);
			// A node attached to a member also gets a square 2.5 times the dot radius wide.
			if (this.member != null) {
				double length = 2.5 * radius;
				this.member.getAngle();
				FrameHelper.view.drawRect((double) (x - length / 2),
						(double) (y + length / 2),
						(double) (length),
						(double) (length),
						drawingColor);
			}
			if (FrameHelper.document.showNodeNumbers_save) {
				// Draw a number
				drawingColor.setColor(-1);
				double indexRadius = 8 * FrameHelper.scale
						/ FrameHelper.view.scale;
				FrameHelper.view.drawCircle(x, y, indexRadius, -1, drawingColor);
				drawingColor.setColor(ColorSettings.colorNodes);
				FrameHelper.view.drawCircle(x, y, indexRadius, 1
						* FrameHelper.scale, drawingColor);
				drawingColor.setStrokeWidth((float) (1 * FrameHelper.scale));
				drawingColor.setTextSize(12 * FrameHelper.scale);
				// Node numbers count from 1, taken from the node's place in the document list.
				String number = FrameHelper.document.intFormat.format(FrameHelper.document.nodes
						.indexOf(this) + 1);
				// Half the text width and height, converted to model units, move the number's
				// start so that it is centred on the node.
				FrameHelper.view
						.drawRotatedText(
								number,
								this.x
										- ((double) (drawingColor
												.measureText(number) / 2.0))
										/ FrameHelper.view.scale,
								this.y
										- drawingColor.getTextSize() / 2.0
										/ FrameHelper.view.scale, 0,
								drawingColor);
			}
			if (selected) {
				drawingColor.setColor(ColorSettings.colorSelection);
				drawingColor.setAlpha(95);
				FrameHelper.view
						.drawCircle(
								this.x,
								this.y,
								8 * FrameHelper.scale / FrameHelper.view.scale,
								-1, drawingColor);
				// Coordinates are shown multiplied by FrameHelper.lengthFactor, with two decimals.
				String coordinates = "("
						+ FrameHelper.document.twoDecimalFormat
								.format(this.x * FrameHelper.lengthFactor)
						+ ","
						+ FrameHelper.document.twoDecimalFormat
								.format(this.y * FrameHelper.lengthFactor)
						+ ")";
				FrameHelper.view.drawRotatedText(coordinates, (double) this.x,
						(double) this.y, 0, drawingColor);
			}
		} catch (Exception e) {
			// Any drawing error is written as text at the canvas corner instead of being thrown.
			FrameHelper.view.canvas.drawText("Error drawing node \n"
					+ e.getMessage(), 10, 10, drawingColor);
		}
	}

	/**
	 * weight multiplies the model distance before it is compared with screen-pixel thresholds.
	 * Passing the view scale, a node 3 units away at scale 5 gives 15, which passes only the
	 * selected threshold of 20 when FrameHelper.scale is 1.
	 */
	public final boolean hitTest(PointF point, double weight) {
		try {
			if (!FrameHelper.document.showConstruction_save) {
				return false;
			} else {
				double distance = Math.sqrt(Math.pow(this.x - point.x, 2)
						+ Math.pow(this.y - point.y, 2))
						* weight;
				// A node counts as selected when it is being dragged or is an end of the only
				// selected beam.
				boolean isSelected = (FrameHelper.view.dragNode == this)
						|| ((FrameHelper.view.selectedBeams.size() == 1) && ((FrameHelper.view.selectedBeams
								.get(0).startNode == this) || (FrameHelper.view.selectedBeams
								.get(0).endNode == this)));
				if (isSelected) {
					return (distance <= 20 * FrameHelper.scale);
				} else {
					// Nodes are not pickable while construction is hidden; any exception also
					// counts as a miss.
					return (distance <= 10 * FrameHelper.scale);
				}
			}
		} catch (Exception e) {
			return false;
		}
	}

	public final int index() {
		return FrameHelper.document.nodes.indexOf(this);
	}

	public final TNode next() {
		TNode result = null;
		int index = FrameHelper.document.nodes.indexOf(this);
		// Returns the next node for one in the list, or null for the last.
		if (index <= FrameHelper.document.nodes.size() - 2) {
			result = FrameHelper.document.nodes.get(index + 1);
		}
		return result;
	}

	public final TNode previous() {
		TNode result = null;
		int index = FrameHelper.document.nodes.indexOf(this);
		if (index > 0) {
			result = FrameHelper.document.nodes.get(index - 1);
		}
		return result;
	}

	/**
	 * Inclusive bounds test against the view's visible model rectangle.
	 */
	public final boolean isVisible() {
		return ((x >= FrameHelper.view.visibleRect.left)
				&& (x <= FrameHelper.view.visibleRect.right)
				&& (y >= FrameHelper.view.visibleRect.top) && (y <= FrameHelper.view.visibleRect.bottom));
	}

	/**
	 * Collects every document beam that starts or ends at this node, by identity.
	 */
	public final List connectedMembers() {
		List result = new ArrayList();
		for (Beam beam : FrameHelper.document.beams) {
			if ((beam.startNode == this) || (beam.endNode == this)) {
				result.add(beam);
			}
		}
		return result;
	}

	/**
	 * Nodes are distinct objects: PointF.equals compares coordinates, which would make the node
	 * lists' remove, indexOf and contains take another node at the same spot.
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
