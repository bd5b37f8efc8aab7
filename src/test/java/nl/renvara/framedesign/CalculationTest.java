/*
 * Builds small structures on the shared FrameHelper.document, runs the active load case through
 * drawResults with the looper drained, and compares the results with beam formulas worked by hand.
 * clearAll, new Beam, new Support and new MemberLoad put each object straight into the model,
 * which the helpers rely on. Results are read from nodeDisplacements and nodeForces, three entries
 * per node (x, y, rotation or moment), by finding the node's x on the line y = 0. End forces come
 * from the segment that starts at a given x.
 */
package nl.renvara.framedesign;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The active load case computed by CalculationTask, as the canvas starts it (FrameModel.drawResults),
 * checked against answers known by hand. Units: m, kN; the default section HEA120 gives
 * EI = 210000 MPa * 6061826 mm4 = 1272.98 kNm2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land")
public class CalculationTest {
	/**
	 * Converts to kNm2: 210000 * 6061826 = 1.27298e12 Nmm2, and 1e-3 for kN times 1e-6 for m2
	 * gives 1272.98.
	 */
	private static final double EI = 210000 * 6061826.0 * 1e-9;
	private AMain main;
	private FrameModel model;

	@Before
	public void start() {
		// The real startup runs first, so FrameHelper.document exists before the model is read
		// from it.
		main = AppRunner.startMain();
		model = FrameHelper.document;
	}

