/*
 * Draws a structural frame model and turns single-finger touches into edits of that model. The
 * model lives in FrameHelper.document, and this view registers itself in FrameHelper.view, so
 * drawing and editing code reach both through static fields. onDraw paints the beams with their
 * nodes, supports, loads, labels and markers, then the selection's angle marker, annotations,
 * formulas, results and status text, all scaled by display density and zoom. onTouch handles each
 * gesture in three phases. On touch down it picks or creates the item to drag from the pending
 * type or edit mode. On move it drags, rectangle-selects, pans or rotates. On release it finishes
 * the edit, picks a new selection, saves and switches the activity's action modes.
 */
package nl.renvara.framedesign;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields such as anchorPoints, worldPoints, worldPointsCurrent, scale (the zoom) and multiTouch
 * are inherited, not declared here. The view is its own touch listener.
 */
public final class DesignCanvasView extends DrawingView implements View.OnTouchListener
{
	/**
	 * Which end of FrameHelper.document.selectedBeam the next touch places. With insertBeamP1 both
	 * nodes start together, a release switches to insertBeamP2, and the release after that ends
	 * the insertion.
	 */
	InsertBeamPoint		insertMode;
	/**
	 * The edit applied to selectedBeams, such as TRIM, MOVE, MOVE_LOOSE, COPY or
	 * COPY_ADDITIONAL_INFO. A tap release puts it back to NOTHING unless a copy onto a touched
	 * beam is still going on.
	 */
	TransferMode		editMode						= TransferMode.NOTHING;
	/**
	 * With COPY_TO_BEAM, each touch on another beam copies draggedForce onto that beam instead of
	 * dragging it.
	 */
	CopyDestination		additionalInfoMode	= CopyDestination.NOTHING;
	/**
	 * With SM_RECTANGLE the next drag spans selectionRect. It is reset to NOTHING after every
	 * release, so the rectangle tool lasts for one gesture.
	 */
	public SectionType	selectionMode							= SectionType.NOTHING;
	/**
	 * Point on a beam at a rounded fraction of its length, found while dragging. When set it is
	 * used in place of the raw touch position, and it is cleared on release.
	 */
	TSnapPoint			snapPoint						= null;
	/**
	 * Number of snap divisions per beam. 0 turns snapping off, and 4 snaps to 0, 0.25, 0.5, 0.75
	 * or 1 of the length.
	 */
	Integer					snapSteps						= 0;
	/**
	 * Beams selected by tapping or by the rectangle. Edit modes act on the first entry, and the
	 * angle marker is placed from all of them.
	 */
	List<Beam>			selectedBeams					= new ArrayList<Beam>();
	/**
	 * The selection slots from dragNode down to draggedFormula each hold at most one item.
	 * hasSelection is true while any of them, or selectedBeams, is set.
	 */
	TNode						dragNode							= null;
	Support					draggedSupport				= null;
	MemberLoad			draggedForce					= null;
	TAnnotation			draggedAnnotation			= null;
	TFormula				draggedFormula				= null;
	/**
	 * The pending types are set outside this class and consumed by the next touch down, which
	 * resets them to null even when no beam is hit.
	 */
	protected SupportType	pendingSupportType;
	protected ForceType	pendingForceType;
	protected AnnotationType	pendingAnnotationType;
	/**
	 * In world coordinates. left and top are fixed at touch down, and right and bottom follow the
	 * finger.
	 */
	public RectF									selectionRect					= new RectF();
	/**
	 * Positions of the first selected beam's ends, saved at touch down in an edit mode. onDraw
	 * measures the move dimensions from them.
	 */
	PointF												savedStartPoint				= new PointF(0, 0);
	PointF												savedEndPoint					= new PointF(0, 0);
	/**
	 * True when the latest move panned the view. On release it blocks recalculation and saving.
	 */
	private boolean								panned						= false;
	/**
	 * When false, "-" and "+" are drawn in the bottom corners, and a drag that starts in that
	 * bottom strip zooms instead of panning.
	 */
	boolean										hasMultitouch					= true;
	/**
	 * In dp. It is multiplied by display density before use.
	 */
	int													buttonSize						= 25;
	/**
	 * Set once a move starts rotating and kept until release, so the rest of the gesture keeps
	 * rotating and skips snapping and dragging.
	 */
	private boolean								rotating								= false;
	private boolean								firstDraw				= true;
	/**
	 * Cast from the constructor's Context, so the view must be created with an AMain, or the cast
	 * throws.
	 */
	AMain							mainActivity;

	public DesignCanvasView(Context context)
	{
	  super(context);
	  setOnTouchListener(this);
	  // Set before the file paths below, which read the context through FrameHelper.view.
	  FrameHelper.view = this;
	  this.mainActivity = (AMain) context;
		hasMultitouch = context.getPackageManager().
		    hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
		// FrameHelper.scale holds the display density, in pixels per dp. It sizes strokes and
		// text, and is separate from this.scale, the zoom in pixels per world unit.
		FrameHelper.scale = getResources().getDisplayMetrics().density;
		// Starting zoom, used until the first onDraw asks the activity to zoom to fit.
		scale = 10.0D;
		// The data file is moved in two steps: the legacy file is renamed to data.xml, and
		// data.xml is then moved to the working project file. renameTo returns false when the
		// source is missing, and that result is ignored, so a step with nothing to move does
		// nothing.
		File dataFile = new File(FrameHelper.view.getContext().getFilesDir() + "/data.xml");
		File legacyFile = new File(FrameHelper.view.getContext().getFilesDir() + "/WorkingProject.xml");
		legacyFile.renameTo(dataFile);
		// The directory is created before the second rename, because a rename into a missing
		// directory fails.
		new File(FileUtils.getWorkingProjectDirectory()).mkdirs();
		dataFile.renameTo(new File(FileUtils.getWorkingProjectFile()));
		// Runs after the renames, so the restore sees the file at its new location.
		FrameHelper.restoreAutosave();
	}
	
