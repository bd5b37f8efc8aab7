/*
 * Shared global state for the app plus static helpers that act on it. The state is the current
 * canvas view, the FrameModel document, display flags, precisions, and the unit labels with their
 * conversion factors. The geometry routines work on PointF and RectF: projection onto a line,
 * rotation, line and segment intersection, angles, distances and rectangle tests. The document
 * routines load, save, restore and undo through StructureXmlIO and FileUtils, then mark the
 * document for recalculation and invalidate the view, so view and document must be set first.
 * resetUnits fills the unit labels and factors that formatValue reads, so it must run before
 * values are formatted with units.
 */
package nl.renvara.framedesign;

import android.content.SharedPreferences;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class FrameHelper 
{
  /**
   * Global canvas and model shared by every class. Most routines here and Support's drawing
   * dereference them without null checks.
   */
  public static DesignCanvasView view=null;
  public static FrameModel document=null;

  static boolean snapEnabled=false;
  static boolean showUnitsInForces=true;
  static boolean showUnitsInDimensionLines=true;
  static boolean showUnitsInResults=false;
  static boolean showAxes=true;


  /**
   * Decimal places handed to formatValue by callers. Support uses geometryPrecision for its
   * imposed-deflection labels.
   */
  static int forcePrecision=2;
  static int forceInputPrecision=2;
  static int  geometryPrecision=2;
  static int geometryInputPrecision=2;

  /**
   * en-GB symbols fix the decimal separator to a point whatever the device locale, so formatted
   * numbers look the same on every device.
   */
  static DecimalFormatSymbols decimalSymbols=new DecimalFormatSymbols(new Locale("en","GB"));
  /**
   * Multipliers from internal metric values to displayed values. All are 1.0 until resetUnits
   * picks US units.
   */
  static double forceFactor=1.0;
  static double momentFactor=1.0;
  static double lineLoadFactor=1.0;
  static double weightDensityFactor=1.0;
  static double distributedLoadFactor=1.0;
  static double rotationalStiffnessFactor=1.0;
  static double stressFactor=1.0;
  static double lengthFactor=1.0;
  static double displacementFactor=1.0;
  static double areaFactor=1.0;
  static double sectionModulusFactor=1.0;
  static double inertiaFactor=1.0;
  public static boolean showFileName=true;

  // Relative position (0..1) of the projection of pt onto the line from lineStart to lineEnd
  public static double projectionRatio(PointF lineStart, PointF lineEnd, PointF pt)
  {
    // |d|²·L² minus the squared cross product equals the squared dot product, so the square root
    // over L² is the unsigned fraction of the line measured from lineStart. Example: start (0,0),
    // end (10,0), pt (4,3) gives sqrt(2500−900)/100 = 0.4. A zero-length line gives NaN.
    double dx=lineStart.x-lineEnd.x;
    double dy=lineStart.y-lineEnd.y;
    double lengthSquared=Math.pow(dy, 2)+Math.pow(dx, 2);
    double dxStart=pt.x-lineStart.x;
    double dyStart=pt.y-lineStart.y;
    double result=Math.pow((Math.pow(dxStart, 2)+Math.pow(dyStart, 2))*lengthSquared-Math.pow(dxStart*dy-dyStart*dx, 2), 0.5)/lengthSquared;
    // Below 1 the start-based value cannot tell points before the start from points after it.
    // Measuring from the end and subtracting from 1 restores the sign: pt (−2,0) gives 0.2 from
    // the start but 1 − 1.2 = −0.2 here. Values above 1 are kept as they are.
    if(!(result>1))
    {
      double dxEnd=pt.x-lineEnd.x;
      double dyEnd=pt.y-lineEnd.y;
      result=1-Math.pow((Math.pow(dxEnd, 2)+Math.pow(dyEnd, 2))*lengthSquared-Math.pow(dy*dxEnd-dx*dyEnd, 2), 0.5)/lengthSquared;
    }
    return result;
  }

  /**
   * Rotates the vector (x, y) about the origin by angle radians, using the standard cos/sin
   * matrix, and narrows the result to float.
   */
  public static final PointF rotatePoint(double x, double y,double angle)
  {
    PointF pt=new PointF();
    double sn=Math.sin(angle);
    double cs=Math.cos(angle);
    pt.x=((float)(x*cs-y*sn));
    pt.y=((float)(x*sn+y*cs));
    return pt;
  }
  /**
   * Rotates the point (x, y) about p by angle. It shifts the point to p's frame, rotates it, then
   * shifts it back.
   */
  public static final PointF rotatePointAbout(PointF p, double x, double y, double angle)
  {
    double x1=p.x;
    double y1=p.y;
    PointF pt=rotatePoint(x-x1,y-y1,angle);
    pt.x+=(float)x1;
    pt.y+=(float)y1;
    return pt;
  }
 

  /**
   * Intersects the two infinite lines through the given point pairs, using Cramer's rule on their
   * determinants. Example: (0,0)-(2,2) and (0,2)-(2,0) give a denominator of −8, t2 = 0 and t1 =
   * −4, which yields (1,1).
   */
  public static final PointF lineIntersection(PointF line11, PointF line12, PointF line21, PointF line22)
  {
    PointF result=null;
    // Get the segments's parameters.
    float dx12=line11.x-line12.x;
    float dy12=line11.y-line12.y;
    float dx34=line21.x-line22.x;
    float dy34=line21.y-line22.y;

    float denominator=(dx12*dy34-dy12*dx34);

    float t2=line11.x*line12.y-line11.y*line12.x;
    float t1=line21.x*line22.y-line21.y*line22.x;

    // Parallel or coincident lines give an exactly zero denominator and a null result. Nearly
    // parallel lines give very large coordinates instead.
    if (denominator==0)
    {
      result=null;
    }
    else
    {
      float x=((dx34*t2-dx12*t1)/denominator);
      float y=((dy34*t2-dy12*t1)/denominator);
      result = new PointF(x,y);
    }

    return result;
  }

  /**
   * Builds a pattern of decimals zeros, for example 2 gives "0.00" and 0 or less gives "0". It
   * scales value by the factor of the matching unit and adds " " plus unit when withUnit is true.
   */
  public static final String formatValue(double value, int decimals, String unit, boolean withUnit)
  {
    String result;
    String formatString="";
    while (formatString.length()<decimals)
      formatString+="0";
    if (formatString.length()>0)
      formatString="0."+formatString;
    else
      formatString="0";
    double factor=1;

    DecimalFormat formatter=new DecimalFormat(formatString,decimalSymbols);
    // Units are compared by reference, so only the FrameHelper unit field itself selects a factor;
    // an equal but separate string gets factor 1. Only these six units are scaled. Example: with
    // US units, 10 and forceUnit give "2.25 [kips]".
    if (unit==forceUnit)
      factor=forceFactor;
    else if (unit==momentUnit)
      factor=momentFactor;
    else if (unit==lineLoadUnit)
      factor=lineLoadFactor;
    else if (unit==lengthUnit)
      factor=lengthFactor;
    else if (unit==displacementUnit)
      factor=displacementFactor;
    else if (unit==stressUnit)
      factor=stressFactor;
    result=formatter.format(value*factor)+(withUnit?" "+unit:"");
    return result;
  }


  /**
   * Copies Undo0.xml over the working file and reloads it into document, then shifts Undo1..Undo19
   * down one slot each. If Undo0 is missing or loading fails, the IOException is swallowed and the
   * shift still runs.
   */
  public static final void saveUndoHistory()
  {
    String path=FileUtils.getWorkingDirectory()+"Undo/";
    File destinationFolder=new File(path);
    destinationFolder.mkdirs();
    String savePath=FileUtils.getWorkingFilePath();
    try
    {
      copyFile(path+"/Undo0.xml", savePath);
      File file=new File(FileUtils.getWorkingFilePath());
      StructureXmlIO inputOutput=new StructureXmlIO();
      document=inputOutput.loadStructure(file);
      document.workingFilePath=FileUtils.getWorkingFilePath();
      document.needsRecalculation=true;
      view.invalidate();


    }
    catch (IOException e)
    {
    }

    // i runs from 1 to 19, and each step overwrites Undo(i−1) with Undo(i). A missing slot only
    // skips that copy, because every exception is ignored.
    for (int i=1;i<20;i++)
    {
      String destFile=path+"/Undo"+Integer.toString(i-1)+".xml";
      String fileName=path+"/Undo"+Integer.toString(i)+".xml";
      try
      {
        copyFile(fileName, destFile);

      }
      catch (Exception e)
      {
      }
    }
  }
  /**
   * Checks that the source is a readable regular file. When the destination is an existing
   * directory, it copies into it under the source's name. Otherwise it checks that the target, or
   * its parent directory, is writable before copying.
   */
  public static final void copyFile(String sourcePath,String destinationPath) throws IOException
  {
    FileInputStream in=null;
    FileOutputStream out = null;

    File sourceFile=new File( sourcePath );
    File destFile=new File(destinationPath);
    if(!sourceFile.exists())
    {
      throw new IOException("FileCopy: " + "no such source file: " + sourcePath);
    }
    if(!sourceFile.isFile())
    {
      throw new IOException("FileCopy: " + "can't copy directory: " + sourcePath);
    }
    if(!sourceFile.canRead())
    {
      throw new IOException("FileCopy: " + "source file is unreadable: " + sourcePath);
    }

    if (destFile.isDirectory())
    {
      destFile = new File(destFile, sourceFile.getName());
    }

    if(destFile.exists())
    {
      if (!destFile.canWrite())
      {
        throw new IOException("FileCopy: "
            + "destination file is unwriteable: " + destinationPath);
      }
    }
    else
    {
      String parent = destFile.getParent();
      // A bare file name has no parent, so the process's current directory is checked instead.
      if(parent == null)
        parent = System.getProperty("user.dir");
      File dir = new File(parent);
      if(!dir.exists())
        throw new IOException("FileCopy: "
            + "destination directory doesn't exist: " + parent);
      if(dir.isFile())
        throw new IOException("FileCopy: "
            + "destination is not a directory: " + parent);
      if(!dir.canWrite())
        throw new IOException("FileCopy: "
            + "destination directory is unwriteable: " + parent);
    }

    try
    {
      in=new FileInputStream( sourceFile );
      out=new FileOutputStream( destFile );

      // Streams the file in 4 KB chunks until read returns −1. Both streams are closed in finally,
      // and any close failure is ignored.
      byte[] buffer=new byte[4096];
      int bytesRead;

      while((bytesRead=in.read(buffer)) != -1)
        out.write(buffer, 0, bytesRead);
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
        }
      }
      if (out != null)
      {
        try
        {
          out.close();
        }
        catch (IOException e)
        {
        }
      }
    }
  }
  /**
   * Writes document through StructureXmlIO, passing the history and screenshot flags through. Any
   * exception is swallowed, so callers get no sign that the save failed.
   */
  public static final void saveDocument(boolean saveForHistory, boolean includeScreenshot)
  {
    StructureXmlIO io=null;
    try
    {
      io=new StructureXmlIO();
      io.saveStructure(document, saveForHistory, includeScreenshot);
    }
    catch(Exception e)
    {

    }
  }
  /**
   * Converts radians to absolute degrees rounded to the nearest whole degree, then accepts
   * multiples of 30 or 45. Example: 0.7854 rad becomes 45 and returns true; 1.0 rad becomes 57 and
   * returns false.
   */
  public static boolean isStandardAngle(double _angle)
  {
    double angle=Math.abs((180*_angle)/Math.PI);
    angle=Math.round(angle);
    if((angle==0)||(angle%30)==0||(angle%45)==0)
      return true;
    else
      return false;
  }
  /**
   * Treats points as equal when both coordinates differ by at most 1e-6.
   */
  public static boolean isSamePoint(PointF pt1, PointF pt2)
  {
    return Math.abs(pt1.x-pt2.x)<=1e-6&&Math.abs(pt1.y-pt2.y)<=1e-6;
  }
  /**
   * Normalises the rectangle so inverted edges still work. Returns true only when both endpoints
   * lie inside it or on its border.
   */
  public static boolean isSegmentInRect(PointF pt1, PointF pt2, RectF rect)
  {
    double left,right,top,bottom;
    left=Math.min(rect.left, rect.right); right=Math.max(rect.left, rect.right);
    top=Math.min(rect.top, rect.bottom); bottom=Math.max(rect.top, rect.bottom);
    return Boolean.valueOf(pt1.x>=left&&pt1.y>=top&&pt1.x<=right&&pt1.y<=bottom)&&pt2.x>=left&&pt2.y>=top&&pt2.x<=right&&pt2.y<=bottom;
  }
  /**
   * Replaces document with the loaded structure and records path as the working file. It re-saves
   * at once, then merges coincident nodes and drops unused ones. It always returns true, and any
   * exception from loading reaches the caller.
   */
  public static boolean loadDocument(String path)
  {
    StructureXmlIO io;
    File file=new File(path);
    io=new StructureXmlIO();
    document=io.loadStructure(file);
    // Must come after document is assigned, because setWorkingFile writes
    // document.workingFilePath. It also needs view for the preferences context.
    setWorkingFile(path);
    // The save runs before mergeCoincidentNodes and removeUnusedNodes, so it stores the structure
    // as loaded, before that cleanup.
    io.saveStructure(document, false, false);
    document.mergeCoincidentNodes();
    document.removeUnusedNodes();
    document.needsRecalculation=true;
    view.invalidate();
    return true;
  }
  
  /**
   * Returns the direction from first to second in (−π, π], like atan2. The value starts from
   * |atan(dy/dx)|, or ±π/2 for a vertical pair, and the quadrant is fixed below. Coincident points
   * give π/2.
   */
  public static double angleOf(PointF first, PointF second)
  {
    double result;
    if((second.x-first.x)!=0)
    {
      result=Math.abs(Math.atan((second.y-first.y)/(second.x-first.x)));
    }
    else
    {
      result=Math.PI/2;
      if(second.y-first.y<0)
        result=-Math.PI/2;
    }
    // Quadrant fix-up. For example, from (0,0) to (−1,−1), atan gives π/4, and π/4 − π yields
    // −3π/4.
    if((second.x-first.x)<0&&(second.y-first.y)>=0)
      result=Math.PI-result;
    else if((second.x-first.x)<0&&(second.y-first.y)<0)
      result-=Math.PI;
    else if((second.x-first.x)>0&&(second.y-first.y)<0)
      result*=-1;
    return result;
  }
  /**
   * Perpendicular distance from pt to the infinite line through line1 and line2: the absolute
   * cross product divided by the segment length. A zero-length line divides by zero.
   */
  public static double distanceToLine(PointF line1, PointF line2, PointF pt)
  {
    double result;
    double lineLength=(float) Math.sqrt((line2.x-line1.x)*(line2.x-line1.x)+(line2.y-line1.y)*(line2.y-line1.y));
    result=Math.abs((pt.x-line1.x)*(line2.y-line1.y)-(pt.y-line1.y)*(line2.x-line1.x));
    result/=lineLength;
    return result;
  }

  /**
   * Reloads the working project file. It then points document.workingFilePath at the working file
   * path instead of the path loadDocument recorded.
   */
  public static void restoreBackup()
  {
    try
    {
      loadDocument(FileUtils.getWorkingProjectFile());
      document.workingFilePath=FileUtils.getWorkingFilePath();
    }
    catch(Exception e)
    {
      // If loading throws, a FrameModel is built but not stored, so document is not replaced here.
      new FrameModel();
    }
  }
  /**
   * Stores the path under "workingFile" in the default SharedPreferences and on document. It needs
   * both view and document to be non-null.
   */
  public static void setWorkingFile(String path)
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("workingFile", path);
    // commit writes synchronously, so the preference is on disk before the method returns.
    editor.commit();
    document.workingFilePath=path;
    if(path=="")
      new File(FileUtils.getWorkingProjectDirectory()).delete();
  }

  /**
   * Builds the rectangle's four edges in order: top, right, bottom, left. Returns true if the
   * segment crosses any edge or has both endpoints inside the rectangle.
   */
  static public boolean lineIntersectsRect(PointF aStart1,PointF aEnd1, RectF rect)
  {
    PointF bStart1=new PointF(rect.left,rect.top);
    PointF bEnd1=new PointF(rect.left+rect.width(),rect.top);
    PointF bStart2=new PointF(rect.left+rect.width(),rect.top);
    PointF bEnd2=new PointF(rect.left+rect.width(),rect.top+rect.height());
    PointF bStart3=new PointF(rect.left+rect.width(),rect.top+rect.height());
    PointF bEnd3=new PointF(rect.left,rect.top+rect.height());
    PointF bStart4=new PointF(rect.left,rect.top+rect.height());
    PointF bEnd4=new PointF(rect.left,rect.top);
    return FrameHelper.segmentsIntersect(aStart1, aEnd1, bStart1, bEnd1)
    ||FrameHelper.segmentsIntersect(aStart1, aEnd1, bStart2, bEnd2)
    ||FrameHelper.segmentsIntersect(aStart1, aEnd1, bStart3, bEnd3)
    ||FrameHelper.segmentsIntersect(aStart1, aEnd1, bStart4, bEnd4)
    ||rect.contains(aStart1.x, aStart1.y)&&rect.contains(aEnd1.x, aEnd1.y);

  }

  /**
   * Solves for the parameters ua and ub of the crossing point on each segment. Parallel and
   * collinear segments give a zero denominator and count as not intersecting. Example: (0,0)-(2,2)
   * against (0,2)-(2,0) gives ua = ub = 0.5.
   */
  private static boolean segmentsIntersect(PointF aStart1,PointF aEnd1,PointF bStart1,PointF bEnd1)
    {
        float denom = ((aEnd1.x - aStart1.x) * (bEnd1.y - bStart1.y)) - ((aEnd1.y - aStart1.y) * (bEnd1.x - bStart1.x));
        float nume_a = ((aStart1.y - bStart1.y) * (bEnd1.x - bStart1.x)) - ((aStart1.x - bStart1.x) * (bEnd1.y - bStart1.y));
        float nume_b = ((aStart1.y - bStart1.y) * (aEnd1.x - aStart1.x)) - ((aStart1.x - bStart1.x) * (aEnd1.y - aStart1.y));

        if(denom == 0.0f)
        {
            return false;
        }

        float ua = nume_a / denom;
        float ub = nume_b / denom;

        // Both parameters in [0,1] means the crossing lies on both segments, endpoints included.
        if(!(ua < 0.0f) && !(ua > 1.0f) && !(ub < 0.0f) && !(ub > 1.0f))
        {
            return true;
        }

        return false;
    }
  /**
   * Read once, when the class is first initialised.
   */
  static String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
  /**
   * Euclidean distance between the two points, computed in double.
   */
  public static double distance(PointF pt1, PointF pt2)
  {
    double distance=0;
    double x1=pt1.x, y1=pt1.y, x2=pt2.x, y2=pt2.y;
    distance=Math.sqrt(Math.pow(x2-x1, 2)+Math.pow(y2-y1, 2));
    return distance;
  }
  /**
   * Same as restoreBackup, but it loads the working file path rather than the working project
   * file.
   */
  public static void restoreAutosave()
  {
    try
    {
      loadDocument(FileUtils.getWorkingFilePath());
      document.workingFilePath=FileUtils.getWorkingFilePath();
    }
    catch(Exception e)
    {
      new FrameModel();
    }

  }
  /**
   * Has the view save a screenshot. It then deletes path and renames the app directory's
   * screenshot.png to path followed directly by "screenshot.png", so path needs a trailing
   * separator to place the file inside a directory. The rename result is not checked.
   */
  public static void moveScreenshot(String path)
  {
    view.saveScreenshot();
    File sourcePath=new File(path);
    sourcePath.delete();
    File screenshot=new File(FileUtils.getAppDirectory()+"screenshot.png");
    screenshot.renameTo(new File(path+"screenshot.png"));

  }
  /**
   * Unit labels, null until resetUnits runs. formatValue compares against these exact instances.
   */
  static String forceUnit;
   static String momentUnit;
   static String lineLoadUnit;
   static String weightDensityUnit;
   static String stressUnit;
   static String distributedLoadUnit;
   static String rotationalStiffnessUnit;
   static String lengthUnit;
   static String displacementUnit;
   static String areaUnit;
   static String sectionModulusUnit;
   static String inertiaUnit;
   public static float textSize=20f;
   /**
    * Multiplier for stroke widths and on-screen sizes. Support pairs it with view.scale to turn
    * pixel sizes into drawing sizes.
    */
   public static float scale;
   public static Double defaultTextSize=8.0;
  


  /**
   * Does nothing when view is null. Otherwise it sets every factor back to 1 with metric labels,
   * then switches to US customary values when the op_USUnits preference is true. Because of the
   * reset, turning that preference off restores metric on the next call.
   */
  public static void resetUnits()
  {
    SharedPreferences prefs;
    boolean useUSUnits;
    if(view!=null)
    {

    stressFactor=1.0;
    weightDensityFactor=1.0;
    lineLoadFactor=1.0;
    momentFactor=1.0;
    forceFactor=1.0;
    forceUnit="[kN]";
    momentUnit="[kNm]";
    lineLoadUnit="[kN/m]";
    weightDensityUnit="[kN/m3]";
    stressUnit="[MPa]";
    distributedLoadUnit="[kN/m]";
    rotationalStiffnessFactor=1.0;
    distributedLoadFactor=1.0;
    rotationalStiffnessUnit="[kNm/rad]";
    inertiaFactor=1.0;
    sectionModulusFactor=1.0;
    areaFactor=1.0;
    displacementFactor=1.0;
    lengthFactor=1.0;
    lengthUnit="[m]";
    displacementUnit="[mm]";
    areaUnit="[mm\u00B2]";
    sectionModulusUnit="[mm3]";
    inertiaUnit="[mm4]";
    prefs=PreferenceManager.getDefaultSharedPreferences(view.getContext());
    useUSUnits=prefs.getBoolean("op_USUnits", false);
    // Each derived factor is built from its base factors so the labels stay consistent.
    if(useUSUnits)
    {
      // conversion factors from metric to US customary units
      displacementFactor=0.03937007859349251;
      displacementUnit="[inch]";
      // Area, section modulus and inertia are the displacement factor squared, cubed and to the
      // fourth power. Example: 1000 mm² × 0.0015500 ≈ 1.55 in².
      areaFactor=displacementFactor*displacementFactor;
      areaUnit="[in\u00B2]";
      sectionModulusFactor=areaFactor*displacementFactor;
      sectionModulusUnit="[in3]";
      inertiaFactor=areaFactor*areaFactor;
      inertiaUnit="[in4]";
      weightDensityFactor=6.365900039672852;
      weightDensityUnit="[lb/ft3]";
      lengthFactor=3.2809998989105225;
      lengthUnit="[ft]";

      forceFactor=0.22480900585651398;
      forceUnit="[kips]";
      // Moment and rotational stiffness both combine a length and a force, so they use
      // lengthFactor × forceFactor.
      momentFactor=lengthFactor*forceFactor;
      momentUnit="[kip.ft]";
      lineLoadFactor=0.06852199882268906;
      lineLoadUnit="[klf]";
      stressFactor=0.1450376957654953;
      stressUnit="[ksi]";
      distributedLoadFactor=0.06852199882268906;
      distributedLoadUnit="[klf]";
      rotationalStiffnessFactor=lengthFactor*forceFactor;
      rotationalStiffnessUnit="[kip.ft/rad]";


    }
  }
  }
}