	private void draw() {
		main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888)));
		AppRunner.idle();
	}

	/** As the canvas does when the model changed: drawResults starts the task. */
	private LoadCase calculate() {
		// Marks the model as changed. busy false after idle shows the inline task has finished.
		model.needsRecalculation = true;
		model.drawResults(model.activeLoadCase);
		AppRunner.idle();
		assertFalse(model.busy);
		return model.activeLoadCase;
	}

	/** A new structure with one horizontal beam from (0,0) to (length,0). */
	private Beam beam(float length) {
		model.clearAll();
		Beam beam = new Beam();
		// A new beam starts at (0,0), so setting only the end's x gives a horizontal beam.
		beam.endNode.x = length;
		return beam;
	}

	private static Support support(Beam beam, double location, SupportType type) {
		Support support = new Support(beam);
		// The location is a fraction of the beam length. For example, 0.5 on a 6 m beam puts the
		// support at 3 m.
		support.loconBeam_save = location;
		support.type_save = type;
		return support;
	}

	private MemberLoad load(Beam beam, ForceType type, double size, double location) {
		MemberLoad load = new MemberLoad(beam, model.activeLoadCase);
		load.type_save = type;
		load.size_save = size;
		// A distributed load is uniform (size2 equals size) and runs from location to the beam
		// end. location 0 covers the whole beam. Point loads get zero for both.
		load.size2_save = type == ForceType.ftDistributed ? size : 0;
		load.location_save = location;
		load.length_save = type == ForceType.ftDistributed ? 1 - location : 0;
		return load;
	}

	/** Size of the displacement of the node at x. */
	private static double deflection(LoadCase lc, float x) {
		int i = index(lc, x) * 3;
		// Uses the length of the x and y displacement, so the tests do not depend on sign or axis.
		return Math.hypot(lc.nodeDisplacements[i], lc.nodeDisplacements[i + 1]);
	}

	private static double rotation(LoadCase lc, float x) {
		return Math.abs(lc.nodeDisplacements[index(lc, x) * 3 + 2]);
	}

	/** Size of the reaction force at the node at x. */
	private static double reaction(LoadCase lc, float x) {
		int i = index(lc, x) * 3;
		return Math.hypot(lc.nodeForces[i], lc.nodeForces[i + 1]);
	}

	private static int index(LoadCase lc, float x) {
		for (int i = 0; i < lc.nodes.size(); i++) {
			// The x match allows 1e-5 for float rounding. y must be exactly 0, so only nodes on
			// the horizontal beam are found.
			if (Math.abs(lc.nodes.get(i).x - x) < 1e-5 && lc.nodes.get(i).y == 0) {
				return i;
			}
		}
		throw new AssertionError("no node at " + x);
	}

	/** End forces (N, M start, M end) of the segment that starts at x. */
	private static double[] endForces(LoadCase lc, float x) {
		// Finds segments by their start x. For example, with nodes at 0, 3 and 6, endForces(lc, 3)
		// is the second segment.
		for (BeamSegment segment : lc.bars) {
			if (Math.abs(segment.startNode.x - x) < 1e-5 && segment.startNode.y == 0) {
				return segment.endForces;
			}
		}
		throw new AssertionError("no segment at " + x);
	}

	@Test
	public void theCanvasCalculatesTheDefaultPortalFrameAfterATap() {
		draw();
		LoadCase lc = model.activeLoadCase;
		// No displacements yet, so the first frame has not calculated.
		assertNull(lc.nodeDisplacements);
		Point empty = FrameHelper.view.toScreenPoint(new PointF(8, -3));
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			FrameHelper.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, empty.x, empty.y, 0));
		}
		draw();
		draw();
		assertFalse(model.busy);
		assertEquals("", model.calculationError);
		// q = 10 on a 5 m beam, 5 m columns of the same section hinged at their feet:
		// V = qL/2, thrust H = qL^2 / (4h(2k + 3)) with k = 1, corner moment H*h
		assertEquals(4, lc.nodes.size());
		// Entries 6 and 7 are the x and y force of node 2. max and min pick the vertical and
		// horizontal values whatever the axis order. V = 10 * 5 / 2 = 25, and H = 10 * 25 / (4 * 5
		// * 5) = 2.5.
		double vertical = Math.max(Math.abs(lc.nodeForces[6]), Math.abs(lc.nodeForces[7]));
		double horizontal = Math.min(Math.abs(lc.nodeForces[6]), Math.abs(lc.nodeForces[7]));
		assertEquals(25, vertical, 1e-6);
		assertEquals(2.5, horizontal, 1e-3);
		double[] beamEnds = endForces(lc, 0);
		// The corner moment is H * h = 2.5 * 5 = 12.5 at both ends of the top beam.
		assertEquals(12.5, Math.abs(beamEnds[1]), 1e-2);
		assertEquals(12.5, Math.abs(beamEnds[2]), 1e-2);

		// the self weight case makes its own loads: 0.2 kN/m on 15 m of members
		model.activeLoadCase = model.loadCases.get(0);
		lc = calculate();
		// 0.2 kN/m over 15 m is 3 kN, split equally over the two feet by symmetry, so 1.5 each,
		// with one load per member.
		assertEquals(1.5, Math.max(Math.abs(lc.nodeForces[6]), Math.abs(lc.nodeForces[7])), 1e-6);
		assertEquals(3, lc.loads.size());
	}

	@Test
	public void simplySupportedBeamUnderUniformLoad() {
		Beam beam = beam(6);
		support(beam, 0, SupportType.stHinge);
		support(beam, 1, SupportType.stHingeRoller);
		// The extra FEM location adds a node at 3 m, where the mid-span deflection and moment are
		// read.
		support(beam, 0.5, SupportType.stExtraFemLoc);
		load(beam, ForceType.ftDistributed, 10, 0);
		LoadCase lc = calculate();
		assertEquals(10 * 6 / 2.0, reaction(lc, 0), 1e-6);
		assertEquals(10 * 6 / 2.0, reaction(lc, 6), 1e-6);
		// 5 * 10 * 1296 / (384 * 1272.98) is about 0.1326 m.
		assertEquals(5 * 10 * Math.pow(6, 4) / (384 * EI), deflection(lc, 3), 1e-9);
		// The end rotation is qL^3 / (24EI) = 2160 / 30551.5, about 0.0707 rad.
		assertEquals(10 * 216 / (24 * EI), rotation(lc, 0), 1e-9);
		// the moment at mid span, qL^2/8, at the end of the first and start of the second segment
		assertEquals(10 * 6 * 6 / 8.0, Math.abs(endForces(lc, 0)[2]), 1e-6);
		assertEquals(10 * 6 * 6 / 8.0, Math.abs(endForces(lc, 3)[1]), 1e-6);
		// The start moment is zero at the pinned end.
		assertEquals(0, endForces(lc, 0)[1], 1e-6);
	}

	@Test
	public void cantileverWithPointLoad() {
		Beam beam = beam(4);
		support(beam, 0, SupportType.stFixed);
		load(beam, ForceType.ftForce, 5, 1);
		LoadCase lc = calculate();
		assertEquals(5, reaction(lc, 0), 1e-6);
		assertEquals(5 * 4, Math.abs(lc.nodeForces[index(lc, 0) * 3 + 2]), 1e-6);
		// PL^3 / (3EI) = 320 / 3818.9, about 0.0838 m at the tip. The tip rotation is PL^2 / (2EI)
		// = 80 / 2545.96, about 0.0314 rad.
		assertEquals(5 * 64 / (3 * EI), deflection(lc, 4), 1e-9);
		assertEquals(5 * 16 / (2 * EI), rotation(lc, 4), 1e-9);
		assertEquals(5 * 4, Math.abs(endForces(lc, 0)[1]), 1e-6);
	}

	@Test
	public void internalHingeAtAThirdCarriesNoMoment() {
		// fixed at 0, hinge at 2 m, roller at 6 m: the 4 m span hangs simply supported on the
		// 2 m cantilever
		Beam beam = beam(6);
		support(beam, 0, SupportType.stFixed);
		support(beam, 1.0 / 3, SupportType.stInternalHinge);
		// The extra location at 4 m is the middle of the 4 m span from 2 to 6, so a segment starts
		// where the span moment peaks.
		support(beam, 2.0 / 3, SupportType.stExtraFemLoc);
		support(beam, 1, SupportType.stHingeRoller);
		load(beam, ForceType.ftDistributed, 10, 0);
		LoadCase lc = calculate();
		assertEquals(20, reaction(lc, 6), 1e-4);
		// The fixed end carries the 20 kN from the hinge plus 10 * 2 on the cantilever, 40 kN in
		// all. Its moment is 20 * 2 + 20 = 60.
		assertEquals(40, reaction(lc, 0), 1e-4);
		assertEquals(20 * 2 + 10 * 2 * 2 / 2.0, Math.abs(lc.nodeForces[index(lc, 0) * 3 + 2]), 1e-4);
		assertEquals(0, endForces(lc, 0)[2], 1e-4);
		assertEquals(0, endForces(lc, 2)[1], 1e-4);
		assertEquals(10 * 4 * 4 / 8.0, Math.abs(endForces(lc, 4)[1]), 1e-4);
		// The hinge deflects as a cantilever tip under 20 kN, 20 * 8 / 3, plus a uniform load, 10
		// * 16 / 8. That is 73.33 / EI, about 0.0576 m.
		assertEquals((10 * 16 / 8.0 + 20 * 8 / 3.0) / EI, deflection(lc, 2), 1e-6);
	}

	@Test
	public void springsAndImposedDeflections() {
		// a spring of 1000 kN/m under the right end of a 6 m beam with 10 kN at mid span
		Beam beam = beam(6);
		support(beam, 0, SupportType.stHinge);
		Support spring = support(beam, 1, SupportType.stSpring);
		spring.springStiffnessX_save = 1000;
		spring.springStiffnessZ_save = 1000;
		support(beam, 0.5, SupportType.stExtraFemLoc);
		load(beam, ForceType.ftForce, 10, 0.5);
		LoadCase lc = calculate();
		// The spring takes half the 10 kN, so it deflects 5 / 1000 = 0.005 m.
		assertEquals(5 / 1000.0, deflection(lc, 6), 1e-9);
		// Mid span takes half the spring settlement as rigid-body motion, plus PL^3 / (48EI) =
		// 2160 / 61103, about 0.0354 m.
		assertEquals(5 / 1000.0 / 2 + 10 * 216 / (48 * EI), deflection(lc, 3), 1e-9);

		// a cantilever whose free end is pushed 10 mm across: R = 3EI d/L^3, M = 3EI d/L^2
		beam = beam(6);
		support(beam, 0, SupportType.stFixed);
		support(beam, 1, SupportType.stImposedDeflection).imposedDeflectionTranslateX_save = 0.01;
		lc = calculate();
		assertEquals(0.01, deflection(lc, 6), 1e-12);
		// 3 * 1272.98 * 0.01 = 38.19, so R = 38.19 / 216, about 0.177 kN, and M = 38.19 / 36,
		// about 1.061 kNm.
		assertEquals(3 * EI * 0.01 / 216, reaction(lc, 0), 1e-9);
		assertEquals(3 * EI * 0.01 / 36, Math.abs(lc.nodeForces[index(lc, 0) * 3 + 2]), 1e-9);
	}

	@Test
	public void aMechanismGivesAnErrorAndAZeroLengthBeamIsDropped() {
		Beam beam = beam(6);
		support(beam, 0, SupportType.stHinge);
		load(beam, ForceType.ftDistributed, 10, 0);
		calculate();
		// One hinge leaves the beam free to turn, so the stiffness matrix cannot be solved. The
		// flag is cleared even on failure.
		assertEquals("Singular Matrix", model.calculationError);
		assertFalse(model.needsRecalculation);
		// the error and no diagram, label or reaction of the unsolved system
		List<String> texts = AppRunner.drawnTexts(main);
		assertTrue(texts.contains("Singular Matrix"));
		model.showResults_save = false;
		// Frames drawn with results off and on give the same texts, so nothing of the unsolved
		// system is drawn.
		assertEquals(AppRunner.drawnTexts(main), texts);
		model.showResults_save = true;

		// a second support and a beam of no length: the rest calculates
		support(beam, 1, SupportType.stHingeRoller);
		// The second beam's start and end are both set to (6,0). The beam count of 1 afterwards
		// shows it was removed by the calculation.
		new Beam().startNode.set(6, 0);
		model.beams.get(1).endNode.set(6, 0);
		LoadCase lc = calculate();
		assertEquals("", model.calculationError);
		assertEquals(1, model.beams.size());
		// 10 * 6 / 2 = 30 at the roller.
		assertEquals(30, reaction(lc, 6), 1e-6);
	}

	@Test
	public void formulasTakeLoadSizesAndBeamLengths() {
		Beam beam = beam(6);
		beam.name_save = "B1";
		support(beam, 0, SupportType.stHinge);
		support(beam, 1, SupportType.stHingeRoller);
		MemberLoad q = load(beam, ForceType.ftDistributed, 10, 0);
		q.name_save = "q";
		q.size2_save = 14;
		TFormula moment = new TFormula();
		// 10 * 6^2 / 8 = 45. The second formula gives 14 - 10 = 4.
		moment.text_save = "q.size*B1.length^2/8";
		TFormula difference = new TFormula();
		difference.text_save = "q.size2-q.size";
		TFormula wrong = new TFormula();
		wrong.text_save = "q.size*";
		calculate();
		assertEquals(45, Double.parseDouble(moment.result), 1e-9);
		assertEquals(4, Double.parseDouble(difference.result), 1e-9);
		// The incomplete expression gives a result that ends with its text with the values put in.
		assertTrue(wrong.result, wrong.result.endsWith(" (10.0*)"));
	}
}