	/**
	 * Draws an arm of 2 × length from point at angle, plus a short reference arm at the tip with a
	 * degree label; angle × 57.2958 converts radians to degrees, so π/2 gives "90°". onTouch
	 * treats a touch near that tip, at 2 × drawingSpace from the origin, as the rotate grip.
	 */
	public final void drawAngleMarker(PointF point, double offset, double length, double startAngle, double angle)
  {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStrokeWidth(1.0F * FrameHelper.scale);
    paint.setColor(-7829368);
    // point is replaced by the result of rotating (x, y + offset) about it by angle − π/2. onDraw
    // passes offset 0.
    point = FrameHelper.rotatePointAbout(point, point.x, point.y + offset, angle - Math.PI / 2.0D);
    drawVectorAt(point, 2.0D * length, angle, paint);
    // The arm colour depends on whether isStandardAngle accepts the angle.
    if (FrameHelper.isStandardAngle(angle)) {
      paint.setColor(-12303292);
    } else {
      paint.setColor(-3355444);
    }
    PointF tipPoint = FrameHelper.rotatePointAbout(point, point.x + 2.0D * length, point.y, angle);
    drawVectorAt(tipPoint, length, 0.0D, paint);
    drawTextAt("  " + formatInteger.format(angle * 57.295779513082323D) + "°", tipPoint, 0.0D, paint);
    // With a start angle, a second arm and a label for the difference are drawn from the middle of
    // the main arm. onDraw passes the same value for startAngle and angle.
    if (startAngle != 0.0D)
    {
      if (FrameHelper.isStandardAngle(angle - startAngle)) {
        paint.setColor(-12303292);
      } else {
        paint.setColor(-3355444);
      }
      PointF midPoint = FrameHelper.rotatePointAbout(point, point.x + length, point.y, angle);
      drawVectorAt(midPoint, length, startAngle, paint);
      drawTextAt("  " + formatInteger.format(57.295779513082323D * (angle - startAngle)) + "°", midPoint, startAngle, paint);
    }
    paint.setColor(-7829368);
    // The end dots have a size of 3 × density / zoom world units, so they keep a fixed size on
    // screen. For example, density 2 and zoom 10 give 0.6 units, which is 6 pixels.
    drawLineAt(point, 3.0F * FrameHelper.scale / this.scale, -1.0D, paint);
    paint.setColor(-65536);
    drawLineAt(FrameHelper.rotatePointAbout(point, point.x + 2.0D * length, point.y, angle), 3.0F * FrameHelper.scale / this.scale, -1.0D, paint);
  }

	/**
	 * Checks selectedBeams and the five single-item slots. On release, onTouch calls it after each
	 * lookup so that the first item found wins.
	 */
	public final boolean hasSelection()
	{
	  boolean bool = true;
	  if ((this.selectedBeams.size() <= 0) && (this.dragNode == null) && (this.draggedSupport == null) && (this.draggedForce == null) && (this.draggedAnnotation == null) && (this.draggedFormula == null) && (this.selectedBeams.size() <= 0)) {
	    bool = false;
	  }
	  return bool;
	}
	
	/**
	 * Only the selection is cleared here. Pending types and modes stay set, and invalidate
	 * schedules a redraw.
	 */
	public final void clearSelection()
	{
	  this.selectedBeams.clear();
	  this.dragNode = null;
	  this.draggedSupport = null;
	  this.draggedForce = null;
	  this.draggedAnnotation = null;
	  this.draggedFormula = null;
	  invalidate();
	}

	/**
	 * True while a beam is being inserted: its two nodes are dragged out of one point, so they
	 * must not be merged yet.
	 */
	public boolean isDragging()
	{
	  return (FrameHelper.document.selectedBeam != null) && ((this.insertMode == InsertBeamPoint.insertBeamP1) || (this.insertMode == InsertBeamPoint.insertBeamP2));
	}

	/**
	 * True when an operation waits for a touch: a half-drawn beam, a pending support, load or
	 * annotation, an edit or copy mode, the rectangle tool, or a selection.
	 */
	public boolean isWaitingForInput()
	{
	  return (FrameHelper.document.selectedBeam != null) || (this.pendingSupportType != null) || (this.pendingForceType != null) || (this.pendingAnnotationType != null)
	      || (this.editMode != TransferMode.NOTHING) || (this.additionalInfoMode != CopyDestination.NOTHING) || (this.selectionMode != SectionType.NOTHING) || hasSelection();
	}

