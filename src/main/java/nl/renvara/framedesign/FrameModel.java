/*
 * Holds the frame being edited: beams joined through shared node objects, their steel sections,
 * load cases and combinations, annotations, formulas and the display toggles, and draws the
 * analysis results onto the view. The constructor registers the instance as FrameHelper.document,
 * and several methods, including the static ones, reach the model through that field rather than
 * through this. The find…Near methods hit-test a touch point against beams, nodes, supports,
 * annotations and formulas, and most of them return nothing while showConstruction_save is off.
 * drawResults starts a CalculationTask when needsRecalculation is set and draws in two passes: the
 * first collects the largest value of each quantity over all members, and the second scales every
 * diagram so that value spans drawingSpace_save and draws each segment through drawLabelledValue.
 * mergeCoincidentNodes and mergeDuplicateSections keep beams pointing at one shared node or
 * section object instead of equal copies.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class FrameModel {
	/**
	 * Display toggles without an initializer start false; the ones from showM_save down carry
	 * explicit defaults. drawResults reads the result toggles, and showConstruction_save and
	 * showSupports_save also decide whether hit-testing finds anything.
	 */
	public boolean showDimensionsDetailed_save;
	public boolean showHanddrawing_save;
	public boolean showN_save;
	public boolean showPhi_save;
	public boolean showProfileWidth_save;
	public boolean showSigmaM_save;
	public boolean showSigmaN_save;
	public boolean showSigmaTot_save;
	public boolean showSigmaV_save;
	public boolean showV_save;
	public boolean showutot_save;
	public boolean showux_save;
	public boolean showuz_save;


	/**
	 * The constructor sets this to the variable case LC1; drawResults takes its load case as a
	 * parameter instead of reading this field.
	 */
	public LoadCase activeLoadCase;
	/**
	 * drawResults cancels this task and replaces it with a fresh one before each run, because an
	 * AsyncTask instance can be executed only once.
	 */
	CalculationTask resultsTask = new CalculationTask(); 
	/**
	 * Global stiffness matrix K of the last calculation (of activeLoadCase), shown by MatrixHtmlTask.
	 */
	public org.ejml.simple.SimpleMatrix stiffness = null;
	/**
	 * While true, with results shown and no calculation busy, each drawResults call starts a new
	 * CalculationTask.
	 */
	public boolean needsRecalculation = false; 
	double rotationAngle = 0.0;
	public boolean showM_save = true;
	public boolean showForces_save = true;
	public boolean showSupports_save = true;
	public boolean showConstruction_save = true;
	public boolean showDimensions_save = true;
	public boolean showReactionForces_save = false;
	public boolean showResults_save = true;
	public boolean showGrid_save = true;
	public boolean showFillResults_save = true;
	public boolean showNodeNumbers_save = false;
	public boolean showBeamNumbers_save = true;
	public boolean showAnnotations_save = true;
	public boolean showFormulas_save = true;
	/**
	 * Changed only through setCloudConstructId, which ignores a null id.
	 */
	String CloudConstructID_save = "";

	/**
	 * English (GB) symbols fix the decimal separator as a period whatever the device locale;
	 * createFormat and drawLabelledValue build their formats from these symbols too.
	 */
	DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(new Locale("en", "GB"));
    /**
     * intFormat and twoDecimalFormat label the total-displacement curve in drawResults.
     */
    DecimalFormat intFormat = new DecimalFormat("0", formatSymbols);
    DecimalFormat oneDecimalFormat = new DecimalFormat("0.0", formatSymbols);
    DecimalFormat twoDecimalFormat = new DecimalFormat("0.00", formatSymbols);
    DecimalFormat sciFormat = new DecimalFormat("##0.##E0", formatSymbols);

	/**
	 * Beams refer to nodes by object identity, so two beams meet only when they hold the same
	 * TNode instance; mergeCoincidentNodes makes that true for nodes at equal positions.
	 */
	ArrayList<Beam> beams = new ArrayList<Beam>();
	ArrayList<TNode> nodes = new ArrayList<TNode>();
	ArrayList<TAnnotation> annotations = new ArrayList<TAnnotation>();
	ArrayList<TFormula> formulas = new ArrayList<TFormula>();

	/**
	 * Profiles shared between beams; mergeDuplicateSections adds every beam's section here and
	 * folds equal copies together.
	 */
	public ArrayList<SteelProfile> sections = new ArrayList<SteelProfile>();
	public ArrayList<LoadCase> loadCases = new ArrayList<LoadCase>();
	public ArrayList<NamedGroup> loadCombinations = new ArrayList<NamedGroup>();
	/**
	 * Multiplies M, V and N in the utilisation ratios of drawResults; it starts at 1.
	 */
	double scale = 1;
	public AppConstants calculator = new AppConstants();
	/**
	 * Length in model units that the largest value of each diagram is drawn at; findSupportNear
	 * also sizes its support outlines from it, and the constructor sets it to one display length
	 * unit.
	 */
	public double drawingSpace_save = 1;
	/**
	 * While set, drawResults starts no calculation and draws nothing.
	 */
	public boolean busy = false;
	/**
	 * Shared by drawResults and drawLabelledValue; colour, stroke width and style change from step
	 * to step, so each drawing step sets what it needs before it draws.
	 */
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Pivot that rotateNodes turns nodes about; it starts null.
	 */
	PointF origin = null;
	/**
	 * While non-null, drawResults returns at once.
	 */
	Beam selectedBeam = null;
	TNode selectedNode = null;

	public String calculationError = "";
	public String workingFilePath = "";

	/**
	 * Builds a pattern of "0" followed, for a positive precision, by a point and that many zeros:
	 * precision 3 gives "0.000", while 0 or a negative value gives "0". It reads formatSymbols
	 * through FrameHelper.document, so a model must already have been constructed.
	 */
	public static DecimalFormat createFormat(int precision)
	{
		String formatString = "0";
		if (precision > 0)
		{
			formatString = formatString + ".";
			for (int i = 0; i < precision; i++)
				formatString = formatString + "0";	
		}
		return new DecimalFormat(formatString, FrameHelper.document.formatSymbols);
	}

	/**
	 * Runs in two passes over FrameHelper.document: first it makes sure every beam has a section
	 * that is listed in sections, then it folds together profiles with equal defining values.
	 */
	public static void mergeDuplicateSections() 
	{
		// A beam without a section gets a new default SteelProfile; contains decides whether the
		// section is already listed.
		for (Beam beam : FrameHelper.document.beams) 
		{
			if (beam.section == null)
				beam.section = new SteelProfile();
			if (!FrameHelper.document.sections.contains(beam.section)) 
				FrameHelper.document.sections.add(beam.section);
		}


		// Two profiles count as equal when name, file name, area A, Iy, E and sigmau match
		// exactly; other fields such as Wyel and Avzel are not compared. The lower-index profile
		// survives. Because j counts down from the end, removing the later entry does not shift
		// the entries from i+1 to j-1 that are still to be checked.
		for (int i = FrameHelper.document.sections.size() - 1; i >= 0; i--)
		{
			SteelProfile currentSection = FrameHelper.document.sections.get(i);
			for (int j = FrameHelper.document.sections.size() - 1; j > i; j--)
			{		
				SteelProfile otherSection = FrameHelper.document.sections.get(j);
				if ((currentSection.name_save.contentEquals(otherSection.name_save 	)) &&
						(currentSection.filename_save.contentEquals(otherSection.filename_save.toString ())) &&
						(currentSection.A_dim_mm2_save == otherSection.A_dim_mm2_save) && 
						(currentSection.Iy_dim_mm4_save == otherSection.Iy_dim_mm4_save) && 
						(currentSection.E_dim_MPA_save == otherSection.E_dim_MPA_save) && 
						(currentSection.sigmau_dim_MPa_save == otherSection.sigmau_dim_MPa_save))
				{
					// Beams are pointed at the surviving profile before the copy is removed, so
					// that no beam keeps a profile that is no longer in sections.
					for (Beam beam : FrameHelper.document.beams)
						if (beam.section == otherSection)
							beam.section = currentSection;

					FrameHelper.document.sections.remove(otherSection);
				}

			}
		}


	}

	/**
	 * Draws one segment of a result diagram between two samples. startNode and endValueX are the
	 * previous sample's point and value, and endNode and startValueX the current one's; midOffset
	 * is the previous point's x, loop the sample index and max the sample count. Each value is
	 * offset from the member by value × scale, rotated by the member angle Phi. relProgress
	 * carries a utilisation ratio from drawResults, or 0, and sizeScale and factor convert the
	 * value for its label.
	 */
	private void drawLabelledValue(boolean showIt, Paint paint, int color, float linewidth, double sizeScale, double startValueX, 
			double endValueX, double maxValue, double maxValue2, double scale, double factor, PointF startNode, 
			PointF endNode, BeamSegment beam, double Phi, double relProgress, double midOffset, double loop, 
			int max, int precision, String unit) {

		// Nothing is drawn when both values are below 0.000001 in size or the current value is
		// NaN.
		if ((showIt) && (!((Math.abs(startValueX) < 0.000001) && (Math.abs(endValueX) < 0.000001))) && (!Double.isNaN(startValueX)))
		{
			// Builds the same number pattern as createFormat, with one zero per decimal.
			String formatString = "0";
			if (precision > 0)
			{
				formatString = formatString + ".";
				for (int i = 0; i < precision; i++)
					formatString = formatString + "0";	
			}
			// Any exception while drawing this segment is swallowed, so one failing segment leaves
			// the rest of the diagram intact.
			try {
				paint.setColor(color);
				paint.setStrokeWidth(FrameHelper.scale * linewidth);

				// A ratio of 1 or more turns this segment red.
				if (relProgress >= 1d)
					paint.setColor(Color.RED);

				// The offset y of the current point is used as the point to rotate about endNode,
				// which places the diagram point at the current value's distance from the member,
				// rotated by the member angle.
				float endNodeY = (float)(endNode.y + startValueX * scale);
				// For the previous point the x is midOffset, which equals startNode.x, so this
				// gives the previous value's offset point.
				PointF startNodeT1 = FrameHelper.rotatePointAbout(startNode, midOffset, startNode.y + endValueX * scale, Phi);
				PointF endNodeT = (FrameHelper.rotatePointAbout(endNode, endNode.x, endNodeY, Phi));
				// The quad is bounded by the member segment and the offset segment; with
				// showFillResults_save off the fill alpha is 0. At loop 0 both nodes are the
				// member start, so the quad has no area.
				FrameHelper.view.drawShadedQuad(startNode, startNodeT1, endNodeT, endNode, paint, showFillResults_save ? ColorSettings.fillAlpha : 0);
				// At the last sample a line from the offset point back to the member's end node
				// closes the outline.
				if (loop == max)
					FrameHelper.view.drawSegmentBetween(endNodeT, beam.endNode, paint);
				DecimalFormat oneDecimalFormat = new DecimalFormat(formatString, formatSymbols);

				// The value is labelled at the first and last sample, and wherever its size equals
				// maxValue, the largest value found over all members in the first pass, provided
				// it differs from the previous value.
				if ((loop == 0) || (loop == max) || ((Math.abs(startValueX) == maxValue) && (startValueX != endValueX)))
					FrameHelper.view.drawTextAt(oneDecimalFormat.format(sizeScale * startValueX * factor) + unit, endNodeT, Phi, paint);

				// When the member is selected, labels also show distances along it.
				boolean drawBeamLength = FrameHelper.view.selectedBeams.contains(beam.parentBeam);

				// The previous value is marked with a zero-width line from the member to its
				// offset point when its size equals maxValue2, which drawResults passes as the
				// member's running maximum, or as 0 for V and N.
				if ((loop > 0) && (Math.abs(endValueX) == maxValue2) && (startValueX != endValueX))
				{				
					paint.setStrokeWidth(0f);
					FrameHelper.view.drawSegmentBetween(startNode, startNodeT1, paint);
					String value = oneDecimalFormat.format(sizeScale * endValueX * factor) + unit;				
					// Distance from the parent beam's start to the previous sample point; the
					// label is drawn only if that point is neither the beam start nor one segment
					// length away from it.
					double beamLength = FrameHelper.distance(startNode, beam.parentBeam.startNode);
					if ((beamLength != 0) && (beamLength != beam.getLength()))
					{
					    // The distance is added in display length units only for a selected member
					    // and only before the last sample.
					    value = value + ((drawBeamLength && (loop < max)) ? " (" + oneDecimalFormat.format(beamLength * FrameHelper.lengthFactor) + FrameHelper.lengthUnit + ")" : "");
                        FrameHelper.view.drawTextAt(value, startNodeT1, Phi, paint);
					}
                }
                // position along the member where the value changes sign
                if ((drawBeamLength) && (loop > 0) && (loop < max) && ((Math.signum(endValueX) != Math.signum(startValueX)) || endValueX == 0))
				{
					// Linear interpolation between the samples: the value changes by (startValueX
					// − endValueX) over each step of getLength()/max, so the zero lies −endValueX
					// / slope beyond the previous point. Example: previous −2, current 6, length
					// 4, max 4 gives a slope of 8 per unit and a zero 0.25 past the previous
					// point.
					double length = -endValueX / ((startValueX - endValueX) / (beam.getLength() / max));
					// The offset from the parent beam's start is added, so the label position and
					// text use the distance along the whole beam.
					length = FrameHelper.distance(startNode, beam.parentBeam.startNode) + length;
					String value = " " + oneDecimalFormat.format(FrameHelper.lengthFactor * length) + FrameHelper.lengthUnit;
					// The label is placed on the parent beam at that fraction of its length and
					// turned a quarter turn from the member.
					FrameHelper.view.drawTextAt(value, beam.parentBeam.pointAt(length / beam.parentBeam.getLength()), Math.PI / 2d + Phi, paint);
                }

            }
            catch (Exception e)
			{
            }
		} 
	}

	/**
	 * Returns the beam closest to the point when that distance is at most 5 × FrameHelper.scale,
	 * otherwise null. Beams farther than the limit still lower minimalDistance, so a beam is
	 * chosen only if it is the nearest of all. While construction is hidden, null is returned.
	 */
	public final Beam findBeamNear(PointF point) {
		Beam result = null;
		if (showConstruction_save)
		{
			double zoom = FrameHelper.view.scale;
			double minimalDistance = 1000000;
			for (Beam beam : beams)
			{
				double d = beam.distanceFrom(point);
				if (d < minimalDistance)
				{
					if (d <= 5.0 * FrameHelper.scale)
					{
						minimalDistance = d;
						result = beam;
					}
					else
					{
						minimalDistance = d;
					}
				}					
			}
		}
		// As a side effect the found beam's dimensionOffset is set to where the point projects
		// onto it, as a ratio from FrameHelper.projectionRatio.
		if (result != null)
			result.dimensionOffset = FrameHelper.projectionRatio(result.startNode, result.endNode, point);
		return result;			
	}

	/**
	 * Builds the default model: a horizontal beam five display length units long on two columns of
	 * the same length, each with a hinge support, a permanent self-weight case and a variable case
	 * LC1 carrying a uniform distributed load of 10 display force units.
	 */
	public FrameModel() {
		// Registered first, because mergeCoincidentNodes, mergeDuplicateSections and FrameHelper
		// code reach the model through FrameHelper.document.
		FrameHelper.document = this;
		ColorSettings.loadColors();
		FrameHelper.resetUnits();

		beams.clear();
		annotations.clear();
		formulas.clear();
		FrameHelper.view.selectedBeams.clear();

		Beam beam = new Beam();
		beam.startNode.x = 0;
		beam.startNode.y = 0;
		// Coordinates are divided by lengthFactor, which turns model lengths into display lengths
		// elsewhere (length × lengthFactor), so the beam shows as 5: with lengthFactor 1000 the
		// stored x is 0.005.
		beam.endNode.x = (float)(5 / FrameHelper.lengthFactor);
		beam.endNode.y = 0;


		// The self-weight case is marked permanent and flagged with isSelfWeight_save.
		LoadCase selfWeight = new LoadCase(this, false);
		selfWeight.name_save = FrameHelper.view.getContext().getString(R.string.loadcase_Selfweight);
		selfWeight.type_save = LoadCaseType.lcPermanent;
		selfWeight.isSelfWeight_save = true;
		
		LoadCase loadCase1 = new LoadCase(this, false);
		loadCase1 .name_save = "LC1";
		loadCase1 .type_save = LoadCaseType.lcVariable;
		
		// New work starts on LC1, the case that carries the sample load.
		FrameHelper.document.activeLoadCase = loadCase1;

		// Uniform load: start and end size are equal, and location 0 with length 1 covers the
		// whole beam.
		MemberLoad load = new MemberLoad(beam, loadCase1);
		load.type_save = ForceType.ftDistributed;
		// Stored in model force units, so the value shows as 10 after forceFactor is applied.
		load.size_save = 10 / FrameHelper.forceFactor;
		load.size2_save = load.size_save;
		load.location_save = 0;
		load.length_save = 1;

		// Column from (0,0) that shares its start position with the beam's start.
		Beam beam2 = new Beam();
		beam2.startNode.x = 0;
		beam2.startNode.y = 0;
		beam2.endNode.x = 0;
		beam2.endNode.y = (float)(-5 / FrameHelper.lengthFactor);

		// loconBeam_save 1 puts the hinge at the column's end node, the one away from the beam.
		Support roller1 = new Support(beam2);
		roller1.loconBeam_save = 1;
		roller1.type_save = SupportType.stHinge;


		// Second column, from the beam's end position.
		Beam beam3 = new Beam();
		beam3.startNode.x = (float)(5 / FrameHelper.lengthFactor);
		beam3.startNode.y = 0;
		beam3.endNode.x = (float)(5 / FrameHelper.lengthFactor);
		beam3.endNode.y = (float)(-5 / FrameHelper.lengthFactor);

		Support roller2 = new Support(beam3);
		roller2.loconBeam_save = 1;
		roller2.type_save = SupportType.stHinge;

		// Diagrams and support symbols are scaled to one display length unit.
		drawingSpace_save = 1 / FrameHelper.lengthFactor;
		// The beam and the columns each set their own start and end nodes, so the corners are
		// joined by merging nodes at equal positions before the sections are merged.
		mergeCoincidentNodes();
		mergeDuplicateSections();
	}

	/**
	 * Falls back to a node hit when no beam is near enough, returning the first member connected
	 * to that node, or null when the node has none.
	 */
	public final Beam findBeamAt(PointF point)
	{
		Beam result = findBeamNear(point);
		if (result != null)
			return result;
		else
		{
			TNode node = FrameHelper.document.findNodeNear(point);
			if (node == null)
				return null;
			List beams = node.connectedMembers();
			if (beams.size() > 0)
			    return (Beam)beams.get(0);
            return null;
		}
	}

	/**
	 * A node is kept when some beam starts or ends at its position, compared with
	 * FrameHelper.isSamePoint rather than by identity. Nodes are gathered first and removed
	 * afterwards, because removing from nodes while iterating it would throw
	 * ConcurrentModificationException.
	 */
	public final void removeUnusedNodes()
	{
		List nodesToRemove = new ArrayList();
		for (TNode node : nodes)
		{
			boolean connected = false;
			for (Beam beam : beams)
			{
				if (FrameHelper.isSamePoint(beam.startNode, node) || FrameHelper.isSamePoint(beam.endNode, node))			
				{
					connected = true;
					break;			
				}
			}
			if (!connected)
				nodesToRemove.add(node);
		}
		for (TNode node : (List<TNode>) nodesToRemove)
		{
			nodes.remove(node);
		}
	}

	/**
	 * Writes the structure passed as the "FrameDesignxmlStructure" extra to the working project
	 * file, calls FrameHelper.restoreBackup, redraws and stores the "CloudConstructID" extra, or
	 * an empty id. An intent without the structure extra changes nothing, and any exception is
	 * ignored.
	 */
	public final void loadFromIntent(Intent mainIntent)
	{
		try
		{
			if (mainIntent.hasExtra("FrameDesignxmlStructure"))
			{
				FileUtils.writeFile(FileUtils.getWorkingProjectFile(), mainIntent.getExtras().getString("FrameDesignxmlStructure"));
				FrameHelper.restoreBackup();
				FrameHelper.view.invalidate();
				FrameHelper.document.setCloudConstructId(mainIntent.hasExtra("CloudConstructID") ? mainIntent.getExtras().getString("CloudConstructID") : "");
			}			
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Returns the nearest annotation within 20 × FrameHelper.scale of the point, or null; the
	 * search works as in findBeamNear, and null is also returned while construction is hidden.
	 */
	public final TAnnotation findAnnotationNear(PointF point) {
		if (showConstruction_save)
		{
			double zoom = FrameHelper.view.scale;
			TAnnotation result = null;
			double minimalDistance = 1000000;

			for (TAnnotation annotation : annotations)
			{
				double d = annotation.distance(point);
				if (d < minimalDistance)
				{
					if (d <= 20.0 * FrameHelper.scale)
					{
						minimalDistance = d;
						result = annotation;
					}
					else
					{
						minimalDistance = d;
					}
				}					
			}
			return result;
		}
		else
			return null;
	}

	/**
	 * Returns the nearest formula within 20 × FrameHelper.scale of the point, or null, by the same
	 * rule as findAnnotationNear.
	 */
	public final TFormula findFormulaNear(PointF point) {
		if (showConstruction_save)
		{
			double zoom = FrameHelper.view.scale;
			TFormula result = null;
			double minimalDistance = 1000000;

			for (TFormula formula : formulas)
			{
				double d = formula.distance(point);
				if (d < minimalDistance)
				{
					if (d <= 20.0 * FrameHelper.scale)
					{
						minimalDistance = d;
						result = formula;
					}
					else
					{
						minimalDistance = d;
					}
				}					
			}
			return result;
		}
		else
			return null;
	}

    /**
     * Stores the id and saves at once through FrameHelper.saveDocument(false, false); a null
     * argument leaves the stored id unchanged and nothing is saved.
     */
    public final void setCloudConstructId(String mCloudConstructID_save) {
		if ((mCloudConstructID_save != "") && (mCloudConstructID_save != null))
		{
			CloudConstructID_save = mCloudConstructID_save;
			FrameHelper.saveDocument(false, false);
		}
	}

	/**
	 * The first loop ends only if Beam.delete takes the beam out of beams. Formulas, sections,
	 * load case definitions and combinations are kept; each load case loses its loads and its bars
	 * and nodes lists.
	 */
	public final void clearAll() {
		while (beams.size() > 0)
		{
			beams.get(0).delete();
		}
		while (nodes.size() > 0)
		{
			nodes.remove(0);
		}

		nodes.clear();
		beams.clear();
		annotations.clear();

		FrameHelper.view.invalidate();

		for (LoadCase loadCase : loadCases)
		{
			loadCase.loads.clear();
			loadCase.bars.clear();
			loadCase.nodes.clear();			
			loadCase.loads.clear();
		}
	}

	/**
	 * While the view reports dragging, nothing is merged. Otherwise, of two nodes whose x and y
	 * both differ by less than 0.000001 the lower-index node is kept, and every beam end that
	 * referred to the other is pointed at it. Counting j down from the end keeps the positions of
	 * nodes still to be compared unchanged after a removal.
	 */
	public final void mergeCoincidentNodes() {
		if (!FrameHelper.view.isDragging())
		{
			for (int i = nodes.size() - 1; i >= 0; i--)
			{
				TNode currentNode = nodes.get(i);
				for (int j = nodes.size() - 1; j > i; j--)
				{		
					TNode otherNode = nodes.get(j);
					if ((currentNode != otherNode) && (Math.abs(currentNode.x - otherNode.x) < 0.000001) &&
							(Math.abs(currentNode.y - otherNode.y) < 0.000001))
					{
						nodes.remove(otherNode);

						for (Beam beam : beams)
						{
							if (beam.startNode == otherNode) 
								beam.startNode = currentNode;
							if (beam.endNode == otherNode)
								beam.endNode = currentNode;
						}
					}
				}
			}
		}
	}

	/**
	 * container must hold Beam objects. Nodes are collected without duplicates, so a node shared
	 * by two beams is rotated once; two beams meeting at one node rotate three nodes. Each node is
	 * turned about origin by rotationRadians.
	 */
	final void rotateNodes(List container, double rotationRadians) {

		List<TNode> allNodes2 = new ArrayList<>();
		List<Beam> allBeams2 = container;

		for (Beam currentBeam2 : allBeams2)
		{
			if (!allNodes2.contains(currentBeam2.startNode)) 
				allNodes2.add(currentBeam2.startNode);
			if (!allNodes2.contains(currentBeam2.endNode)) 
				allNodes2.add(currentBeam2.endNode);
		}

		for (TNode node : allNodes2)
		{
			node.set(FrameHelper.rotatePointAbout(origin, node.x, node.y, rotationRadians));
		}
	}

	/**
	 * Draws chains of dimensions between the distinct x and y positions of visible nodes: an inner
	 * chain between neighbouring positions and an outer one for the overall size.
	 */
	public final void drawGrid() {
		if (nodes.size() < 2)
			return;
		ArrayList xPositions = new ArrayList();
		ArrayList yPositions = new ArrayList();

		for (TNode node : nodes)
		{
			if (node.isVisible()) 
			{
				xPositions.add(node.x);
				yPositions.add(node.y);
			}

			// Each visible node adds two entries, so collection stops after the eleventh visible
			// node.
			if (xPositions.size() + yPositions.size() > 20)
				break;
		}

		// With no visible node the lists are empty and the get(0) calls below would throw.
		if (xPositions.size() + yPositions.size() == 0)
			return;

		// A HashSet drops repeated coordinates before sorting, so three nodes at x 0, 0 and 5 give
		// a single dimension of 5.
		HashSet h = new HashSet(xPositions);
		xPositions.clear();
		xPositions.addAll(h);
		Collections.sort(xPositions);

		h = new HashSet(yPositions);
		yPositions.clear();
		yPositions.addAll(h);
		Collections.sort(yPositions);

		// The inner chain lies drawingSpace_save plus 10 × FrameHelper.scale screen pixels
		// (converted to model units through the view scale) from the smallest y or x; the outer
		// chain lies a further 1.5 text heights out.
		float inwardOffset = (float)drawingSpace_save + (float)(10 * FrameHelper.scale/ FrameHelper.view.scale);
		float outwardOffset = inwardOffset + (float) (FrameHelper.textSize * 1.5F/ FrameHelper.view.scale);

		for (int i = 1; i < xPositions.size(); i++)
		{
			PointF point = new PointF((Float)xPositions.get(i-1), (Float)yPositions.get(0) - inwardOffset);
			FrameHelper.view.drawDimension(point, (Float)xPositions.get(i) - (Float)xPositions.get(i-1), 0, 0);
		}
		PointF  point = new PointF((Float)xPositions.get(0), (Float)yPositions.get(0) - outwardOffset);
		FrameHelper.view.drawDimension(point, (Float)xPositions.get(xPositions.size() - 1) - (Float)xPositions.get(0), 0, 0);

		for (int i = 1; i < yPositions.size() ; i++)
		{
			PointF point2 = new PointF((Float)xPositions.get(0) - inwardOffset, (Float)yPositions.get(i-1));
			FrameHelper.view.drawDimension(point2, (Float)yPositions.get(i) - (Float)yPositions.get(i-1), Math.PI / 2, 0);		
		}
		point = new PointF((Float)xPositions.get(0) - outwardOffset, (Float)yPositions.get(0) );
		FrameHelper.view.drawDimension(point, (Float)yPositions.get(yPositions.size() - 1) - (Float)yPositions.get(0), Math.PI / 2, 0);

	}

	/**
	 * Finds the support nearest the point among all beams' hinges, by the same
	 * nearest-within-limit rule as findBeamNear but with a limit of 20 × FrameHelper.scale in
	 * screen units. Each support symbol is approximated by line segments, and the distance to a
	 * segment AB is |PA| + |PB| − |AB|, which is 0 on the segment: for A (0,0), B (2,0) and P
	 * (1,1) it is about 0.83.
	 */
	public final Support findSupportNear(PointF selectionPoint) {
		Support result = null;
		if (!showSupports_save) 
			return result;
		if (!showConstruction_save)
			return result;

		double zoom = FrameHelper.view.scale;
		double minimalDistance = 1000000;
		for (Beam beam : beams)
		{
			for (Support hinge : beam.hinges)
			{
				double d = 0;
				// Supports on disabled beams get a distance of 1000000, which is never below
				// minimalDistance, so they are never chosen.
				if (!hinge.beam.enabled)
					d = 1000000;
				else
				{
					PointF nodePoint = hinge.getPosition();
					if (hinge.type_save == SupportType.stExtraFemLoc)
					{
						// For this type the outline is a line through the support position,
						// reaching drawingSpace_save to either side, a quarter turn from the
						// member.
						PointF node1 = FrameHelper.rotatePointAbout(nodePoint, nodePoint.x + FrameHelper.document.drawingSpace_save, nodePoint.y, hinge.beam.getAngle() + Math.PI / 2);
						PointF node2 = FrameHelper.rotatePointAbout(nodePoint, nodePoint.x + FrameHelper.document.drawingSpace_save, nodePoint.y, hinge.beam.getAngle() - Math.PI / 2);
						d = FrameHelper.distance(selectionPoint, node1) + FrameHelper.distance(selectionPoint, node2) - FrameHelper.distance(node1, node2);						
					}
					else if (hinge.type_save == SupportType.stInternalHinge)
					{
						d = FrameHelper.distance(nodePoint, selectionPoint);
					}
					else if ((hinge.type_save == SupportType.stHinge) || (hinge.type_save == SupportType.stHingeRoller))
					{
						// Hinges are approximated as a triangle: two legs of drawingSpace_save / 4
						// at ±45° from the support rotation and the base between their ends; the
						// smallest of the three distances counts.
						PointF node1 = (FrameHelper.rotatePointAbout(nodePoint, nodePoint.x + FrameHelper.document.drawingSpace_save / 4, nodePoint.y, hinge.getRotation() - Math.PI / 4));
						PointF node2 = (FrameHelper.rotatePointAbout(nodePoint, nodePoint.x + FrameHelper.document.drawingSpace_save / 4, nodePoint.y, hinge.getRotation() + Math.PI / 4));

						double d1 = FrameHelper.distance(selectionPoint, nodePoint) + FrameHelper.distance(selectionPoint, node1) - FrameHelper.distance(nodePoint, node1);
						double d2 = FrameHelper.distance(selectionPoint, nodePoint) + FrameHelper.distance(selectionPoint, node2) - FrameHelper.distance(nodePoint, node2);
						double d3 = FrameHelper.distance(selectionPoint, node1) + FrameHelper.distance(selectionPoint, node2) - FrameHelper.distance(node1, node2);

						d = Math.min(Math.min(d1, d2), d3);
					}
					else if ((hinge.type_save == SupportType.stFixed) || (hinge.type_save == SupportType.stFixedRoller) ||
							(hinge.type_save == SupportType.stSpring))
					{
						// Fixed, fixed-roller and spring supports use a bar of length 2/5 ×
						// drawingSpace_save across the support position, a parallel bar shifted
						// from it and the two lines joining their ends.
						PointF node1 = (FrameHelper.rotatePointAbout(nodePoint, nodePoint.x, nodePoint.y -  FrameHelper.document.drawingSpace_save / 5, hinge.getRotation()));
						PointF node2 = (FrameHelper.rotatePointAbout(nodePoint, nodePoint.x, nodePoint.y +  FrameHelper.document.drawingSpace_save / 5, hinge.getRotation()));

						double d1 = FrameHelper.distance(selectionPoint, node1) + FrameHelper.distance(selectionPoint, node2) - FrameHelper.distance(node1, node2);
						PointF node3 = (FrameHelper.rotatePointAbout(node1, node1.x, node1.y + FrameHelper.document.drawingSpace_save / 4, hinge.getRotation() - Math.PI / 4));
						PointF node4 = (FrameHelper.rotatePointAbout(node2, node2.x, node2.y + FrameHelper.document.drawingSpace_save / 4, hinge.getRotation() - Math.PI / 4));

						double d2 = FrameHelper.distance(selectionPoint, node3) + FrameHelper.distance(selectionPoint, node4) - FrameHelper.distance(node3, node4);
						double d3 = FrameHelper.distance(selectionPoint, node1) + FrameHelper.distance(selectionPoint, node3) - FrameHelper.distance(node1, node3);
						double d4 = FrameHelper.distance(selectionPoint, node2) + FrameHelper.distance(selectionPoint, node4) - FrameHelper.distance(node2, node4);
						d = Math.min(Math.min(Math.min(d1, d2), d3), d4);

						Paint paint1 = new Paint();

						FrameHelper.view.drawLineAt(node1,  FrameHelper.document.drawingSpace_save / 6, -1, paint1);
						FrameHelper.view.drawLineAt(node2,  FrameHelper.document.drawingSpace_save / 6, -1, paint1);	
						FrameHelper.view.drawLineAt(node3,  FrameHelper.document.drawingSpace_save / 6, -1, paint1);
						FrameHelper.view.drawLineAt(node4,  FrameHelper.document.drawingSpace_save / 6, -1, paint1);	

					}
					else
					{
						// Any other type is a single line of drawingSpace_save / 4 along the
						// support rotation.
						PointF node = (FrameHelper.rotatePointAbout(nodePoint, nodePoint.x + FrameHelper.document.drawingSpace_save / 4, nodePoint.y, hinge.getRotation()));
						d = FrameHelper.distance(selectionPoint, nodePoint) + FrameHelper.distance(selectionPoint, node) - FrameHelper.distance(nodePoint, node);
					}
					// A hit reported by the support itself counts as distance 0; otherwise the
					// model distance is multiplied by the view scale to compare it in screen
					// units.
					if (hinge.hitTest(selectionPoint))
						d = 0;
					else
						d *= zoom;
				}

				if (d < minimalDistance)
				{
					if (d <= 20.0 * FrameHelper.scale)
					{
						minimalDistance = d;
						result = hinge;
					}
					else
					{
						minimalDistance = d;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns the first node in list order whose hitTest passes at the current zoom, not
	 * necessarily the nearest one.
	 */
	public final TNode findNodeNear(PointF point) {
		double zoom = FrameHelper.view.scale;

		for (TNode node : nodes)
		{
			if (node.hitTest(point, zoom))
				return node;	
		}
		return null;
	}

	/**
	 * Builds a new list with the supports of every beam, in beam order.
	 */
	public final ArrayList<Support> getAllConnections() {
		ArrayList<Support> result = new ArrayList<Support>();
		for (Beam beam : beams)
		{
			result.addAll(beam.hinges);
		}
		return result;
	}

	/**
	 * Draws the reaction forces and the member diagrams of loadCase. Member values come from the
	 * member end forces and the node displacements of the last calculation, with closed-form
	 * expressions along each member for a linearly varying load.
	 */
	public final void drawResults(LoadCase loadCase) 
	{
		if (FrameHelper.document.selectedBeam != null)
			return;

		// A calculation is started before any drawing; executeOnExecutor with
		// THREAD_POOL_EXECUTOR, from API 14 on, runs it on the pool instead of the serial default
		// executor.
		if ((showResults_save) && (needsRecalculation) && (!busy))
		{
			resultsTask.cancel(true);
			resultsTask = new CalculationTask();
			if (Build.VERSION.SDK_INT >= 14) 
				resultsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
			else
				resultsTask.execute(this);		
		}

		if (busy)
			return;

		try
		{
			paint.setTextSize(FrameHelper.textSize);
			paint.setStyle(Paint.Style.FILL);
			float w = 1.2f * FrameHelper.scale;

			// The suffix-2 values are scale factors, which stay 1 until the first pass ends; the
			// suffix-3 values are maxima of absolute values, starting at -1 so that any value,
			// even 0, replaces them.
			double ux2 = 1, uz2 = 1, utot2 = 1, m2 = 1, n2 = 1, v2 = 1, phi2 = 1, sigmaTot2 = 1;
			double ux3 = -1, uz3 = -1, utot3 = -1, m3 = -1, phi3 = -1;
			double n3 = -1, v3 = -1;
			double sigmaTot3 = 0;

			for (int i2 = 0; i2 <= 1; i2++) //twee fases: eerst zoeken naar de maatgevende locaties, dan om deze op te schalen
			{	
				// Each factor maps the largest value onto drawingSpace_save: with m3 = 50 and
				// drawingSpace_save 2, m2 = 0.04, so a moment of 50 is drawn 2 model units from
				// the member. A maximum of 0 or less keeps the factor at 1.
				if (i2 == 1)
				{
					if (m3 > 0) 
						m2 = drawingSpace_save / m3;
					else 
						m2 = 1;

					if (ux3 > 0) 
						ux2 = drawingSpace_save / ux3;
					else 
						ux2 = 1;

					if (uz3 > 0) 
						uz2 = drawingSpace_save / uz3;
					else 
						uz2 = 1;

					if (utot3 > 0) 
						utot2 = drawingSpace_save / utot3;
					else 
						utot2 = 1;

					if (phi3 > 0) 
						phi2 = drawingSpace_save / phi3;
					else
						phi2 = 1;

					if (sigmaTot3 > 0) 
						sigmaTot2 = drawingSpace_save / sigmaTot3;
					else
						sigmaTot2 = 1;

					if (v3 > 0) 
						v2 = drawingSpace_save / v3;
					else 
						v2 = 1;

					if (n3 > 0) 
						n2 = drawingSpace_save / n3;
					else 
						n2 = 1;
				}

				// Reactions are drawn only in the second pass. All three components are scaled by
				// the largest of the three maxima, so a reaction of that size gets an arrow of
				// drawingSpace_save.
				if ((showReactionForces_save) && (i2 == 1))
				{
					double maxForce = Math.max(Math.max(loadCase.maxReactionX, loadCase.maxReactionZ), loadCase.maxReactionMoment);

					for (Support support : getAllConnections())
					{
						try
						{
							if ((support.beam.enabled) && (support.type_save != SupportType.stInternalHinge) && (support.type_save != SupportType.stExtraFemLoc))
							{
								double rotation;
								if (support.showGlobalReactions_save)
									rotation = 0;
								else
									rotation = support.getRotation();

								// nodeForces holds three values per node: x, z and moment. A node
								// missing from loadCase.nodes gives index -1; the resulting
								// exception is caught and that support is skipped.
								int nodeNumber = loadCase.nodes.indexOf(support.node);
								// The reaction is turned from the node's supportRotation angle into the
								// support frame, or into the global frame when
								// showGlobalReactions_save is set.
								double Rx = loadCase.nodeForces[nodeNumber * 3 + 0] * Math.cos(support.node.supportRotation - rotation)
										+ loadCase.nodeForces[nodeNumber * 3 + 1] * Math.sin(support.node.supportRotation - rotation);
								double arrowLengthX = drawingSpace_save * (Rx / maxForce);
								// Components below 0.001 in size get no arrow and no label.
								if (Math.abs(Rx) >= 0.001)
								{
									paint.setColor(ColorSettings.colorResultsRx);
									paint.setStrokeWidth(4);
									FrameHelper.view.drawArrowHead(support.node, arrowLengthX, rotation, paint);
									paint.setStrokeWidth(0);

									// The padding spaces keep the text clear of the node; the
									// measured pixel width is divided by the view scale to get a
									// model length.
									String forceText = "    Rx="+FrameHelper.formatValue(Math.abs(Rx), FrameHelper.forcePrecision, FrameHelper.forceUnit, FrameHelper.showUnitsInForces)+ "    ";
									double textLength = paint.measureText(forceText) / FrameHelper.view.scale;

									// The text runs in the force direction. When its cosine is
									// negative it would read upside down, so it is turned half a
									// turn and started its own length back, keeping it beside the
									// node.
									double textRotation = (Rx > 0) ? rotation : Math.PI + rotation;
									if (Math.cos(textRotation) >= 0)
										FrameHelper.view.drawRotatedText(forceText, 
											support.node.x, 
											support.node.y + 2.0 * FrameHelper.scale / FrameHelper.view.scale,
											textRotation, 
											paint); 
									else
									{
										textRotation = textRotation + Math.PI;
										PointF rotatedPoint = FrameHelper.rotatePointAbout(support.node, 
																					support.node.x - textLength, 
																					support.node.y + 2.0 * FrameHelper.scale / FrameHelper.view.scale, 
																					textRotation);
										FrameHelper.view.drawTextAt(forceText, 
											rotatedPoint, 
											textRotation, 
											paint);
									}
								}

								// The other component of the same rotation, drawn as an arrow a
								// quarter turn from the reaction frame's x direction.
								double Rz = loadCase.nodeForces[nodeNumber * 3 + 1] * Math.cos(support.node.supportRotation - rotation) 
									- loadCase.nodeForces[nodeNumber * 3 + 0] * Math.sin(support.node.supportRotation - rotation);
								double arrowLengthZ = -Rz / maxForce * drawingSpace_save;
								if (Math.abs(Rz) >= 0.001)
								{
									paint.setColor(ColorSettings.colorResultsRz);
									paint.setStrokeWidth(4);
									FrameHelper.view.drawArrowHead(support.node, arrowLengthZ, Math.PI / 2 + rotation, paint);
									paint.setStrokeWidth(0);
									String forceText = "    Rz="+FrameHelper.formatValue(Math.abs(Rz), FrameHelper.forcePrecision, FrameHelper.forceUnit, FrameHelper.showUnitsInForces)+ "    ";
									double textLength = paint.measureText(forceText) / FrameHelper.view.scale;
									double textRotation = (Rz > 0) ? -Math.PI / 2 + rotation : Math.PI / 2 + rotation;
									if (Math.cos(textRotation) >= 0)
										FrameHelper.view.drawRotatedText(forceText, 
											support.node.x, 
											support.node.y + 2.0 * FrameHelper.scale / FrameHelper.view.scale, 
											textRotation, 
											paint);
									else
									{
										textRotation = textRotation + Math.PI;
										PointF rotatedPoint = FrameHelper.rotatePointAbout(support.node, 
																					support.node.x - textLength, 
																					support.node.y + 2.0 * FrameHelper.scale / FrameHelper.view.scale, 
																					textRotation);
										FrameHelper.view.drawTextAt(forceText, 
											rotatedPoint, 
											textRotation, 
											paint);
									}
								}

								// The moment is used as it is, without rotation, and shown as a
								// half circle whose radius at maxForce is half of
								// drawingSpace_save; its sign picks which half is drawn.
								double Rm = (loadCase.nodeForces[nodeNumber * 3 + 2]);
								if (Math.abs(Rm) >= 0.001)
								{
									double radius = Rm/ maxForce * drawingSpace_save / 2;												
									paint.setStyle(Paint.Style.STROKE);
									paint.setStrokeWidth(4);
									paint.setColor(ColorSettings.colorResultsRmx);
									paint.setStrokeWidth(2);
									if (radius > 0)
										FrameHelper.view.drawArc(support.node, Math.abs(radius), Math.PI * 2, -Math.PI, paint);
									else 
										FrameHelper.view.drawArc(support.node, Math.abs(radius), Math.PI, Math.PI, paint);
									paint.setStrokeWidth(0);
									FrameHelper.view.drawRotatedText("    M="+FrameHelper.formatValue(Rm, FrameHelper.forcePrecision, FrameHelper.momentUnit, FrameHelper.showUnitsInForces), support.node.x + Math.abs(radius) / 2, support.node.y - Math.abs(radius), -Math.PI / 4, paint);
								}
							}
						}
						catch (Exception e)
						{

						}
					}
				}

				paint.setStyle(Paint.Style.FILL);
				// Sample spacing in screen pixels, read from the "op_ResultsDisplayPrecision"
				// setting; a missing or non-numeric value leaves 10, and the result is clamped to
				// the range 1–200.
				double precision = 10;

				try
				{
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(FrameHelper.view.getContext());
					precision = Double.valueOf(settings.getString("op_ResultsDisplayPrecision", "10"));
				}
				catch (Exception e)
				{
				}
				precision = Math.min(Math.max(precision, 1), 200);
				double maxBeamLength = 0;

				for (BeamSegment beamInfo : loadCase.bars)
				{
					Path utotPath = new Path();

					double beamLength = beamInfo.getLength();
					// The longest bar is tracked for all bars, including those skipped below, for
					// the large-deformation warning.
					maxBeamLength = Math.max(beamLength, maxBeamLength);

					// Bars of disabled or inactive beams, bars shorter than 5 × FrameHelper.scale
					// on screen and, while some beams are selected, bars of unselected beams are
					// skipped.
					if ((beamInfo.parentBeam.enabled) && (beamInfo.parentBeam.amIActive_save) && (beamLength > 5.0 * FrameHelper.scale / FrameHelper.view.scale)
							&& ((FrameHelper.view.selectedBeams.size() == 0) || (FrameHelper.view.selectedBeams.contains(beamInfo.parentBeam)))) {

						// Positions of the end nodes in loadCase.nodes; they index the node
						// displacement array.
						int startIndex = loadCase.nodes.indexOf(beamInfo.startNode);
						int endIndex = loadCase.nodes.indexOf(beamInfo.endNode);
						PointF utot_previous = null;

						float oldprogress = beamInfo.startNode.x;
						double oldutot = 0, oldns = 0, oldv = 0, oldux = 0, olduz = 0, oldm = 0, oldphi = 0;

						// As used below, a1 enters the axial force, b1 is the moment at the start
						// and b2 the moment at the end.
						double a1 = beamInfo.endForces[0];
						double b1 = beamInfo.endForces[1];
						double b2 = beamInfo.endForces[2];

						PointF end = new PointF();
						end.set(beamInfo.startNode);
						PointF oldresultantPoint = new PointF();

						// The screen length of the bar divided by the pixel spacing: a bar 300
						// pixels long on screen with FrameHelper.scale 1 and precision 10 gets 30
						// segments, clamped to the range 1–50.
						int segments = (int) Math.round(beamLength / (FrameHelper.scale * precision / FrameHelper.view.scale));
						segments = Math.min(Math.max(segments, 1), 50);

						boolean hasMemberLoads = beamInfo.hasLoads();

						// The first pass only estimates the maxima: with no member loads and no
						// displacement diagram shown the values are linear, so the two ends
						// suffice; otherwise the midpoint is sampled as well.
						if ((i2 == 0) && (!hasMemberLoads) && (!showutot_save) && (!showuz_save) && (!showux_save) && (!showPhi_save))
							segments = 1;
						else if (i2 == 0)
							segments = 2;

						// Per-segment change of the axial (normalLoad) and transverse (shearLoad)
						// load between their start size size_save and end size size2_save.
						double diffV = (beamInfo.normalLoad.size2_save - beamInfo.normalLoad.size_save) / segments;
						double diffN = (beamInfo.shearLoad.size2_save - beamInfo.shearLoad.size_save) / segments;

						// Constant shear term from the end moments and a trapezoidal transverse
						// load, whose resultant share is (1/3 q1 + 1/6 q2) × L. For a uniform q =
						// 10 over L = 4 that term is 20.
						double M1b = (b2 - b1) / beamLength - (1.0 / 3 * beamInfo.shearLoad.size_save + 1.0 / 6 * beamInfo.shearLoad.size2_save) * beamLength;
						// nodeDisplacements holds three values per node: two displacements and a rotation.
						// The rotation is read here as the start rotation.
						double M2b = loadCase.nodeDisplacements[startIndex * 3 + 2];

						// With a hinge at the start only, the start rotation is worked back from
						// the end node's rotation by integrating the curvature over the length,
						// since the node's own rotation need not match the member's there.
						if ((beamInfo.startHinge != null) && (beamInfo.endHinge == null)) {
							double endShear = (b1 - b2) / beamLength - (1.0 / 3 * beamInfo.shearLoad.size2_save + 1.0 / 6 * beamInfo.shearLoad.size_save) * beamLength;
							double endRotation = loadCase.nodeDisplacements[endIndex * 3 + 2];
							double flexibility = 1.0 / beamInfo.section.getFlexuralRigidity();
							M2b = endRotation - (endShear / 2.0 * Math.pow(beamLength, 2.0) + b2 * beamLength
									+ 4.0 * (1.0 / 30 * beamInfo.shearLoad.size2_save + 1.0 / 120 * beamInfo.shearLoad.size_save) * Math.pow(beamLength, 3.0)) * flexibility;
						} else if ((beamInfo.startHinge != null) && (beamInfo.endHinge != null)) {
							double Cm = -0.5 / beamInfo.section.getFlexuralRigidity() * (M1b / 2.0 * Math.pow(beamLength, 2.0)
									+ 4.0 * (1.0 / 30 * beamInfo.shearLoad.size_save + 1.0 / 120 * beamInfo.shearLoad.size2_save) * Math.pow(beamLength, 3.0));

							PointF endPointRotated2 = new PointF((float) loadCase.nodeDisplacements[endIndex * 3 + 0], (float) loadCase.nodeDisplacements[endIndex * 3 + 1]);
							PointF startPointRotated2 = new PointF((float) loadCase.nodeDisplacements[startIndex * 3 + 0], (float) loadCase.nodeDisplacements[startIndex * 3 + 1]);
							double newAngle = (FrameHelper.angleOf(startPointRotated2, endPointRotated2)) + beamInfo.getAngle();
							M2b = Cm - FrameHelper.distance(startPointRotated2, endPointRotated2) * Math.sin(newAngle) / beamLength;
						}

						// Supports of type stExtraFemLoc at the member start (end still holds the
						// start point here) receive the start values b1, M1b and a1 in their
						// extraOffset fields.
						for (Support s : beamInfo.parentBeam.hinges) {
							if ((s.type_save == SupportType.stExtraFemLoc) && FrameHelper.isSamePoint(s.getPosition(), end)) {
								s.extraOffsetX = b1;
								s.extraOffsetZ = M1b;
								s.extraOffsetPhi = a1;
							}
						}

						// maxima within this member, used to label the extreme values
						double beamMaxM = -1, beamMaxUtot = -1, beamMaxUx = -1, beamMaxUz = -1, beamMaxPhi = -1, beamMaxSigma = -1;

						// Cutting the member into segments parts gives segments + 1 samples. At the first sample all previous
						// values are 0 and the previous point is the member start.
						for (double sample = 0; sample <= segments; sample++) {
							// progress is the distance from the member start, relProgress its
							// fraction: with 4 segments over a length of 6, sample 1 gives 1.5 and
							// 0.25.
							double progress = sample / segments * beamLength;
							double relProgress = sample / segments;

							// The previous point is saved before end moves on, so each
							// drawLabelledValue call spans one segment.
							oldresultantPoint.set(end);
							end = beamInfo.pointAt(relProgress);

							double V, M, N, transverseLoadHere;
							// With member loads V grows with the mean of the start load and the
							// local load, M gains a quadratic term and N changes with the axial
							// load; without loads V and N are constant and M is linear.
							if (hasMemberLoads) {
								double axialLoadHere = diffV * sample + beamInfo.normalLoad.size_save;
								transverseLoadHere = beamInfo.shearLoad.size_save + diffN * sample;
								V = M1b + (beamInfo.shearLoad.size_save + transverseLoadHere) * progress / 2.0;
								M = M1b * progress + b1 + 0.5 * (2.0 / 3 * beamInfo.shearLoad.size_save + 1.0 / 3 * transverseLoadHere) * Math.pow(progress, 2.0);
								N = -(a1 - (axialLoadHere + beamInfo.normalLoad.size_save) * progress / 2.0);
							} else {
								M = b1 + M1b * progress;
								N = -a1;
								V = M1b;
								transverseLoadHere = 0;
							}

							double angle = beamInfo.getAngle();
							double cosa = Math.cos(angle - beamInfo.startNode.supportRotation);
							double sina = Math.sin(angle - beamInfo.startNode.supportRotation);
							double cosb = Math.cos(angle - beamInfo.endNode.supportRotation);
							double sinb = Math.sin(angle - beamInfo.endNode.supportRotation);

							// Only the start's transverse displacement is used; along the member,
							// uz follows from it, the start rotation and the curvature.
							double startUX = loadCase.nodeDisplacements[startIndex * 3 + 0] * cosa - loadCase.nodeDisplacements[startIndex * 3 + 1] * sina;
							double endUX = cosb * loadCase.nodeDisplacements[endIndex * 3 + 0] - sinb * loadCase.nodeDisplacements[endIndex * 3 + 1];
							double startUZ = sina * loadCase.nodeDisplacements[startIndex * 3 + 0] + cosa * loadCase.nodeDisplacements[startIndex * 3 + 1];

							// Axial displacement is interpolated linearly between the member ends.
							// Each end value is first turned from the node's supportRotation angle into the
							// member direction.
							double ux = startUX + (endUX - startUX) * relProgress;
							double uz, phi;
							// uz integrates the curvature M / EI twice from the start, and phi
							// once, each beginning from startUZ and the start rotation M2b;
							// flexibility is 1 / EI.
							if (hasMemberLoads) {
								uz = startUZ - M2b * progress - 1.0 / beamInfo.section.getFlexuralRigidity() * (0.5 * b1 * Math.pow(progress, 2.0)
										+ M1b / 6.0 * Math.pow(progress, 3.0) + (1.0 / 30 * beamInfo.shearLoad.size_save + 1.0 / 120 * transverseLoadHere) * Math.pow(progress, 4.0));
								double flexibility = 1.0 / beamInfo.section.getFlexuralRigidity();
								double Q = b1 * progress + M1b / 2.0 * Math.pow(progress, 2.0);
								phi = -M2b - ((transverseLoadHere * (1.0 / 120) + 1.0 / 30 * beamInfo.shearLoad.size_save) * 4.0 * Math.pow(progress, 3.0) + Q) * flexibility;
							} else {
								uz = startUZ - M2b * progress - 1.0 / beamInfo.section.getFlexuralRigidity()
										* (0.5 * b1 * Math.pow(progress, 2.0) + M1b / 6.0 * Math.pow(progress, 3.0));
								phi = -M2b - 1.0 / beamInfo.section.getFlexuralRigidity() * (b1 * progress + M1b / 2.0 * Math.pow(progress, 2.0));
							}

							double utot = Math.sqrt(Math.pow(ux, 2) + Math.pow(uz, 2));

							// Utilisation ratios, the stress divided by sigmau, with sigmau / √3
							// as the limit in shear; drawLabelledValue turns a segment red at 1 or
							// more.
							double sigmaM = (Math.abs(1000000.0 * M * scale / beamInfo.section.Wyel_dim_mm3_save / beamInfo.section.sigmau_dim_MPa_save));
							double sigmaV = (Math.abs(1000.0 * V * scale / beamInfo.section.Avzel_dim_mm2_save / (beamInfo.section.sigmau_dim_MPa_save / (float) Math.sqrt(3.0F))));
							double sigmaN = (Math.abs(1000.0 * N * scale / beamInfo.section.A_dim_mm2_save / beamInfo.section.sigmau_dim_MPa_save));

							double sigmaMT = 1000000.0 * M / beamInfo.section.Wyel_dim_mm3_save;
							double sigmaVT = 1000.0 * V / beamInfo.section.Avzel_dim_mm2_save;
							double sigmaNT = 1000.0 * N / beamInfo.section.A_dim_mm2_save;

							// The governing stress is the larger of bending plus axial and shear
							// plus axial, each taken in absolute value.
							double sigmaTotal = Math.max(Math.abs(sigmaMT) + Math.abs(sigmaNT), Math.abs(sigmaVT) + Math.abs(sigmaNT));
							double sigmaVM = sigmaTotal / beamInfo.section.sigmau_dim_MPa_save;

							// The first pass only updates the global maxima and draws nothing.
							if (i2 == 0) {
								v3 = Math.max(Math.abs(V), v3);
								m3 = Math.max(Math.abs(M), m3);
								n3 = Math.max(Math.abs(N), n3);
								ux3 = Math.max(Math.abs(ux), ux3);
								uz3 = Math.max(Math.abs(uz), uz3);
								utot3 = Math.max(utot3, utot);
								phi3 = Math.max(Math.abs(phi), phi3);
								sigmaTot3 = Math.max(sigmaTotal, sigmaTot3);
								continue;
							}

							// These are maxima so far along this member, so drawLabelledValue
							// marks a value that reached the running maximum.
							beamMaxM = Math.max(Math.abs(M), beamMaxM);
							beamMaxUx = Math.max(Math.abs(ux), beamMaxUx);
							beamMaxUz = Math.max(Math.abs(uz), beamMaxUz);
							beamMaxUtot = Math.max(Math.abs(utot), beamMaxUtot);
							beamMaxPhi = Math.max(Math.abs(phi), beamMaxPhi);
							beamMaxSigma = Math.max(Math.abs(sigmaTotal), beamMaxSigma);

							try {
								// When displacements are converted (factor other than 1) they get
								// two decimals, otherwise none.
								int decimals = 0;
								if (FrameHelper.displacementFactor != 1)
									decimals = 2;

								if (showux_save)
									drawLabelledValue(showux_save, paint, ColorSettings.colorResultsUx, w, 1000, ux, oldux, ux3, beamMaxUx, ux2, FrameHelper.displacementFactor,
											oldresultantPoint, end, beamInfo, angle, 0, oldprogress, sample, segments, decimals, FrameHelper.showUnitsInResults ? FrameHelper.displacementUnit : "");
								if (showuz_save)
									drawLabelledValue(showuz_save, paint, ColorSettings.colorResultsUz, w, 1000, uz, olduz, uz3, beamMaxUz, uz2, FrameHelper.displacementFactor,
											oldresultantPoint, end, beamInfo, angle, 0, oldprogress, sample, segments, decimals, FrameHelper.showUnitsInResults ? FrameHelper.displacementUnit : "");
								if (showPhi_save)
									drawLabelledValue(showPhi_save, paint, ColorSettings.colorResultsPhi, w, 1000, phi, oldphi, phi3, beamMaxPhi, phi2, 1,
											oldresultantPoint, end, beamInfo, angle, 0, oldprogress, sample, segments, decimals, FrameHelper.showUnitsInResults ? "E-3[rad]" : "E-3");
								if (showM_save)
									drawLabelledValue(showM_save, paint, ColorSettings.colorResultsM, w, 1, M, oldm, m3, beamMaxM, m2, FrameHelper.momentFactor,
											oldresultantPoint, end, beamInfo, angle, sigmaM, oldprogress, sample, segments, FrameHelper.forcePrecision, FrameHelper.showUnitsInResults ? FrameHelper.momentUnit : "");
								if (showV_save)
									drawLabelledValue(showV_save, paint, ColorSettings.colorResultsV, w, 1, V, oldv, v3, 0, v2, FrameHelper.forceFactor,
											oldresultantPoint, end, beamInfo, angle, sigmaV, oldprogress, sample, segments, FrameHelper.forcePrecision, FrameHelper.showUnitsInResults ? FrameHelper.forceUnit : "");
								if (showN_save)
									drawLabelledValue(showN_save, paint, N > 0 ? ColorSettings.colorResultsN : ColorSettings.invertColor(ColorSettings.colorResultsN), w, 1, N, oldns, n3,
											0, n2, FrameHelper.forceFactor, oldresultantPoint, end, beamInfo, angle, sigmaN, oldprogress, sample, segments, FrameHelper.forcePrecision, FrameHelper.showUnitsInResults ? FrameHelper.forceUnit : "");

								// The stress diagrams reuse the M, V and N values and their scale
								// factors, so their shape matches the force diagram; the section
								// conversion only affects the labels.
								if (showSigmaM_save)
									drawLabelledValue(showSigmaM_save, paint, ColorSettings.colorResultsM, w, 1000000.0 / beamInfo.section.Wyel_dim_mm3_save, M, oldm, m3, beamMaxM, m2, FrameHelper.stressFactor,
											oldresultantPoint, end, beamInfo, angle, sigmaM, oldprogress, sample, segments, FrameHelper.forcePrecision, FrameHelper.showUnitsInResults ? FrameHelper.stressUnit : "");
								if (showSigmaV_save)
									drawLabelledValue(showSigmaV_save, paint, ColorSettings.colorResultsV, w, 1000.0 / beamInfo.section.Avzel_dim_mm2_save, V, oldv, v3, 0, v2, FrameHelper.stressFactor,
											oldresultantPoint, end, beamInfo, angle, sigmaV, oldprogress, sample, segments, FrameHelper.forcePrecision, FrameHelper.showUnitsInResults ? FrameHelper.stressUnit : "");

								if (showSigmaN_save)
									drawLabelledValue(showSigmaN_save, paint, N > 0 ? ColorSettings.colorResultsN : ColorSettings.invertColor(ColorSettings.colorResultsN), w, 1000.0 / beamInfo.section.A_dim_mm2_save, N, oldns, n3,
											0, n2, FrameHelper.stressFactor, oldresultantPoint, end, beamInfo, angle, sigmaN, oldprogress, sample, segments, FrameHelper.forcePrecision, FrameHelper.showUnitsInResults ? FrameHelper.stressUnit : "");
								// The previous total stress is rebuilt from the previous M, V and
								// N with the same rule as sigmaTotal.
								if (showSigmaTot_save) {
									double oldSigmaMT = 1000000.0 * oldm / beamInfo.section.Wyel_dim_mm3_save;
									double oldSigmaVT = 1000.0 * oldv / beamInfo.section.Avzel_dim_mm2_save;
									double oldSigmaNT = 1000.0 * oldns / beamInfo.section.A_dim_mm2_save;
									double oldsigmatot = Math.max(Math.abs(oldSigmaMT) + Math.abs(oldSigmaNT), Math.abs(oldSigmaVT) + Math.abs(oldSigmaNT));
									drawLabelledValue(showSigmaTot_save, paint, sigmaVM > 1 ? Color.RED : Color.GREEN, w, 1, sigmaTotal, oldsigmatot,
											sigmaTot3,
											0, sigmaTot2, FrameHelper.stressFactor, oldresultantPoint, end, beamInfo, angle, sigmaVM, oldprogress, sample, segments, FrameHelper.forcePrecision, FrameHelper.showUnitsInResults ? FrameHelper.stressUnit : "");
								}

								if (showutot_save) {
									paint.setColor(ColorSettings.colorResultsUtot);
									paint.setStrokeWidth(FrameHelper.scale * w);
									// The deformed point lies at the sample position moved by the
									// scaled displacements, turned about the member start by the
									// member angle; the path is built in screen points.
									PointF resultantPoint = FrameHelper.rotatePointAbout(beamInfo.startNode, beamInfo.startNode.x + progress - ux * utot2, uz * utot2 + beamInfo.startNode.y, angle);
									Point drawPoint = FrameHelper.view.toScreenPoint(resultantPoint);
									if (sample == 0)
										utotPath.moveTo(drawPoint.x, drawPoint.y);
									else
										utotPath.lineTo(drawPoint.x, drawPoint.y);
									if (utot_previous == null) {
										utot_previous = new PointF();
										utot_previous.set(resultantPoint);
									}

									String unit = FrameHelper.showUnitsInResults ? FrameHelper.displacementUnit : "";
									// Ends are labelled; with displacementFactor 1 the value is a
									// whole number with its unit, otherwise it has two decimals
									// and no unit.
									if ((sample == 0) || (sample == segments)) {
										String value = twoDecimalFormat.format(1000 * utot * FrameHelper.displacementFactor);
										if (FrameHelper.displacementFactor == 1)
											value = intFormat.format(1000 * utot * FrameHelper.displacementFactor) + unit;
										FrameHelper.view.drawTextAt(value, resultantPoint, angle, paint);
									}
									// The previous point gets a label when its displacement equals
									// the member's running maximum and the value then changes.
									if ((sample > 0) && (Math.abs(oldutot) == beamMaxUtot) && (utot != oldutot)) {
										paint.setStrokeWidth(0f);
										String value = twoDecimalFormat.format(1000 * oldutot * FrameHelper.displacementFactor);
										if (FrameHelper.displacementFactor == 1)
											value = intFormat.format(1000 * oldutot * FrameHelper.displacementFactor) + unit;

										FrameHelper.view.drawTextAt(value, utot_previous, angle, paint);
									}
									utot_previous.set(resultantPoint);
								}
							}
							catch (Exception e) {
								// The error text is drawn at the top left of the canvas instead of
								// stopping the drawing.
								FrameHelper.view.canvas.drawText(e.getMessage(), 0, FrameHelper.textSize, paint);
							}

							// The current values become the previous ones for the next segment.
							oldprogress = beamInfo.pointAt(relProgress).x;
							oldphi = phi;
							oldux = ux;
							olduz = uz;
							oldm = M;
							oldns = N;
							oldutot = utot;
							oldv = V;
						}
					}

					// The displacement path is stroked once per bar after sampling; for a skipped
					// bar it is empty.
					if (showutot_save) {
						paint.setColor(ColorSettings.colorResultsUtot);
						paint.setStyle(Paint.Style.STROKE);
						paint.setStrokeWidth(FrameHelper.scale * w);
						FrameHelper.view.canvas.drawPath(utotPath, paint);
					}
				}

				// Checked after each pass: a total displacement over half the longest bar shows a
				// red warning text near the top left corner.
				if (utot3 > maxBeamLength / 2)
				{
					Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint2.setColor(Color.RED);
					paint2.setStrokeWidth(0);
					paint2.setTextSize(12 * FrameHelper.scale);
					FrameHelper.view.canvas.drawText(FrameHelper.view.getResources().getString(R.string.error_HugeDeformations) ,30 * FrameHelper.scale , 45 * FrameHelper.scale, paint2);
				}
			}
		} catch (Exception e) 
		{
		}
	}
}
