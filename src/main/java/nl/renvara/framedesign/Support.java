/*
 * A support or connection fixed to a beam at the fraction loconBeam_save of its length, with a
 * type, orientation, spring stiffnesses and imposed deflections. Building one registers it in the
 * beam's hinges list. draw turns the type into a symbol on the shared FrameHelper.view, sized from
 * document.drawingSpace_save and oriented by getRotation. dragTo rewrites either the rotation or
 * the position with snapping, and rotating selects which. hitTest detects the rotation handle of
 * the support being dragged, and getPrevious and getNext walk the document's connection list.
 */
package nl.renvara.framedesign;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;

import static nl.renvara.framedesign.FrameHelper.angleOf;
import static nl.renvara.framedesign.FrameHelper.distance;
import static nl.renvara.framedesign.FrameHelper.document;
import static nl.renvara.framedesign.FrameHelper.lengthFactor;
import static nl.renvara.framedesign.FrameHelper.projectionRatio;
import static nl.renvara.framedesign.FrameHelper.rotatePointAbout;
import static nl.renvara.framedesign.FrameHelper.scale;
import static nl.renvara.framedesign.FrameHelper.view;
import static nl.renvara.framedesign.SupportType.*;

public final class Support
{
  boolean showGlobalReactions_save=true;
  double loconBeam_save=0;
  /**
   * Stored in radians, either absolute or relative to the beam, depending on rotationGlobal_save.
   */
  double rotation_save=-Math.PI/2;
  boolean rotationGlobal_save=true;
  double springStiffnessX_save=0,springStiffnessZ_save=0, springStiffnessPhi_save=0;
  /**
   * 100e3 marks a component as unset; draw labels only the components that differ from it.
   */
  double imposedDeflectionTranslateX_save=100e3,imposedDeflectionTranslateZ_save=100e3, imposedDeflectionRotate_save=100e3;
  /**
   * A single Paint reused by every draw call, so colour, style and path effect set in one branch
   * carry over to later strokes.
   */
  Paint paint=new Paint();
  /**
   * Switches dragTo between rotating the support and sliding it along the beam.
   */
  public boolean rotating=false;
  double extraOffsetX=0,extraOffsetZ=0,extraOffsetPhi=0;
  /**
   * Adds itself to the beam's hinges, so every constructed support becomes part of that beam's
   * list.
   */
  public Support(Beam _beam)
  {
    beam=_beam;
    beam.hinges.add(this);
  }
  /**
   * For a beam-relative rotation, adds the beam angle. Example: beam at π/6 with a local −π/2
   * gives −π/3.
   */
  public double getRotation()
  {
    return (rotationGlobal_save)?rotation_save:beam.getAngle()+rotation_save;
  }
  public SupportType type_save=SupportType.stHinge;
public TNode node=null;
  Beam beam;
  public final void draw(boolean selected)
  {
    // Clamps the stored position to [0,1] and keeps the clamped value, since dragTo can store
    // ratios outside the beam.
    loconBeam_save=Math.max(loconBeam_save, 0);
    loconBeam_save=Math.min(loconBeam_save, 1);
    PointF refPoint;
    PointF pt;
    paint.setAntiAlias(true);
    if(selected)
    {
      paint.setColor(ColorSettings.colorSelection);
      paint.setStrokeWidth(2*scale);
    }
    else
    {
      paint.setColor(ColorSettings.colorSupports);
      paint.setStrokeWidth(1*scale);
    }
    refPoint=beam.pointAt(loconBeam_save);
    double dist;
    if(selected)
    {
      // Dimension lines are drawn only for interior positions and only when detailed dimensions
      // are off. They measure from the start node to the support, then from the support to the
      // end.
      if(loconBeam_save>0 && loconBeam_save<1 && !FrameHelper.document.showDimensionsDetailed_save)
      {
        dist=FrameHelper.document.drawingSpace_save+10.0*FrameHelper.scale/view.scale;
        view.drawDimension(beam.startNode, loconBeam_save*beam.getLength(), beam.getAngle(), dist);
        dist=(1-loconBeam_save)*beam.getLength();
        view.drawDimension(refPoint, dist, beam.getAngle(), dist=FrameHelper.document.drawingSpace_save+10.0*FrameHelper.scale/view.scale);
      }
      if(type_save==stFixed || type_save==stFixedRoller || type_save==stHinge || type_save==stHingeRoller 
        || type_save==stImposedDeflection || type_save==stSpring)
        view.drawAngleMarker(refPoint, 0, 50.0*scale/view.scale, beam.getAngle(), getRotation());
    }
    double angle=getRotation();
    // The hinge is a triangle with its apex at the support. Its corners sit at (±d, d) relative to
    // the apex, with d a quarter of drawingSpace_save, and are turned by the support angle. The
    // roller adds a bar at 1.2d.
    if(type_save==stHinge||type_save==stHingeRoller)
    {
      
      dist=(float)(document.drawingSpace_save/4);
      pt=rotatePointAbout(refPoint, ((float)(refPoint.x+dist)),((float)(refPoint.y+dist)), angle);
      PointF pt1=rotatePointAbout(refPoint, ((float)(refPoint.x+dist)),((float)(refPoint.y-dist)), angle);
      view.drawSegmentBetween(refPoint, pt, paint);
      view.drawSegmentBetween(pt, pt1, paint);
      view.drawSegmentBetween(pt1, refPoint, paint);
  
      if(type_save==stHingeRoller)
      {
        pt=rotatePointAbout(refPoint, ((float)(refPoint.x+1.2f*dist)),((float)(refPoint.y-dist)), angle);
        pt1=rotatePointAbout(refPoint, ((float)(refPoint.x+1.2f*dist)),((float)(refPoint.y+dist)), angle);

        view.drawSegmentBetween(pt, pt1, paint);
      }
    }

    if(type_save==stSpring)
    {
      dist=(float)(document.drawingSpace_save/25);
      // Tilts the spring by atan(Kz/Kx). Both stiffnesses are floored at 1e-6, so a zero value
      // still gives a defined angle. Example: equal stiffnesses add π/4, and Kx = 0 with Kz > 0
      // adds nearly π/2.
      angle+=Math.atan(Math.max(1e-6, springStiffnessZ_save)/Math.max(1e-6, springStiffnessX_save));
      PointF pt1=rotatePointAbout(refPoint, refPoint.x+2.5*dist, refPoint.y+5*dist, angle);
      PointF pt2=rotatePointAbout(refPoint, refPoint.x+2.5*dist, refPoint.y-5*dist, angle);
      PointF pt3=rotatePointAbout(refPoint, refPoint.x+5*dist, refPoint.y+5*dist, angle);
      PointF pt4=rotatePointAbout(refPoint, refPoint.x+5*dist, refPoint.y-5*dist, angle);

      view.drawSegmentBetween(getPosition(), pt1, paint);
      view.drawSegmentBetween(pt1, pt2, paint);
      view.drawSegmentBetween(pt2, pt3, paint);
      view.drawSegmentBetween(pt3, pt4, paint);
    }
    
    if(type_save==stFixed||type_save==stFixedRoller)
    {
      dist=(float)(document.drawingSpace_save/25);
      PointF pt1=rotatePointAbout(refPoint, refPoint.x, refPoint.y-5*dist, angle);
      PointF pt2=rotatePointAbout(refPoint, refPoint.x, refPoint.y-5*dist, angle);
      PointF pt3=rotatePointAbout(refPoint, refPoint.x, refPoint.y-2.5*dist, angle);
      PointF pt4=rotatePointAbout(refPoint, refPoint.x, refPoint.y+0*dist, angle);
      PointF pt5=rotatePointAbout(refPoint, refPoint.x, refPoint.y+2.5*dist, angle);
      PointF pt6=rotatePointAbout(refPoint, refPoint.x, refPoint.y+5*dist, angle);
      view.drawVectorAt(pt1, 10*dist, angle+Math.PI/2, paint);
      view.drawVectorAt(pt2, 5*dist, angle+Math.PI/4, paint);
      view.drawVectorAt(pt3, 5*dist, angle+Math.PI/4, paint);
      view.drawVectorAt(pt4, 5*dist, angle+Math.PI/4, paint);
      view.drawVectorAt(pt5, 5*dist, angle+Math.PI/4, paint);
      view.drawVectorAt(pt6, 5*dist, angle+Math.PI/4, paint);
      // The roller variant adds a parallel line offset by 2 units and three short marks between
      // the two lines.
      if(type_save==stFixedRoller)
      {
        dist=(float)(document.drawingSpace_save/25);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1*scale);
        pt1=rotatePointAbout(refPoint, refPoint.x-dist*2,refPoint.y-dist*5, angle);
        view.drawVectorAt(pt1, 10*dist, angle+Math.PI/2, paint);
        paint.setColor(ColorSettings.colorSupports);
        
        paint.setStrokeWidth(1*scale);
        paint.setStyle(Paint.Style.STROKE);
        pt4=rotatePointAbout(refPoint, refPoint.x-dist,refPoint.y+0*dist, angle);
        pt5=rotatePointAbout(refPoint, refPoint.x-dist,refPoint.y+5*dist, angle);
        pt6=rotatePointAbout(refPoint, refPoint.x-dist,refPoint.y-5*dist, angle);
        view.drawLineAt(pt4, dist*2/2, -1, paint);
        view.drawLineAt(pt5, dist*2/2, -1, paint);
        view.drawLineAt(pt6, dist*2/2, -1, paint);
        
      }
    }
    // Forces the rotation to zero. At either beam end the circle is moved inward by a third of its
    // size so it stays on the beam. It is painted white first, then redrawn as an outline in the
    // hinge or selection colour.
    if(type_save==stInternalHinge)
    {
      dist=(float)(2.5*scale/view.scale);
      rotation_save=0;
      if(loconBeam_save==0)
        refPoint=beam.pointAt(dist/3/beam.getLength());
      if(loconBeam_save==1)
        refPoint=beam.pointAt(1-dist/3/beam.getLength());
      paint.setColor(Color.WHITE);
      view.drawLineAt(refPoint, dist, -1, paint);
      if(selected)
        paint.setColor(ColorSettings.colorSelection);
      else
        paint.setColor(ColorSettings.colorInternalHinges);
      paint.setStyle(Paint.Style.STROKE);
      view.drawLineAt(refPoint, dist, 0, paint);
    }
    // Marks the location with a dashed line on both sides of the beam, perpendicular to it, each
    // drawingSpace_save long.
    if(type_save==stExtraFemLoc)
    {
      rotation_save=0;      
      if(selected)
        paint.setColor(ColorSettings.colorSelection);
      else
        paint.setColor(ColorSettings.colorSupports);
      
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(0);
      DashPathEffect path=new DashPathEffect(new float[]{15,5},1);
      paint.setPathEffect(path);
      view.drawVectorAt(refPoint, document.drawingSpace_save, beam.getAngle()+Math.PI/2, paint);
      view.drawVectorAt(refPoint, document.drawingSpace_save, beam.getAngle()-Math.PI/2, paint);
      
            
    }
    if(type_save==stImposedDeflection)
    {
      if(selected)
        paint.setColor(ColorSettings.colorSelection);
      else
        paint.setColor(ColorSettings.colorForces);
      paint.setStyle(Paint.Style.FILL);
      view.drawLineAt(refPoint, 2.0*scale/view.scale, 0, paint);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(0);
      // Translations are scaled by 1e3 before being formatted with the displacement unit. Example:
      // 0.005 shows as "5.00 [mm]" in metric, or "0.20 [inch]" with US units. The rotation is
      // shown in degrees, and "°" gets no unit factor.
      if(imposedDeflectionTranslateX_save!=100e3)
        view.drawTextAt("   \u03B4x="+FrameHelper.formatValue(imposedDeflectionTranslateX_save*1e3, FrameHelper.geometryPrecision, FrameHelper.displacementUnit, true), refPoint, angle+Math.PI, paint);
      if(imposedDeflectionTranslateZ_save!=100e3)
        view.drawTextAt("   \u03B4z="+FrameHelper.formatValue(imposedDeflectionTranslateZ_save*1e3, FrameHelper.geometryPrecision, FrameHelper.displacementUnit, true), refPoint, angle+Math.PI/2, paint);
      if(imposedDeflectionRotate_save!=100e3)
        view.drawTextAt("   \u03C6="+FrameHelper.formatValue(imposedDeflectionRotate_save*180/Math.PI, FrameHelper.geometryPrecision, "\u00B0", true), refPoint, angle-Math.PI/4, paint);
      
    }
    
  }
  /**
   * Only the support currently being dragged can be hit. Its handle lies 100 pixels, scaled, from
   * the support along its rotation. Internal hinges and extra FEM locations have no handle.
   */
  final boolean hitTest(PointF loc)
  {

    PointF pt1;
    if(view.draggedSupport==this)
    {
      PointF pos;
      if(type_save==stInternalHinge||type_save==stExtraFemLoc)
        return false;
      else
      {
        pos=this.getPosition();
        pt1=rotatePointAbout(pos, pos.x+100.0*scale/view.scale, pos.y, getRotation());
        // The model distance is multiplied by view.scale to get screen units, then compared to a
        // 20-pixel radius scaled by scale.
        if(distance(pt1, loc)*view.scale<=20.0*scale)
          return true;
      }
    }
    return false;
  }

  /**
   * Interpolates linearly between the beam's start and end nodes at the stored fraction.
   */
  public final PointF getPosition()
  {
    PointF result=new PointF();
    result.x=(float)(beam.startNode.x+(beam.endNode.x-beam.startNode.x)*loconBeam_save);
    result.y=(float)(beam.startNode.y+(beam.endNode.y-beam.startNode.y)*loconBeam_save);
    return result;
  }
  public final void dragTo(PointF loc)
  {
    if(rotating)
    {
      // Subtracting getRotation() − rotation_save, which is 0 for global rotations and the beam
      // angle for local ones, keeps the stored value in its own frame.
      rotation_save=angleOf(getPosition(), loc)-(getRotation()-rotation_save);
      // snap to steps of 5 degrees (36/PI steps per radian)
      rotation_save=Math.round(rotation_save*11.459155902616464)/11.459155902616464;
    }
    else
    {
      // The result is not clamped here; draw later limits it to [0,1].
      loconBeam_save=projectionRatio(beam.startNode, beam.endNode, loc);
      
      // Snaps to a tenth of the displayed length unit, or to half a unit when the factor is not 1.
      // Example: a 6 m metric beam gives 60 steps, so a ratio of 0.4127 becomes 25/60, which is
      // 2.5 m.
      double nFrac=beam.getLength()*lengthFactor*10.0;
      if(lengthFactor!=1 )
        nFrac/=5.0;
      loconBeam_save=Math.round(loconBeam_save*nFrac)/nFrac;
    }
  }
  /**
   * Returns the connection before this one in the document's list, or null when this is the first
   * or is not in the list.
   */
  public final Support getPrevious()
  {
    int ix=FrameHelper.document.getAllConnections().indexOf(this);
    Support result=null;
    if(ix>0)
      result=FrameHelper.document.getAllConnections().get(ix-1);
    return result;
  }
  /**
   * Returns the connection after this one, or null when this is the last.
   */
  public final Support getNext()
  {

    int ix=FrameHelper.document.getAllConnections().indexOf(this);
    Support result=null;
    if(ix<=FrameHelper.document.getAllConnections().size()-2)
      result=FrameHelper.document.getAllConnections().get(ix+1);
    return result;
  }
}