	/**
	 * Cancels the pending operation: the half-drawn beam is deleted, the pending types and modes
	 * are reset and the selection is cleared.
	 */
	public void action_EscapeOperation()
	{
	  if (FrameHelper.document.selectedBeam != null) {
	    // delete() is called before the reference is dropped. After that, isDragging and
	    // isWaitingForInput no longer see a beam being inserted.
	    FrameHelper.document.selectedBeam.delete();
	    FrameHelper.document.selectedBeam = null;
	  }
	  this.insertMode = InsertBeamPoint.nothing;
	  this.pendingSupportType = null;
	  this.pendingForceType = null;
	  this.pendingAnnotationType = null;
	  this.editMode = TransferMode.NOTHING;
	  this.additionalInfoMode = CopyDestination.NOTHING;
	  this.selectionMode = SectionType.NOTHING;
	  // Clearing snapPoint stops onDraw from drawing its marker.
	  this.snapPoint = null;
	  clearSelection();
	  this.mainActivity.finishActionModes();
	}

	
	@Override
	protected final void onDraw(Canvas canvas)
	{	
		// The first frame draws nothing. It only asks the activity to zoom to fit, and the model
		// is drawn on a later call.
		if (this.firstDraw){
		  this.firstDraw = false;
			mainActivity.zoomToFit();
			return;
		}

		// The base drawing runs first, so everything below is painted over it.
		super.onDraw(canvas);
		try
		{
		  // The height is passed as top − bottom, because top holds the touch-down y and bottom
		  // follows the finger.
		  if (this.selectionMode == SectionType.SM_RECTANGLE)
		  {
        this.linePaint.setStrokeWidth(2.0F * FrameHelper.scale);
        this.linePaint.setColor(ColorSettings.colorGrid);
        drawRect(this.selectionRect.left, this.selectionRect.top, this.selectionRect.right - this.selectionRect.left, 
          this.selectionRect.top - this.selectionRect.bottom, this.linePaint);
      }
		  FrameModel model = FrameHelper.document;
      // Text size grows with drawingSpace and zoom and is capped at defaultTextSize dp. Example:
      // defaultTextSize 12, density 2, drawingSpace 1, scale 30 gives 12 × 2 × 1 × (30/60) = 12, under the cap of
      // 24.
      FrameHelper.textSize = (float)(FrameHelper.defaultTextSize.doubleValue() * FrameHelper.scale * model.drawingSpace_save
          * (FrameHelper.view.scale / (30.0D * FrameHelper.scale)));
      // The cap keeps text from growing past defaultTextSize dp at high zoom or large
      // drawingSpace.
      FrameHelper.textSize = ((float)Math.min(FrameHelper.textSize, FrameHelper.defaultTextSize.doubleValue() * FrameHelper.scale));
      try {
					if (model.showConstruction_save) {
						for (Beam beam : model.beams) {
              boolean selected = FrameHelper.view.selectedBeams.contains(beam);
              // enabled is recomputed every frame from the visible area. Rectangle selection in
              // onTouch only considers enabled beams.
              beam.enabled = FrameHelper.lineIntersectsRect(beam.startNode, beam.endNode, FrameHelper.view.visibleRect);
              // World units per dp. For example, density 2 and zoom 20 give 0.1, so beams shorter
              // than 1.0 world unit (10 dp, or 20 pixels) are skipped.
              float markerScaleFactor = (float)(FrameHelper.scale / FrameHelper.view.scale);
              if ((beam.getLength() < 10.0D * markerScaleFactor) || (!beam.enabled)){
                continue;
              }
              beam.drawDimensions(selected);
              android.graphics.Paint paint = new android.graphics.Paint(1);
              paint.setTextSize(FrameHelper.textSize);
              try {
                if (selected)
                {
                  paint.setColor(ColorSettings.colorSelection);
                  paint.setStrokeWidth(3.0F * FrameHelper.scale);
                  // The horizontal and vertical distance the finger has moved since touch down.
                  // angleX points left and angleY points down when the matching delta is negative,
                  // so the dimensions follow the direction of the drag.
                  double deltaX = FrameHelper.view.worldPoints[0].x - FrameHelper.view.anchorPoints[0].x;
                  double deltaY = FrameHelper.view.worldPoints[0].y - FrameHelper.view.anchorPoints[0].y;
                  double angleX = deltaX < 0.0D ? 3.141592653589793D : 0.0D;
                  double angleY = deltaY < 0.0D ? -1.5707963267948966D : 1.5707963267948966D;
                  // The move dimensions are drawn from both saved ends, and only when a single
                  // beam is selected.
                  if (FrameHelper.view.selectedBeams.size() == 1)
                  {
                    FrameHelper.view.drawDimension(FrameHelper.view.savedStartPoint, Math.abs(deltaX), angleX, 0.0D);
                    FrameHelper.view.drawDimension(FrameHelper.view.savedStartPoint, Math.abs(deltaY), angleY, 0.0D);
                    FrameHelper.view.drawDimension(FrameHelper.view.savedEndPoint, Math.abs(deltaX), angleX, 0.0D);
                    FrameHelper.view.drawDimension(FrameHelper.view.savedEndPoint, Math.abs(deltaY), angleY, 0.0D);
                  }
                  // Marks the point at dimensionOffset along the beam, which is the end that TRIM
                  // will replace.
                  if ((FrameHelper.view.editMode == TransferMode.TRIM) && (FrameHelper.document.showBeamNumbers_save))
                  {
                    paint.setStrokeWidth((float)(1.0D * FrameHelper.scale));
                    PointF trimPoint = beam.pointAt(beam.dimensionOffset);
                    paint.setColor(ColorSettings.colorSelection);
                    FrameHelper.view.drawLineAt(trimPoint, 8.0F * markerScaleFactor, -1.0F * FrameHelper.scale, paint);
                  }
                }
                else
                {
                  paint.setColor(beam.section.colorIndex);
                }
                paint.setStrokeWidth(2.0F * FrameHelper.scale);
                
                // The profile is drawn as a background line, then a dashed line on top, then a
                // quad offset by half the section width on each side. For a beam at angle 0 with
                // width 0.2, halfWidth comes from rotating (0, 0.1), so the quad spans the beam's
                // axis ±0.1.
                if ((FrameHelper.document.showProfileWidth_save) && (beam.section.width_dim_m_save > 0.0D))
                {
                  Paint outlinePaint = new Paint();
                  outlinePaint.setAntiAlias(true);
                  outlinePaint.setColor(ColorSettings.colorBackground);
                  FrameHelper.view.drawSegmentBetween(beam.startNode, beam.endNode, outlinePaint);
                  
                  outlinePaint.setColor(selected ? ColorSettings.colorSelection : beam.section.colorIndex);
                  
                  float[] dashPattern = {15.0F, 5.0F};
                  outlinePaint.setPathEffect(new DashPathEffect(dashPattern, 1.0F));
                  
                  FrameHelper.view.drawSegmentBetween(beam.startNode, beam.endNode, outlinePaint);
                  
                  PointF halfWidth = FrameHelper.rotatePoint(0.0D, beam.section.width_dim_m_save / 2.0D, beam.getAngle());
                  PointF corner1 = new PointF(beam.startNode.x - halfWidth.x, beam.startNode.y - halfWidth.y);
                  PointF corner2 = new PointF(beam.endNode.x - halfWidth.x, beam.endNode.y - halfWidth.y);
                  PointF corner3 = new PointF(beam.endNode.x + halfWidth.x, beam.endNode.y + halfWidth.y);
                  PointF corner4 = new PointF(beam.startNode.x + halfWidth.x, beam.startNode.y + halfWidth.y);
                  FrameHelper.view.drawShadedQuad(corner1, corner2, corner3, corner4, outlinePaint, 125);
                }
                else
                {
                  FrameHelper.view.drawSegmentBetween(beam.startNode, beam.endNode, paint);
                }
                paint.setTextSize(FrameHelper.textSize);
                
                paint.setStrokeWidth(0.0F);
                // Small crosses at both nodes, sized in dp so they stay the same size at any zoom.
                double nodeMarkerSize = 1.5D * markerScaleFactor;
                FrameHelper.view.drawLineAt(beam.startNode, nodeMarkerSize, -1.0D, paint);
                FrameHelper.view.drawLineAt(beam.endNode, nodeMarkerSize, -1.0D, paint);
                beam.startNode.draw(selected);
                beam.endNode.draw(selected);
                // Supports are drawn from beam.hinges, per beam.
                if (FrameHelper.document.showSupports_save)
                {
                  for (Support support : beam.hinges) {
                    support.draw(false);
                  }
                }
                if (FrameHelper.document.showForces_save)
                {
                  // only the loads of the active load case are drawn
                  for (MemberLoad load : beam.loads) {
                    if (load.loadCase == FrameHelper.document.activeLoadCase) {
                      load.draw(false);
                    }
                  }
                }
                paint.setColor(beam.section.colorIndex);
                
                DesignCanvasView canvasView = FrameHelper.view;
                String namePrefix;
                // Beams with a name get "name=" in front of the section name. Name "B1" with
                // section "S1" gives "B1=S1", and an empty name gives just "S1".
                if (!"".equals(beam.name_save)) {
									namePrefix = new StringBuilder(String.valueOf(beam.name_save)).append("=").toString();
								} else {
									namePrefix = "";
								}
                String label = new StringBuilder(String.valueOf(namePrefix)).append(beam.section.name_save).toString();
                // Weighted as (start + 1.3 × end) / 2.3, which puts the label at about 0.565 of
                // the length, away from the beam number circle at the midpoint. For example, x
                // from 0 to 10 gives 5.65.
                double labelX = (beam.startNode.x + 1.3D * beam.endNode.x) / 2.3D;
                double labelY = (beam.startNode.y + 1.3D * beam.endNode.y) / 2.3D;
                canvasView.drawRotatedText(label, labelX, labelY, beam.getAngle(), paint);
                if ((FrameHelper.document.showBeamNumbers_save) && (beam.amIActive_save))
                {
                  paint.setStrokeWidth((float)(1.0D * FrameHelper.scale));
                  double midX = (beam.startNode.x + beam.endNode.x) / 2.0D;
                  double midY = (beam.startNode.y + beam.endNode.y) / 2.0D;
                  paint.setColor(-1);
                  FrameHelper.view.drawCircle(midX, midY, 8.0F * markerScaleFactor, -1.0D, paint);
                  paint.setColor(-16776961);
                  // Filled first, then outlined. The index text is centred by shifting it by half
                  // its measured width and height, converted from pixels to world units by
                  // dividing by the zoom.
                  FrameHelper.view.drawCircle(midX, midY, 8.0F * markerScaleFactor, 1.0F * FrameHelper.scale, paint);
                  paint.setStrokeWidth((float)(1.0D * FrameHelper.scale));
                  paint.setTextSize(12.0F * FrameHelper.scale);
                  String indexText = FrameHelper.document.intFormat.format(beam.getIndex());
                  FrameHelper.view.drawRotatedText(indexText, midX - 
                    paint.measureText(indexText) / 2.0D / FrameHelper.view.scale, midY - 
                    paint.getTextSize() / 2.0D / FrameHelper.view.scale, 0.0D, paint);
                }
                if (!beam.amIActive_save)
                {
                  // inactive beams get a crossed-out marker at their middle
                  paint.setStrokeWidth((float)(1.0D * FrameHelper.scale));
                  float centerX = (beam.startNode.x + beam.endNode.x) / 2.0F;
                  float centerY = (beam.startNode.y + beam.endNode.y) / 2.0F;
                  PointF center = new PointF(centerX, centerY);
                  paint.setColor(-1);
                  FrameHelper.view.drawLineAt(center, 4.0F * markerScaleFactor, -1.0D, paint);
                  paint.setColor(-65536);
                  FrameHelper.view.drawLineAt(center, 4.0F * markerScaleFactor, 1.0F * FrameHelper.scale, paint);
                  paint.setStrokeWidth((float)(1.0D * FrameHelper.scale));
                  PointF strokeStart = FrameHelper.rotatePointAbout(center, center.x - 4.0F * markerScaleFactor, center.y, 0.7853981633974483D);
                  FrameHelper.view.drawVectorAt(strokeStart, 8.0F * markerScaleFactor, 0.5235987755982988D, paint);
                }
              }
              catch (Exception e)
              {
                // An exception from one beam writes its message in the corner, and the loop goes
                // on with the next beam.
                FrameHelper.view.canvas.drawText("Error drawing beam \n" + e.getMessage(), 10.0F, 10.0F, paint);
              }
            }
          }
					// The rotate origin is computed once per selection. Touch down resets it to
					// null, so it is rebuilt after each new gesture. For several beams it is the
					// mean of all their end points: (0,0)-(2,0) and (0,2)-(2,2) give sums of 4 and
					// 4, divided by 4, so (1,1).
					if (FrameHelper.view.selectedBeams.size() > 0) {
						if (model.origin == null) {
							double d1 = 0.0D;
							double d2 = 0.0D;
							for (Beam beam : FrameHelper.view.selectedBeams) {
								d1 += beam.startNode.x + beam.endNode.x;
								d2 += beam.startNode.y + beam.endNode.y;
							}
							d1 /= FrameHelper.view.selectedBeams.size() * 2;
							d2 /= FrameHelper.view.selectedBeams.size() * 2;
              model.origin = new PointF((float)d1, (float)d2);
              // For a single beam, the marker starts perpendicular to the beam. The origin moves
              // to the end that dimensionOffset is nearer to: the start below 0.5, otherwise the
              // end.
              if (FrameHelper.view.selectedBeams.size() == 1){
                model.rotationAngle = FrameHelper.view.selectedBeams.get(0).getAngle() + 1.5707963267948966D;
							  if (FrameHelper.view.selectedBeams.get(0).dimensionOffset < 0.5D) {
								model.origin.set(FrameHelper.view.selectedBeams.get(0).startNode);
							  } else {
								model.origin.set(FrameHelper.view.selectedBeams.get(0).endNode);
							  }
							  }
              }
            FrameHelper.view.drawAngleMarker(model.origin, 0.0D, model.drawingSpace_save, model.rotationAngle, model.rotationAngle);
					} else {
						// With no selected beams there is no origin, which turns off the rotate
						// grip in onTouch.
						model.origin = null;
					}
					// The dragged items are drawn highlighted on top of the beams.
					if (FrameHelper.view.dragNode != null) {
						FrameHelper.view.dragNode.draw(true);
					}
					if (FrameHelper.view.draggedSupport != null) {
						FrameHelper.view.draggedSupport.draw(true);
					}
					if (FrameHelper.view.draggedForce != null) {
						FrameHelper.view.draggedForce.draw(true);
					}
					if (model.showConstruction_save) {
						if (model.showDimensions_save) {
							model.drawGrid();
						}
					}
					if (model.showAnnotations_save) {
						for (TAnnotation annotation : model.annotations) {
							annotation.draw(false);
						}
						if (FrameHelper.view.draggedAnnotation != null) {
							FrameHelper.view.draggedAnnotation.draw(true);
						}
					}
					if (model.showFormulas_save) {
						for (TFormula formula : model.formulas) {
							formula.draw(false);
						}
						if (FrameHelper.view.draggedFormula != null) {
							FrameHelper.view.draggedFormula.draw(true);
						}
					}
					// Results are not drawn while a calculation runs, and a model with more than
					// 150 beams only gets the notice.
					if (model.showResults_save && !model.busy) {
						try {
							if (model.beams.size() > 150) {
								model.paint.setColor(-12303292);
								model.paint.setTextSize(12.0F * FrameHelper.scale);
								FrameHelper.view.canvas.drawText("Please limit your amount of beams to 150 (" 
										+ model.beams.size() + ")", 10.0F * FrameHelper.scale, 20.0F * FrameHelper.scale, model.paint);
							} else {
								model.drawResults(FrameHelper.document.activeLoadCase);
							}
						} catch (Exception exception) {
							FrameHelper.view.canvas.drawText(exception.getMessage(), 10.0F, 10.0F, new android.graphics.Paint());
						}
					}
					if (model.busy) {
						model.paint.setColor(ColorSettings.colorGrid);
						// The bar width is width / (100 / progress), which is width × progress /
						// 100. For example, 1000 pixels at 25 gives 250. At 0 the division gives
						// infinity, so the width is 0.
						FrameHelper.view.canvas.drawRect(0.0F, 0.0F, (float)(FrameHelper.view.getWidth() / (100.0D / model.resultsTask.progress)), 
								15.0F * FrameHelper.scale, model.paint);
						model.paint.setColor(ColorSettings.colorAnnotations);
						model.paint.setTextSize(12.0F * FrameHelper.scale);
						model.paint.setStrokeWidth(0.0F);
						FrameHelper.view.canvas.drawText("Calculating..." + Integer.toString(model.resultsTask.progress) + "%", 
								30.0F * FrameHelper.scale, 12.0F * FrameHelper.scale, model.paint);
					} else if (FrameHelper.showFileName) {
						model.paint.setColor(ColorSettings.colorAnnotations);
						model.paint.setTextSize(12.0F * FrameHelper.scale);
						model.paint.setStrokeWidth(0.0F);
						// When workingFilePath holds a path inside the projects directory, the project
						// name is shown. Otherwise the unsaved hint is shown.
						String s1 = model.workingFilePath.contains(FileUtils.getProjectsDirectory())
								? model.workingFilePath.replace(FileUtils.getProjectsDirectory(), "").replace("/data.xml", "") 
										: FrameHelper.view.getResources().getString(R.string.hint_Unsaved);
						FrameHelper.view.canvas.drawText(s1, 12.0F * FrameHelper.scale, 12.0F * FrameHelper.scale, model.paint);
					}
				} catch (Exception exception) {
					// calculationError carries the error text. Any non-empty value is drawn in red below.
					model.calculationError = ("Error in calculation \n" + exception.getMessage());
				}
				if (!"".equals(model.calculationError)) {
					model.paint.setColor(-65536);
					model.paint.setTextSize(10.0F * FrameHelper.scale);
					model.paint.setStrokeWidth(0.0F);
					model.paint.setStyle(android.graphics.Paint.Style.STROKE);
					FrameHelper.view.canvas.drawText(model.calculationError, 10.0F * FrameHelper.scale, 20.0F * FrameHelper.scale, model.paint);
				}
				// The text label is drawn near the bottom edge only while snapEnabled is false.
				if (!FrameHelper.snapEnabled) {
					model.paint.setColor(ColorSettings.colorAnnotations);
					model.paint.setTextSize(12.0F * FrameHelper.scale);
					model.paint.setStrokeWidth(0.0F);
					FrameHelper.view.canvas.drawText("FrameDesign Free", 80.0F * FrameHelper.scale, FrameHelper.view.getHeight() - 12.0F * FrameHelper.scale, 
							model.paint);
				}
				if (this.snapPoint != null) {
					this.snapPoint.draw(true);
				}
				// The "-" and "+" zoom controls sit in the bottom corners. onTouch reads a drag
				// that starts in this bottom strip of buttonSize dp as a zoom.
				if (!this.hasMultitouch) {
				  float size = this.buttonSize * FrameHelper.scale;
					this.linePaint.setTextSize(2.0F * size);
					this.linePaint.setColor(ColorSettings.colorGrid);
					this.linePaint.setStrokeWidth(4.0F * FrameHelper.scale);
					canvas.drawText("-", 0.0F, getHeight(), this.linePaint);
					canvas.drawText("+", getWidth() - size, getHeight(), this.linePaint);
					// back to the size the grid labels of the next frame are drawn with
					this.linePaint.setTextSize(12.0F * FrameHelper.scale);
				}
			} catch (Exception exception) {}
			return;
	}

