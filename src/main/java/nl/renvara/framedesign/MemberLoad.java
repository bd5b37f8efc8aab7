/*
 * Models one load on a beam within a load case: a point force, a moment or a linearly varying
 * distributed load. location_save and length_save are fractions of the beam, from startNode (0) to
 * endNode (1). When a case is given, the constructor registers the load with both the beam and the
 * case. draw, hitTest and drag all scale magnitudes by drawingSpace_save divided by the case's
 * largest load, so arrows and hit zones share one scale. draw and drag both call clampValues to
 * keep location and length on the beam.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PointF;

public final class MemberLoad implements Cloneable
{
	public Beam member;
	/**
	 * Fraction along the member; clampValues keeps it within 0..1.
	 */
	public double location_save;
	/**
	 * Span of a distributed load as a fraction of the member; clampValues sets it to 0 for other
	 * types.
	 */
	public double length_save;
	public LoadCase loadCase; 
	public String name_save ="";
	public double size_save;
	/**
	 * Magnitude at the far end; only distributed loads keep a non-zero value after clampValues.
	 */
	public double size2_save;
	public ForceType type_save;
	public Boolean selected;
	/**
	 * Radians, added to the member angle unless rotationGlobal_save is set (see getRotation).
	 */
	public double rotation_save ;
	public boolean rotationGlobal_save;
	/**
	 * These two flags choose the drag mode: length first, then rotation, otherwise the load moves.
	 */
	public boolean lengthMovable;
	public boolean rotationMovable;
	/**
	 * When set, draw puts an error label on the load.
	 */
	public boolean duplicate;
	/**
	 * With a null load case the load joins no list and stays detached. With a case, _member must
	 * not be null because the load is appended to its loads.
	 */
	public MemberLoad(Beam _member, LoadCase _loadCase)
	{
		length_save = 0;
		size_save = 0;
		size2_save = 0;
		selected = false;
		lengthMovable = false;
		rotationMovable = false;
		rotationGlobal_save = false;
		duplicate = false;
		type_save = ForceType.ftForce;
		rotation_save = Math.PI/2;
		
		member = _member;
		if (_loadCase != null)
		{
			_member.loads.add(this);
			loadCase = _loadCase;
			loadCase.loads.add(this);
		}
	}
	
	/**
	 * Interpolates linearly between the member's nodes, e.g. start (0,0), end (4,2) and location
	 * 0.25 give (1,0.5).
	 */
	private PointF getLocationPoint()
	{
		PointF p = new PointF();
		p.x =(float) ( member.startNode.x+(member.endNode.x-member.startNode.x)*location_save);
		p.y =(float) ( member.startNode.y+(member.endNode.y-member.startNode.y)*location_save);
		
		return p;
		
	}
	
	/**
	 * A distributed load may not run past the beam end, e.g. location 0.7 with length 0.5 becomes
	 * length 0.3. The 0.0001 floor keeps the divisions by length_save in sizeAt and draw away from
	 * zero.
	 */
	private void clampValues()
	{
		location_save = Math.max(location_save,0);
		location_save = Math.min(location_save,1);
		
		if (type_save == ForceType.ftDistributed)
		{
			//Maximale lengte is bepaald door beginpunt op de balk
			length_save = Math.min(length_save, 1-location_save);
			
			//Minimale lengte
			length_save = Math.max(length_save, 0.0001);
		}
		else
		{
			length_save = 0;
			size2_save = 0;
		}
	}
	
	/**
	 * Straight line through size_save at location_save with slope (size2−size)/length, e.g. size
	 * 2, size2 6, location 0.2, length 0.5 give slope 8, so 0.45 yields 8·0.25+2 = 4.
	 */
	public final double sizeAt(double relativeLocation)
	{
		double k = (this.size2_save-this.size_save)/this.length_save;
		double b = this.size_save;
		return k*(relativeLocation-this.location_save)+b;
		
	}
	
	
	
	/**
	 * Neighbours follow the order of the case's loads list; null at either end.
	 */
	public final MemberLoad getPrevious()
	{
		int index = loadCase.loads.indexOf(this);
		return (index > 0) ? loadCase.loads.get(index-1) : null;
		
	}
	public final MemberLoad getNext()
	{
	   int index = loadCase.loads.indexOf(this);
		return (index <= loadCase.loads.size() -2) ? loadCase.loads.get(index+1) : null;
	}
	
	/**
	 * The copy joins this load's case and the target beam through the constructor. name_save,
	 * selection and movable flags are not copied.
	 */
	public final MemberLoad copyTo(Beam targetMember)
	{
		MemberLoad newLoad = new MemberLoad(targetMember, this.loadCase);
		
		newLoad.length_save = this.length_save;
		newLoad.location_save = this.location_save;
		newLoad.rotation_save = this.rotation_save;
		newLoad.rotationGlobal_save = this.rotationGlobal_save;
		newLoad.size2_save = this.size2_save;
		newLoad.size_save = this.size_save;
		newLoad.type_save = this.type_save;
		return newLoad;
	}
	
	public final void draw(boolean withDimensions)
	{

		
		final DesignCanvasView canvasView = FrameHelper.view;
		final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setStrokeWidth(1 * FrameHelper.scale);
		p.setStyle(Paint.Style.STROKE);
		p.setTextSize(FrameHelper.textSize);

		
		// The selection colour marks the load being edited with dimensions.
		if (withDimensions)
			p.setColor(ColorSettings.colorSelection);
		else
			p.setColor(ColorSettings.colorForces);
			
		
		
		try
		{
			double rotationRadians = getRotation();
			PointF locationPoint = member.pointAt(this.location_save);
			// The duplicate warning is drawn twice as large in the inverted colour; the text size
			// is then restored for the labels below.
			if (duplicate)
			{
				p.setTextSize(2 * FrameHelper.textSize);
				
				p.setColor(ColorSettings.invertColor(p.getColor()));
				
				canvasView.drawTextAt(FrameHelper.view.getContext().getString(R.string.error_DuplicateLoads), locationPoint, rotationRadians, p);
				
				p.setTextSize(FrameHelper.textSize);
			}
			// Maps load size to drawing length so the case's largest load spans drawingSpace_save,
			// e.g. drawing space 60 and largest load 12 give 5 per unit, so a load of 6 draws 30
			// long.
			double maxSize = FrameHelper.document.drawingSpace_save / loadCase.getMaxSize();
			
			double arrowSize = size_save * maxSize;

			// Clamps location and length before the dimension and distributed-load geometry below
			// reads them.
			clampValues();
			
			if (withDimensions)
			{
				// Chains dimensions along the beam, e.g. beam 8, location 0.25, length 0.5 give 2,
				// 4 and 2. A point load gives 2 and 6.
				if (!FrameHelper.document.showDimensionsDetailed_save)
				{
					//Draw dimension from left side of the beam to startpoint of load
					double dimensionRadius = FrameHelper.document.drawingSpace_save + 10.0 / canvasView.scale * FrameHelper.scale;
					if (location_save > 0)
					{
						double dimensionLength = location_save * member.getLength();
						canvasView.drawDimension(member.startNode,dimensionLength, member.getAngle(), dimensionRadius);
					}
					
					//Draw dimensions from the load to the end of the beam
					if (location_save < 1)
					{
						if (type_save == ForceType.ftDistributed)
						{
							double dimensionLength = length_save;
							canvasView.drawDimension(locationPoint,dimensionLength*member.getLength(), member.getAngle(), dimensionRadius);
							
							PointF endPoint = member.pointAt(this.location_save + this.length_save);
							dimensionLength = 1-(this.location_save + this.length_save);
							canvasView.drawDimension(endPoint,dimensionLength*member.getLength(), member.getAngle(), dimensionRadius);
						}
						else
						{
							double dimensionLength = 1-this.location_save;
							canvasView.drawDimension(locationPoint,dimensionLength*member.getLength(), member.getAngle(), dimensionRadius);
						}
					}
				}
				
				// Moments get no angle marker because their direction is not drawn as an angle.
				if (type_save != ForceType.ftMoment)
				{
					double radius = 10.0 * FrameHelper.scale / canvasView.scale;
					double arcAngle = Math.max(size_save, size2_save) / loadCase.getMaxSize() * FrameHelper.document.drawingSpace_save;
					double beamAngle = member.getAngle();
					canvasView.drawAngleMarker(locationPoint, radius, arcAngle, beamAngle, rotationRadians);
				}
				
				
			}
			
			//Draw force arrow
			if (type_save == ForceType.ftForce)
			{
				canvasView.drawArrowHead(locationPoint, arrowSize, rotationRadians, p);
				
				double labelXShift = 12.0 / canvasView.scale;
				// For a negative load the arrow points the other way, so the label moves by the
				// (negative) arrow length.
				if (size_save < 0) labelXShift = arrowSize;
				PointF textPoint = FrameHelper.rotatePointAbout(locationPoint,locationPoint.x + labelXShift, locationPoint.y + 5.0/canvasView.scale, rotationRadians);
				String forceName = !"".equals(name_save) ? name_save+"=" : "";
				canvasView.drawTextAt(forceName+FrameHelper.formatValue(size_save,2,FrameHelper.forceUnit, FrameHelper.showUnitsInForces), textPoint, rotationRadians, p);
			}
			
			//Moment
			if (type_save == ForceType.ftMoment)
			{
				// A moment is drawn as a half circle whose radius is half its scaled size,
				// labelled at its lower left without rotation.
				canvasView.drawArc(locationPoint,arrowSize / 2 , 0,Math.PI , p);
				PointF textPoint = new PointF(locationPoint.x,locationPoint.y);
				textPoint.x = (float) (locationPoint.x - arrowSize/2);
				textPoint.y = (float) (locationPoint.y + arrowSize/2);

				String forceName = !"".equals(name_save) ? name_save+"=" : "";
				canvasView.drawTextAt(forceName+FrameHelper.formatValue(size_save,2,FrameHelper.momentUnit, FrameHelper.showUnitsInForces), textPoint, 0, p);
				
				
			}
			
			//Distributed load
			if (type_save == ForceType.ftDistributed)
			{
				double arrowSize2 = size2_save * maxSize;
				double distTolerance = 10.0*FrameHelper.scale / canvasView.scale;
				// Arrow count grows with the load's length over the screen tolerance, e.g. length
				// 0.5 and tolerance 0.1 give precision 5 and step 0.0833. The loop then draws 7
				// arrows from 0 to 0.5; the 0.001 slack keeps the last one despite float rounding.
				int precision = (int)Math.ceil(length_save / distTolerance);
				double step = length_save / (precision+1);
				for (double rel = 0; rel <= length_save+0.001; rel+=step)
				{

					// Same linear interpolation as sizeAt, measured from the start of the load.
					double thisSize = size_save+(size2_save-size_save)/length_save * rel;
					canvasView.drawArrowHead(member.pointAt(location_save+rel), thisSize*maxSize, rotationRadians, p);
				}

				//Draw a line ontop of the arrowheads
				PointF from = FrameHelper.rotatePointAbout(locationPoint, locationPoint.x, locationPoint.y - arrowSize, Math.PI/2 + rotationRadians);
				PointF to = member.pointAt(location_save+length_save);
				PointF toTop = FrameHelper.rotatePointAbout(to, to.x, to.y - arrowSize2, Math.PI/2 + rotationRadians);
				canvasView.drawSegmentBetween(from, toTop, p);
				
				
				double labelXShift = 12*FrameHelper.scale / canvasView.scale;
				if (size_save < 0) labelXShift = arrowSize;
				PointF textPoint = FrameHelper.rotatePointAbout(locationPoint,locationPoint.x + labelXShift, locationPoint.y + 5.0 / canvasView.scale, rotationRadians);
				String loadName = !"".equals(name_save) ? name_save+"=" : "";
				canvasView.drawTextAt(loadName+FrameHelper.formatValue(size_save,2,FrameHelper.lineLoadUnit, FrameHelper.showUnitsInForces), textPoint, rotationRadians, p);

				//Label size2
				labelXShift = 12.0 / canvasView.scale;
				if (size2_save < 0) labelXShift = arrowSize2;
				textPoint = FrameHelper.rotatePointAbout(to,to.x + labelXShift, to.y + 5.0/canvasView.scale, rotationRadians);
				canvasView.drawTextAt(FrameHelper.formatValue(size2_save,2,FrameHelper.lineLoadUnit, FrameHelper.showUnitsInForces), textPoint, rotationRadians, p);
				
			}
			
			
		}
		catch (Exception e)
		{
			// Any exception while drawing is printed on the canvas at (10,10) instead of reaching
			// the caller.
			canvasView.canvas.drawText("Error drawing force \n" + e.getMessage(), 10,10, p);
		}

	}
	
	/**
	 * Only the load currently in FrameHelper.view.draggedForce can be hit here. The target sits
	 * twice the drawn arrow length plus 10 scaled screen units from the root, along the load's
	 * rotation.
	 */
	final boolean hitsForce(PointF point)
	{
		if (FrameHelper.view.draggedForce != this) return false;
		
		if (type_save == ForceType.ftForce || type_save == ForceType.ftDistributed)
		{
			double largestLoad = size_save;
			// A zero end size is ignored, so point forces use size_save alone.
			if (size2_save != 0) largestLoad = Math.max(size_save, size2_save);
			double totalLength = largestLoad * FrameHelper.document.drawingSpace_save / loadCase.getMaxSize() + 10.0*FrameHelper.scale / FrameHelper.view.scale;
			PointF rootPoint = this.getLocationPoint();
			PointF tip = FrameHelper.rotatePointAbout(rootPoint, rootPoint.x + totalLength*2, rootPoint.y, this.getRotation());
			
			//Distance from the touch point to the tip
	
			return (FrameHelper.distance(tip, point) * FrameHelper.view.scale <= 20.0*FrameHelper.scale);
		}
		else
			return false;
	}

	/**
	 * Only distributed loads are tested here. Their end arrow, lengthened by 10%, counts as hit
	 * when the touch lies within 10 scaled screen units of it.
	 */
	final boolean hitsDistributedEnd(PointF touchPoint)
	{

		//Distributed ends
		if (type_save == ForceType.ftForce || type_save == ForceType.ftDistributed)
		{
			double maxSize = this.loadCase.getMaxSize();

			//Top right
			if (type_save == ForceType.ftDistributed)
			{
				double size2 = size2_save/maxSize*FrameHelper.document.drawingSpace_save  * 1.1;
				PointF rootPoint = member.pointAt(location_save + length_save);
				PointF tip = FrameHelper.rotatePointAbout(rootPoint, rootPoint.x, rootPoint.y - size2, getRotation() + Math.PI/2);
				
				double distRootPoint = FrameHelper.distance(rootPoint, touchPoint);
				// The sum of distances to root and tip equals the arrow length on the arrow and
				// grows away from it. The excess therefore defines a thin ellipse, e.g. a 10-long
				// arrow touched 3 off its middle gives 2·√34 − 10 ≈ 1.66.
				distRootPoint += FrameHelper.distance(tip, touchPoint) - Math.abs(size2);
					
				if (distRootPoint * FrameHelper.view.scale <= 10.0 * FrameHelper.scale) return true;				
			}
		}

		return false;
		
		
		
	}

	//Rotatie bepalen
	final public double getRotation()
	{
		return this.rotationGlobal_save ? this.rotation_save : member.getAngle()+ this.rotation_save;

	}
	
	/**
	 * Tests in order: the start arrow, the moment arc, the distributed end, the dragged-force
	 * handle and the top line of a distributed load. The first hit wins. A disabled member or any
	 * exception returns false.
	 */
	public final boolean hitTest(PointF touchPoint)
	{
		if (!member.enabled) return false;
		
		try
		{
			
			PointF locationPoint = this.getLocationPoint();
			boolean hit = false;
			double maxSize = loadCase.getMaxSize();
			
			if (type_save == ForceType.ftForce || type_save == ForceType.ftDistributed)
			{
				double size1 = size_save/maxSize*FrameHelper.document.drawingSpace_save *1.1;
				PointF rootPoint = locationPoint;
				PointF tip = FrameHelper.rotatePointAbout(rootPoint, rootPoint.x, rootPoint.y - size1, getRotation() + Math.PI/2);
				
				double distRootPoint = FrameHelper.distance(rootPoint, touchPoint);
				distRootPoint += FrameHelper.distance(tip, touchPoint) - Math.abs(size1);
					
				if (distRootPoint * FrameHelper.view.scale <= 10.0 * FrameHelper.scale) hit=true;				
			}
			
			if (!hit)
			{

				if( type_save == ForceType.ftMoment)
				{
					//Hit test on the moment arc
					double radius = FrameHelper.document.drawingSpace_save * 1/2 * (size_save /maxSize);

					// Only the half of the arc below the location point in screen y counts. The
					// radius matches draw's arrowSize/2.
					hit = touchPoint.y - locationPoint.y > 0 && Math.abs(FrameHelper.distance(locationPoint, touchPoint) - radius) * FrameHelper.view.scale <= 10.0*FrameHelper.scale;

				}
				
				//Distributed ends
				if (!hit) hit = hitsDistributedEnd(touchPoint);
				if (!hit) hit = this.hitsForce(touchPoint);
				
				if (!hit && type_save == ForceType.ftDistributed)
				{
					//Hit test on the line between the tops of the end arrows
					double maxSize2 = this.loadCase.getMaxSize();

					if (type_save == ForceType.ftDistributed)
					{
						//Line1 location - startpoint
						PointF p1 = this.getLocationPoint();
						double height1 = 1.1 * (size_save/maxSize2*FrameHelper.document.drawingSpace_save);
						PointF t1 = FrameHelper.rotatePointAbout(p1, p1.x, p1.y - height1, this.getRotation() + Math.PI/2);
						
						//Line 2 location + length
						double height2 = size2_save/maxSize2*FrameHelper.document.drawingSpace_save *1.1;
						PointF p2 = member.pointAt(location_save + length_save);
						PointF t2 = FrameHelper.rotatePointAbout(p2, p2.x, p2.y-height2, this.getRotation() + Math.PI/2);
								
						double distToT = FrameHelper.distance(t1, touchPoint);
						double distT2ToT = FrameHelper.distance(t2, touchPoint);
						double distT1T2 = FrameHelper.distance(t1, t2);
						double totalDist = distToT + distT2ToT - distT1T2;
						
						// Uses the same ellipse test as the arrows, here along the line between
						// the two arrow tips.
						hit = totalDist * FrameHelper.view.scale <= 10.0 * FrameHelper.scale;
					}
				}
				
			}
			
			//Return true if near power point
			return hit;
			
		}
		catch (Exception e)
		{
			return false;
		}
		
	}

		

	
	/**
	 * Storing this load in draggedForce lets the size editor activity act on it; hitsForce also
	 * depends on it.
	 */
	public final void openSizeEditor()
	{
		FrameHelper.view.draggedForce = this;
		Intent intent = new Intent(FrameHelper.view.getContext(), AChangeForceSize.class);
		FrameHelper.view.getContext().startActivity(intent);

		
	}
	
	public final void drag(PointF touchPoint)
	{

			// Afgrond op 10mm roosterafstand
			double r = member.getLength() * FrameHelper.lengthFactor * 10;
			if (FrameHelper.lengthFactor != 1) r = r / 5;
			
			if (type_save == ForceType.ftDistributed && lengthMovable)
			{
				// The touch is projected onto the beam and snapped, and the new end minus the
				// start gives the length.
				length_save = Math.round(FrameHelper.projectionRatio(member.startNode, member.endNode, touchPoint) * r) / r - location_save;
			}
			else if (type_save != ForceType.ftMoment && rotationMovable)
			{
				PointF locationPoint = this.getLocationPoint();


				//Angle to touchpoint relative to x-axis;
				double touchAngle = FrameHelper.angleOf(locationPoint, touchPoint);
				double forceAngle = getRotation();
				// forceAngle − rotation_save is the member angle for relative rotations and 0 for
				// global ones. Subtracting it stores the touch angle in the load's own reference.
				double deltaAngle = touchAngle - (forceAngle - rotation_save);
					
				rotation_save=deltaAngle;
				// A negative load is drawn reversed, so its stored rotation is turned back by π.
				rotation_save -= size_save < 0 ? Math.PI : 0;
				
				//Round to steps of 5 degrees
				rotation_save = Math.round(rotation_save * 11.459155902616464) / 11.459155902616464;
				
			}
			else
			{
				//Old value + length for effect on length
				double x2 = location_save + length_save;
				
				//Project the touch point onto the member
				double newLocation = FrameHelper.projectionRatio(member.startNode, member.endNode, touchPoint);
				
				location_save = newLocation;
				location_save = Math.round(location_save * r) / r;
				location_save = Math.max(location_save, 0);
				
				if (type_save == ForceType.ftDistributed)
				{
					length_save = x2-location_save;
				}
			}
			
			clampValues();
		
		
	}
}