	@Override
	public final boolean onTouch(View view, final MotionEvent event) {
		// Called first, so the inherited fields read below, such as multiTouch and the point
		// arrays, are read only after it.
		super.onTouch(view, event);
		if (this.multiTouch)
			//when multitouch is used to zoom or pan
		{
			// A touch with three or more fingers zooms to fit. Two fingers only trigger a redraw,
			// and no edit is made.
			if (event.getPointerCount() >= 3)
			{
				mainActivity.zoomToFit();
			}
			else
			{
				invalidate();
			}
			return true;
		}
		double angle;
		// getAction also carries the pointer index for extra fingers. Those events match none of
		// 0, 1 or 2 (down, up, move) and only cause a redraw.
		int actionState = event.getAction();
		try {
		if (actionState == 0) { //start of touch event
			// Resetting the origin makes onDraw rebuild the rotate origin for the current
			// selection.
			FrameHelper.document.origin = null;
			FrameHelper.document.rotationAngle = 0.0D;
			this.rotating = false;

			if (this.selectionMode == SectionType.SM_RECTANGLE) {
				// The rectangle starts as a single point at the touch and grows on move.
				this.selectionRect = new RectF(this.anchorPointsPrev[0].x, this.anchorPointsPrev[0].y, this.anchorPointsPrev[0].x, this.anchorPointsPrev[0].y);
			}
			else
			{
				// A new text or formula gets placeholder text and becomes the dragged item. If the
				// text is still the placeholder on release, the editor activity opens.
				if (this.pendingAnnotationType != null) {
					if (this.pendingAnnotationType == AnnotationType.atText) {
						TAnnotation annotation = new TAnnotation();
						annotation.set(this.anchorPoints[0]);
						annotation.text_save = "Text";
						this.pendingAnnotationType = null;
						this.draggedAnnotation = annotation;
					}
					else if (this.pendingAnnotationType == AnnotationType.atFormula) {
						TFormula formula = new TFormula();
						formula.set(this.anchorPoints[0]);
						formula.text_save = "1+1";
						this.pendingAnnotationType = null;
						this.draggedFormula = formula;
					}
				}
				else if (this.draggedAnnotation != null) {
					// Touching the item's hit area starts rotating it, otherwise it moves.
					this.draggedAnnotation.rotating = this.draggedAnnotation.hitTest(this.anchorPointsPrev[0]);
				}
				else if (this.draggedFormula != null) {
					this.draggedFormula.rotating = this.draggedFormula.hitTest(this.anchorPointsPrev[0]);
				}
				else //first check if we are inserting a beam
				{
					if (FrameHelper.document.selectedBeam != null)
					{
						// For the first point, both nodes go to the touch so the beam grows out of
						// one point. For the second point, only the end node is dragged.
						if (this.insertMode == InsertBeamPoint.insertBeamP1) {
							this.dragNode = FrameHelper.document.selectedBeam.startNode;
							FrameHelper.document.selectedBeam.startNode.set(this.anchorPoints[0]);//set start node to current touch pos.
							FrameHelper.document.selectedBeam.endNode.set(this.anchorPoints[0]);//set end node to current touch pos.
						}
						else if (this.insertMode == InsertBeamPoint.insertBeamP2){
							if (FrameHelper.document.selectedBeam != null) {
								this.dragNode = FrameHelper.document.selectedBeam.endNode;
							}
						}
					}
					else if (this.pendingSupportType != null) //place a support of the chosen type
					{
						// Uses the snap point when there is one. pendingSupportType is cleared
						// even on a miss, so a touch beside every beam cancels the placement.
						Beam beam = FrameHelper.document.findBeamAt(this.anchorPointsPrev[0]);
						if (beam != null)
						{
							Support support = new Support(beam);
							support.type_save = this.pendingSupportType;
							support.dragTo(this.snapPoint != null ? this.snapPoint : this.anchorPoints[0]);
							this.draggedSupport = support;
						}
						this.pendingSupportType = null;
					}
					else if (this.pendingForceType != null) //place a load of the chosen type
					{
						Beam beam = FrameHelper.document.findBeamAt(this.anchorPointsPrev[0]);
						// A load needs a beam under the touch and an active load case. It starts
						// with sizes 10 and 10 and length 1.
						if ((beam != null) && (FrameHelper.document.activeLoadCase != null))
						{
							MemberLoad memberLoad = new MemberLoad(beam, FrameHelper.document.activeLoadCase);
							memberLoad.type_save = this.pendingForceType;
							memberLoad.size_save = 10;
							memberLoad.size2_save = 10;
							memberLoad.length_save = 1;
							memberLoad.drag(this.snapPoint != null ? this.snapPoint : this.anchorPoints[0]);
							this.draggedForce = memberLoad;
						}
						this.pendingForceType = null;
					}
					else if (this.draggedForce != null) {
						if (this.additionalInfoMode == CopyDestination.NOTHING)
						{
							// A touch off the force deselects it. On the force, grabbing the
							// distributed end changes its length, and only when that misses does
							// grabbing the arrow rotate it.
							if (!this.draggedForce.hitTest(this.anchorPointsPrev[0])) {
								this.draggedForce = null;
							}
							else{
								this.draggedForce.lengthMovable = this.draggedForce.hitsDistributedEnd(this.anchorPointsPrev[0]);
								if (!this.draggedForce.lengthMovable) {
									this.draggedForce.rotationMovable = this.draggedForce.hitsForce(this.anchorPointsPrev[0]);
								}
							}
						}
						else if (this.additionalInfoMode == CopyDestination.COPY_TO_BEAM)
						{
							// In copy mode each touched beam outside the selection receives a copy
							// of the force, and the force stays selected.
							Beam beam = FrameHelper.document.findBeamNear(this.anchorPointsPrev[0]);
							if ((beam != null) && (!this.selectedBeams.contains(beam))) {
								this.draggedForce.copyTo(beam);
							}
						}
						else if (this.editMode == TransferMode.COPY_ADDITIONAL_INFO) {
							Beam beam = FrameHelper.document.findBeamNear(this.anchorPointsPrev[0]);
							if ((beam != null) && (!this.selectedBeams.contains(beam))) {
								this.selectedBeams.get(0).copyTo(beam, false, true);
							}
						}
					}
					else if (this.draggedSupport != null) {
						// The support stays selected only when the touch finds this same support.
						// Then hitTest decides whether it rotates.
						if (this.draggedSupport != FrameHelper.document.findSupportNear(this.anchorPointsPrev[0])) {
							this.draggedSupport = null;
						}
						else {
							this.draggedSupport.rotating = this.draggedSupport.hitTest(this.anchorPointsPrev[0]);
						}
					}
					else if ((this.dragNode != null) && (this.dragNode != FrameHelper.document.findNodeNear(this.anchorPointsPrev[0]))) //release the node when the touch is elsewhere
					{
						this.dragNode = null;
					}
					else if (this.selectedBeams.size() > 0) {
							if (this.editMode == TransferMode.NOTHING)
							{
								// With no edit mode, touching an end node of the first selected
								// beam switches from the beam selection to dragging that node.
								if (this.selectedBeams.get(0).startNode == FrameHelper.document.findNodeNear(this.anchorPointsPrev[0])) {
									this.dragNode = this.selectedBeams.get(0).startNode;
									this.selectedBeams.clear();
								}
								else if (this.selectedBeams.get(0).endNode == FrameHelper.document.findNodeNear(this.anchorPointsPrev[0])) {
									this.dragNode = this.selectedBeams.get(0).endNode;
									this.selectedBeams.clear();
								}
							}
	
							else if (this.editMode == TransferMode.COPY_ADDITIONAL_INFO) {
								Beam beam = FrameHelper.document.findBeamNear(this.anchorPointsPrev[0]);
								if ((beam != null) && (!this.selectedBeams.contains(beam))) {
									this.selectedBeams.get(0).copyTo(beam, false, true);
								}
							}
							else if (this.editMode == TransferMode.TRIM) {
								Beam beam = FrameHelper.document.findBeamNear(this.anchorPointsPrev[0]);
								if ((beam != null) && (!this.selectedBeams.contains(beam)))
								{
									Beam selected = this.selectedBeams.get(0);
									// The touched beam is extended as a line to meet the first
									// selected beam. The end chosen by dimensionOffset is replaced
									// with a new node at the crossing, so it no longer shares a
									// node with other beams. For example, beam (0,0)-(10,0) with
									// offset 0.2, trimmed against x = 4, becomes (4,0)-(10,0).
									PointF point = FrameHelper.lineIntersection(FrameHelper.view.selectedBeams.get(0).startNode, FrameHelper.view.selectedBeams.get(0).endNode, beam.startNode, beam.endNode);
									if (selected.dimensionOffset < 0.5D) {
										FrameHelper.view.selectedBeams.get(0).startNode = new TNode(false);
										FrameHelper.view.selectedBeams.get(0).startNode.set(point);
									} else {
										FrameHelper.view.selectedBeams.get(0).endNode = new TNode(false);
										FrameHelper.view.selectedBeams.get(0).endNode.set(point);
									}
								}
							}
							else if (this.editMode != TransferMode.NOTHING)
							{
								// Saves both ends for the move dimensions drawn by onDraw.
								this.savedStartPoint.set(this.selectedBeams.get(0).startNode);
								this.savedEndPoint.set(this.selectedBeams.get(0).endNode);
								if (this.editMode == TransferMode.MOVE_LOOSE) {
									// MOVE_LOOSE gives the first beam its own copies of its nodes,
									// so moving it leaves the connected beams in place.
									this.selectedBeams.get(0).startNode = this.selectedBeams.get(0).startNode.copy();
									this.selectedBeams.get(0).endNode = this.selectedBeams.get(0).endNode.copy();
								} else if (this.editMode == TransferMode.COPY)
								{
									// COPY replaces the selection with copies, so the drag moves
									// the copies and the originals stay in place.
									ArrayList list = new ArrayList();
									for (Beam beam : this.selectedBeams) {
										list.add(beam.copy(true, true));
									}
									this.selectedBeams.clear();
									this.selectedBeams.addAll(list);
								}
							}
					}
				}
			}
		}
		//move mouse
		else if (actionState == 2){ //if an item is selected and we are dragging
			if ((!this.rotating) && (hasSelection()))
			{
				PointF mousePoint = this.worldPointsCurrent[0];
				TSnapPoint newSnapPoint = null;
				// The probe point is 35 dp above the finger, matching the offset used when
				// dragging nodes. The projection ratio is rounded to the nearest 1/snapSteps:
				// ratio 0.37 with 4 steps gives round(1.48) = 1, so 0.25. Beams that share the
				// dragged node are skipped.
				if (this.snapSteps.intValue() > 0)
				{
					PointF point = new PointF();
					point.set(mousePoint);
					point.y = ((float) (point.y + 35.0F * FrameHelper.scale / this.scale));
					Beam beam = FrameHelper.document.findBeamNear(point);
					if ((beam != null) && (beam.startNode != this.dragNode) && (beam.endNode != this.dragNode))
					{
						double ratio = FrameHelper.projectionRatio(beam.startNode, beam.endNode, point);
						double val = Math.round(ratio * this.snapSteps.intValue()) / (this.snapSteps.intValue() * 1.0D);
						newSnapPoint = new TSnapPoint(beam, val);
						newSnapPoint.set(beam.pointAt(val));
					}
				}
				this.snapPoint = newSnapPoint;
			}
			// Cleared on every move and set again only by the pan branch, so it reflects the
			// latest move.
			this.panned = false;
			
			if (!this.rotating)
			{
				
				FrameModel model = FrameHelper.document;
				PointF mousePoint = this.worldPointsCurrent[0];
				// touching near the tip of the angle marker rotates the selection instead
				if ((model.origin == null) || (FrameHelper.distance(FrameHelper.rotatePointAbout(model.origin, model.origin.x + 2.0D * model.drawingSpace_save, model.origin.y, model.rotationAngle), mousePoint) * FrameHelper.view.scale > 20.0D * FrameHelper.scale))
				{
					if (this.selectionMode == SectionType.SM_RECTANGLE) {
						this.selectionRect.right = this.worldPointsCurrent[0].x;
						this.selectionRect.bottom = this.worldPointsCurrent[0].y;
						// dragging to the right selects beams inside the rectangle, to the left also beams crossing it
						boolean leftToRight = this.selectionRect.left < this.selectionRect.right;
						for (Beam beam : FrameHelper.document.beams) {
							if (beam.enabled) {
								boolean inside = false;
								if (FrameHelper.isSegmentInRect(beam.startNode, beam.endNode, this.selectionRect)) {
									inside = true;
								} else if ((!leftToRight) && (FrameHelper.lineIntersectsRect(beam.startNode, beam.endNode, this.selectionRect))) {
									inside = true;
								}
								if ((inside) && (!this.selectedBeams.contains(beam))) {
									this.selectedBeams.add(beam);
								}
							}
						}
					}
					else if (this.dragNode != null){
						// The node follows the finger 35 dp above it, snapped to the grid. During
						// the first point of an insertion, the end node is kept on the start node,
						// and a snap point overrides both.
						this.dragNode.set(snapToGrid(event.getX(), event.getY() - 35.0F * FrameHelper.scale, 0.5D));
						if ((FrameHelper.document.selectedBeam != null) && (this.insertMode == InsertBeamPoint.insertBeamP1)) {
							FrameHelper.document.selectedBeam.endNode.set(FrameHelper.document.selectedBeam.startNode);
						}
						if (this.snapPoint != null) {
							this.dragNode.set(this.snapPoint);
						}
					}
					else if (this.draggedAnnotation != null) {
						this.draggedAnnotation.moveTo(snapToGrid(event.getX(), event.getY() - 35.0F * FrameHelper.scale, 0.5D));
					}
					else if (this.draggedFormula != null) {
						this.draggedFormula.moveTo(snapToGrid(event.getX(), event.getY() - 35.0F * FrameHelper.scale, 0.5D));
					}
					else if ((this.selectedBeams.size() >= 0) && ((this.editMode == TransferMode.COPY) || (this.editMode == TransferMode.MOVE) || (this.editMode == TransferMode.MOVE_LOOSE)))
					{
						// Moves by the change since the previous move event, not since touch down,
						// so the movement adds up over the gesture.
						double deltaX = this.worldPoints[0].x - this.worldPointsPrev[0].x;
						double deltaY = this.worldPoints[0].y - this.worldPointsPrev[0].y;
						for (Beam beam : this.selectedBeams) {
							beam.startNode.member = null;
							beam.endNode.member = null;
							beam.moveTo(beam.startNode, beam.endNode, deltaX, deltaY);
						}
					}
					else if (this.draggedSupport != null) {
						this.draggedSupport.dragTo(this.snapPoint != null ? this.snapPoint : this.worldPointsCurrent[0]);
					}
					else if (this.draggedForce != null){
						if (this.additionalInfoMode == CopyDestination.NOTHING)
						{
							this.draggedForce.drag(this.snapPoint != null ? this.snapPoint : this.worldPointsCurrent[0]);
						}
					}
					else{
						// A drag that starts in the bottom button strip zooms about the centre of
						// the visible area.
						if ((!this.hasMultitouch) && (this.touchDownPoint.y > getHeight() - this.buttonSize * FrameHelper.scale)) {
							zoomAt(new PointF((this.visibleRect.right + this.visibleRect.left) / 2.0F, (this.visibleRect.bottom + this.visibleRect.top) / 2.0F), (this.touchDownPoint.x + getWidth()), (getWidth() + this.lastTouchPoint.x));
						} else {
							// Pans by the finger movement divided by the zoom. y is subtracted
							// because screen y grows downward; for example, 50 pixels at zoom 10
							// moves the origin 5 units.
							this.originX += (this.lastMovePoint.x - this.lastTouchPoint.x) / this.scale;
							this.originY -= (this.lastMovePoint.y - this.lastTouchPoint.y) / this.scale;
						}
						this.panned = true;
					}
					invalidate();
					// Returning here skips the rotation code below.
					return true;
				}
			}
			// Reached when rotation is already running or the touch is on the grip. The angle is
			// rounded to 5° steps with the factor 36/π: 0.1 rad × 11.459 = 1.15, which rounds to
			// 1, giving 0.0873 rad (5°).
			this.snapPoint = null;
			this.rotating = true;
			// rotate the selection in steps of 5 degrees
			angle = Math.round(FrameHelper.angleOf(FrameHelper.document.origin, this.worldPointsCurrent[0]) * 11.459155902616464D) / 11.459155902616464D;
			// Rotates only by the difference from the last applied angle, so the total rotation
			// equals the rounded angle.
			FrameHelper.document.rotateNodes(this.selectedBeams, angle - FrameHelper.document.rotationAngle);
			FrameHelper.document.rotationAngle = angle;
		}
		//when user lets go of touch
		else if (actionState == 1) {
			FrameModel model = FrameHelper.document;
			// A pan or pinch does not change the model, so it needs no recalculation.
			model.needsRecalculation = !this.panned & !this.multiTouch;
			if ((this.dragNode != null) && (this.snapPoint != null)) {
				this.dragNode.set(this.snapPoint);
			}
			this.snapPoint = null;
			// Ending a rotation does nothing else, so the selection stays as it is.
			if (this.rotating) {
				this.rotating = false;
			}
			else if ((FrameHelper.document.selectedBeam != null) && (this.insertMode == InsertBeamPoint.insertBeamP1)) {
				this.insertMode = InsertBeamPoint.insertBeamP2;
			}
			else if ((FrameHelper.document.selectedBeam != null) && (this.insertMode == InsertBeamPoint.insertBeamP2))
			{
				clearSelection();
				FrameHelper.document.selectedBeam = null;
			}
			else if ((!this.panned) || (FrameHelper.distance(this.touchDownPoint, this.lastTouchPoint) <= 20.0F * FrameHelper.scale))
			{
				FrameHelper.document.mergeCoincidentNodes();
				FrameHelper.document.removeUnusedNodes();
				if (hasSelection()) {
					// Any release in an edit or copy mode marks the model for recalculation.
					FrameHelper.document.needsRecalculation = ((FrameHelper.document.needsRecalculation) || (this.editMode != TransferMode.NOTHING) || (this.additionalInfoMode != CopyDestination.NOTHING));
					boolean copyInfo = (this.editMode == TransferMode.COPY_ADDITIONAL_INFO) && (FrameHelper.document.findBeamNear(this.anchorPointsPrev[0]) != null);
					boolean copyToBeam = (this.additionalInfoMode == CopyDestination.COPY_TO_BEAM) && (FrameHelper.document.findBeamNear(this.anchorPointsPrev[0]) != null);
					// Unless the release was on a beam during a copy, the edit mode ends and
					// clears the selection, and the copy mode ends.
					if ((copyInfo == false) && (copyToBeam == false)) {
						if (this.editMode != TransferMode.NOTHING) {
							this.editMode = TransferMode.NOTHING;
							clearSelection();
						}
						this.additionalInfoMode = CopyDestination.NOTHING;
					}
					// Tapping a beam adds it to the selection or removes it when it is already
					// selected.
					if (this.selectedBeams.size() > 0)
					{
						Beam beam = FrameHelper.document.findBeamNear(this.anchorPointsPrev[0]);
						if (beam != null) {
							if (this.selectedBeams.contains(beam)) {
								this.selectedBeams.remove(beam);
							} else {
								this.selectedBeams.add(beam);
							}
						}
					}
					else if ((this.draggedFormula != null) && (this.draggedFormula.text_save == "1+1"))
					{
						this.mainActivity.startActivity(new Intent(this.mainActivity, AChangeFormula.class));
					}
					else if ((this.draggedAnnotation != null) && (this.draggedAnnotation.text_save == "Text"))
					{
						this.mainActivity.startActivity(new Intent(this.mainActivity, AChangeAnnotation.class));
					}
					// While the copy mode goes on, the force stays selected for the next beam.
					else if (!copyToBeam) {
						clearSelection();
					}
				}
				else
				{
					// With nothing selected, the tap is looked up in this order: support, node,
					// force, beam, annotation, formula. Each lookup runs only when the earlier
					// ones found nothing, so the first hit wins.
					this.draggedSupport = FrameHelper.document.findSupportNear(this.anchorPointsPrev[0]);
					if (!hasSelection()) {
						this.dragNode = FrameHelper.document.findNodeNear(this.anchorPointsPrev[0]);
					}
					if ((!hasSelection()) && (FrameHelper.document.activeLoadCase != null)) {
						this.draggedForce = FrameHelper.document.activeLoadCase.findForceAt(this.anchorPointsPrev[0], this.scale);
					}
					if (!hasSelection())
					{
						this.selectedBeams.clear();
						Beam beam = FrameHelper.document.findBeamNear(this.anchorPointsPrev[0]);
						if (beam != null) {
							this.selectedBeams.add(beam);
						}
					}
					if (!hasSelection()) {
						this.draggedAnnotation = FrameHelper.document.findAnnotationNear(this.anchorPointsPrev[0]);
					}
					if (!hasSelection()) {
						this.draggedFormula = FrameHelper.document.findFormulaNear(this.anchorPointsPrev[0]);
					}
				}
			}
			// For several beams the rotation restarts from 0 about a new origin, which onDraw
			// computes from all their ends.
			if (this.selectedBeams.size() > 1) {
				FrameHelper.document.rotationAngle = 0.0D;
				FrameHelper.document.origin = null;
			}
			if (FrameHelper.document.selectedBeam == null) {
				// This is true only when the gesture was neither a pan nor a pinch. No save
				// happens while a beam is still being inserted.
				boolean shouldSave = ((!this.panned ? 1 : 0) & ((this.multiTouch ? 0 : 1))) != 0;
				if (shouldSave)
				{
					FrameHelper.saveDocument(false, true);
				}
			}
			// Selected beams get the selection action mode, any other item gets the edit mode, and
			// with no selection every action mode is closed.
			if (this.selectedBeams.size() > 0) {
				this.mainActivity.startSelectionActionMode();
			}
			//if hasSelection(); start action mode for edit screen
			else if (hasSelection()) {
				this.mainActivity.startEditActionMode();
			} else {
				this.mainActivity.finishActionModes();
			}
			// Reset for the next gesture. The rectangle tool ends here whether or not anything was
			// selected.
			this.panned = false;
			this.multiTouch = false;
			this.selectionMode = SectionType.NOTHING;
		}
		} catch (Exception exception) {}
		// Every event reaching this point, including ignored actions and exceptions caught above,
		// triggers a redraw.
		invalidate();
		return true;
	}
}
