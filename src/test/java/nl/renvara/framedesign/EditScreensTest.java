/*
 * Opens each edit screen the way the program does, by tapping model points on the drawing or using
 * the construction panel, and checks what the screen saves into FrameHelper.document. start draws
 * the window once so the view fits the structure; after that, tap turns model coordinates into
 * screen touches and selects whatever lies there. actionItem fires an item of the action mode that
 * the tap started, and AppRunner.next runs the screen that opens. Numeric fields are filled
 * through enter, which opens the calculator from the field's value button, types an expression,
 * presses OK and hands the calculator's result back to the screen by hand.
 */
package nl.renvara.framedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.actionbarsherlock.view.ActionMode;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The edit screens, each opened as the program opens it from the default frame: beams (0,0)-(5,0)
 * with a distributed load, (0,0)-(0,-5) and (5,0)-(5,-5), each column with a hinge support at its
 * foot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land")
public class EditScreensTest {

	@Test
	public void beamScreenSavesNameAndItsEndNodeFromTheNodeScreen() {
		AMain main = start();
		// The midpoint of the left column lies away from both nodes, so the tap selects the beam
		// and starts selectionActionMode.
		tap(new PointF(0f, -2.5f));
		Beam column = FrameHelper.document.beams.get(1);
		AChangeBeam screen = actionItem(main, main.selectionActionMode, new BeamContextCallback(main), R.id.contextMenu_Edit, AChangeBeam.class);
		screen.findViewById(R.id.ibEditPj).performClick();
		// peek leaves the intent queued; it is kept to route the node screen's result back to the
		// beam screen.
		Intent request = shadowOf(screen).peekNextStartedActivity();
		AChangeNode nodeScreen = AppRunner.next(screen, AChangeNode.class);
		assertSame(column.endNode, nodeScreen.node);
		enter(nodeScreen, R.id.cc_node_x, "1");
		nodeScreen.findViewById(R.id.btnOK).performClick();
		// Only the result code comes back, with no intent; the test expects the moved x to show on
		// column.endNode after the beam screen's OK.
		shadowOf(screen).receiveResult(request, shadowOf(nodeScreen).getResultCode(), null);
		((EditText) screen.findViewById(R.id.ed_beamName)).setText("C1");
		screen.findViewById(R.id.btnOK).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("C1", column.name_save);
		// x comes from the node screen, while y stays at the column foot's -5.
		assertEquals(1f, column.endNode.x, 1e-6);
		assertEquals(-5f, column.endNode.y, 1e-6);
	}

	@Test
	public void beamScreenConnectsTheBeamToTheTypedEndNode() {
		AMain main = start();
		// The middle of the right column, so this column is the selected beam.
		tap(new PointF(5f, -2.5f));
		Beam column = FrameHelper.document.beams.get(2);
		TNode otherFoot = FrameHelper.document.beams.get(1).endNode;
		AChangeBeam screen = actionItem(main, main.selectionActionMode, new BeamContextCallback(main), R.id.contextMenu_Edit, AChangeBeam.class);
		EditText end = (EditText) screen.findViewById(R.id.edNodePj);
		assertTrue(end.requestFocus());
		end.getText().clear();
		// Nodes are typed as their index plus one, so a foot at index 2 is entered with KEYCODE_3.
		// With one key per node this covers indexes 0 to 8 only.
		int key = KeyEvent.KEYCODE_1 + FrameHelper.document.nodes.indexOf(otherFoot);
		// Down and up go through the activity, as a keyboard's would, so the focused field's key
		// handling sees the digit.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		screen.findViewById(R.id.btnOK).performClick();
		assertSame(otherFoot, column.endNode);
	}

	@Test
	public void calculatorEvaluatesKeysShiftAndPreviousResultAndReturnsTheResult() {
		AMain main = start();
		// The top of the right column is a node, so the tap starts editActionMode with dragNode
		// set.
		tap(new PointF(5f, 0f));
		TNode node = FrameHelper.view.dragNode;
		AChangeNode screen = actionItem(main, main.editActionMode, new OtherContextCallback(main), R.id.contextMenu_Edit, AChangeNode.class);
		value(screen, R.id.cc_node_y).performClick();
		Intent request = shadowOf(screen).peekNextStartedActivity();
		ACalculator calculator = AppRunner.next(screen, ACalculator.class);
		// The calculator opens with the field's current value, y = 0.
		assertEquals("0.0", calculator.resultField.getText().toString());
		// Shift turns sin into asin, and btnClose adds the closing bracket.
		keys(calculator, R.id.btnClearId, R.id.btnShift, R.id.btnSin, R.id.btnNum1Id, R.id.btnClose);
		assertEquals("asin(1)", calculator.resultField.getText().toString());
		keys(calculator, R.id.btnEqualId);
		// asin(1) = π/2, and the result replaces the expression text.
		assertEquals(String.valueOf(Math.PI / 2), calculator.resultField.getText().toString());
		// dividing by zero fails: the OK frame turns red and OK does nothing
		keys(calculator, R.id.btnDivId, R.id.btnNum0Id);
		assertFalse(calculator.findViewById(R.id.btnOK).isEnabled());
		// onClick is called directly, bypassing the disabled state, to show that OK's own handler
		// ignores an expression that fails.
		calculator.onClick(calculator.findViewById(R.id.btnOK));
		assertFalse(calculator.isFinishing());
		// Two backspaces take off "0" and "/", leaving π/2, so OK is enabled again.
		keys(calculator, R.id.btnBackId, R.id.btnBackId);
		assertTrue(calculator.findViewById(R.id.btnOK).isEnabled());
		// The previous result, π/2, times 2 gives π, which OK returns as the new y.
		keys(calculator, R.id.btnPrevResult, R.id.btnMulId, R.id.btnNum2Id, R.id.btnOK);
		assertTrue(calculator.isFinishing());
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(calculator).getResultIntent());
		screen.findViewById(R.id.btnOK).performClick();
		// π lands in y as a float, and x keeps its 5.
		assertEquals((float) Math.PI, node.y, 1e-6);
		assertEquals(5f, node.x, 1e-6);
	}

	@Test
	public void nonFiniteCalculatorResultLeavesTheFieldAndShowsTheError() {
		AMain main = start();
		tap(new PointF(5f, 0f));
		AChangeNode screen = actionItem(main, main.editActionMode, new OtherContextCallback(main), R.id.contextMenu_Edit, AChangeNode.class);
		// The square root of -1 is NaN, so the error toast shows and the field keeps the node's x
		// of 5.
		enter(screen, R.id.cc_node_x, "√(0-1)");
		assertEquals("Error: NaN", ShadowToast.getTextOfLatestToast());
		assertEquals(5.0, screen.xInput.getValue(true, false), 1e-9);
	}

	@Test
	public void supportScreenStepsInOrderAndSavesASpring() {
		AMain main = start();
		// The foot of the left column holds its hinge support, which this tap selects.
		tap(new PointF(0f, -5f));
		Support first = FrameHelper.document.beams.get(1).hinges.get(0);
		Support second = FrameHelper.document.beams.get(2).hinges.get(0);
		assertSame(first, FrameHelper.view.draggedSupport);
		AChangeSupport screen = actionItem(main, main.editActionMode, new OtherContextCallback(main), R.id.contextMenu_Edit, AChangeSupport.class);
		// Prev is hidden on the first support and Next on the last, so stepping visits both hinges
		// in order.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnPrev).getVisibility());
		screen.findViewById(R.id.btnNext).performClick();
		assertSame(second, screen.supportData);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnNext).getVisibility());
		screen.findViewById(R.id.btnPrev).performClick();
		assertSame(first, FrameHelper.view.draggedSupport);
		((Spinner) screen.findViewById(R.id.sp_typeSupport)).setSelection(7);
		// The typed stiffness is stored divided by lineLoadFactor: the 250 entered is read back as
		// springStiffnessX_save * lineLoadFactor.
		enter(screen, R.id.cc_SupportSpringStiffnessX, "250");
		screen.findViewById(R.id.btnOK).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(SupportType.stSpring, first.type_save);
		assertEquals(250.0, first.springStiffnessX_save * FrameHelper.lineLoadFactor, 1e-9);
		// Only the support shown is changed; the other column's hinge stays a hinge.
		assertEquals(SupportType.stHinge, second.type_save);
	}

	@Test
	public void supportScreenImposedRotationIsDrawnInDegrees() {
		AMain main = start();
		tap(new PointF(0f, -5f));
		AChangeSupport screen = actionItem(main, main.editActionMode, new OtherContextCallback(main), R.id.contextMenu_Edit, AChangeSupport.class);
		((Spinner) screen.findViewById(R.id.sp_typeSupport)).setSelection(6);
		((EditText) screen.findViewById(R.id.ed_ImposedDelfectionPhi)).setText("2");
		screen.findViewById(R.id.btnOK).performClick();
		// The typed 2 is drawn in degrees with two decimals, behind three spaces.
		assertTrue(AppRunner.drawnTexts(main).contains("   \u03C6=2.00 \u00B0"));
	}

	@Test
	public void forceScreenSavesTheSizeAndKeepsAUniformLoadUniform() {
		AMain main = start();
		MemberLoad load = FrameHelper.document.beams.get(0).loads.get(0);
		// selected as a tap on the load does
		FrameHelper.view.draggedForce = load;
		// The action mode is started by hand because the load was set directly rather than tapped.
		main.startEditActionMode();
		AChangeForceSize screen = actionItem(main, main.editActionMode, new OtherContextCallback(main), R.id.contextMenu_Edit, AChangeForceSize.class);
		((EditText) screen.findViewById(R.id.ed_forceName)).setText("q");
		enter(screen, R.id.ForceSize, "15");
		screen.findViewById(R.id.btnOK).performClick();
		assertEquals("q", load.name_save);
		// As with the spring, the size is stored divided by lineLoadFactor, and size2 being set
		// equal to it keeps the uniform load uniform.
		assertEquals(15.0, load.size_save * FrameHelper.lineLoadFactor, 1e-9);
		assertEquals(load.size_save, load.size2_save, 1e-9);
	}

	@Test
	public void textAndFormulaPlacedFromThePanelOpenTheirScreens() {
		AMain main = start();
		AMainbuttonsConstruction panel = constructionPanel(main);
		// The text tool waits for a tap: the next tap on the canvas places the text and opens its
		// screen.
		panel.findViewById(R.id.ibAddText).performClick();
		tap(new PointF(2.5f, -2.5f));
		AChangeAnnotation text = AppRunner.next(main, AChangeAnnotation.class);
		((EditText) text.findViewById(R.id.ed_text)).setText("Hall");
		((EditText) text.findViewById(R.id.ed_rotation)).setText("90");
		text.findViewById(R.id.btnOK).performClick();
		TAnnotation annotation = FrameHelper.document.annotations.get(0);
		assertEquals("Hall", annotation.text_save);
		// The 90 typed in degrees is stored in radians.
		assertEquals(Math.PI / 2, annotation.rotation_save, 1e-9);
		// a second text on the same spot is another text: its screen steps back to the first
		FrameHelper.view.clearSelection();
		panel.findViewById(R.id.ibAddText).performClick();
		tap(new PointF(2.5f, -2.5f));
		AChangeAnnotation second = AppRunner.next(main, AChangeAnnotation.class);
		assertEquals(View.VISIBLE, second.findViewById(R.id.btnPrev).getVisibility());
		second.findViewById(R.id.btnPrev).performClick();
		assertEquals("Hall", ((EditText) second.findViewById(R.id.ed_text)).getText().toString());

		FrameHelper.view.clearSelection();
		panel.findViewById(R.id.ibAddFormula).performClick();
		tap(new PointF(1f, -4f));
		AChangeFormula formula = AppRunner.next(main, AChangeFormula.class);
		((EditText) formula.findViewById(R.id.ed_text)).setText("q*l^2/8");
		((EditText) formula.findViewById(R.id.ed_node_x)).setText("2");
		formula.findViewById(R.id.btnOK).performClick();
		assertEquals("q*l^2/8", FrameHelper.document.formulas.get(0).text_save);
		// The typed x overrides the tapped x of 1.
		assertEquals(2f, FrameHelper.document.formulas.get(0).x, 1e-6);
		// likewise a second formula on the same spot
		FrameHelper.view.clearSelection();
		panel.findViewById(R.id.ibAddFormula).performClick();
		// At x 2, where the first formula now sits after its edit.
		tap(new PointF(2f, -4f));
		AChangeFormula secondFormula = AppRunner.next(main, AChangeFormula.class);
		assertEquals(View.VISIBLE, secondFormula.findViewById(R.id.btnPrev).getVisibility());
	}

	@Test
	public void editScreensOpenedWithNothingSelectedClose() {
		AMain main = start();
		FrameHelper.view.clearSelection();
		// Each screen, built straight from an intent with nothing selected, finishes at once
		// without waiting for input.
		for (Class<? extends Activity> type : Arrays.asList(AChangeNode.class, AChangeAnnotation.class, AChangeFormula.class))
			assertTrue(Robolectric.buildActivity(type, new Intent(main, type)).setup().get().isFinishing());
	}

	@Test
	public void nodesTableEditsGoStraightIntoTheNodes() {
		AMain main = start();
		AMainbuttonsConstruction panel = constructionPanel(main);
		panel.findViewById(R.id.ibListNodes).performClick();
		ANodesEdit screen = AppRunner.next(panel, ANodesEdit.class);
		TableLayout table = (TableLayout) screen.findViewById(R.id.tlo_allNodes);
		// The table has one row more than there are nodes: row 0 is taken by a header, so node 1
		// is row 2 and its y is the third cell.
		assertEquals(FrameHelper.document.nodes.size() + 1, table.getChildCount());
		TNode node = FrameHelper.document.nodes.get(1);
		EditText y = (EditText) ((TableRow) table.getChildAt(2)).getChildAt(2);
		y.setText("3");
		// There is no OK here: setText writes the value into the node at once.
		assertEquals(3f, node.y, 1e-6);
		// after an accepted value a decimal point can still be typed
		assertTrue(y.requestFocus());
		y.getText().clear();
		for (int key : new int[] { KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5 }) {
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		// The keys arrive one at a time; the period typed after the accepted "2" must survive so
		// that 2.5 is read.
		assertEquals(2.5f, node.y, 1e-6);
	}

	@Test
	public void multiCopyCopiesLoadsOrSupportsAsTicked() {
		AMain main = start();
		int loads = FrameHelper.document.activeLoadCase.loads.size();
		// A point on the top beam, which carries the frame's distributed load.
		tap(new PointF(1f, 0f));
		AMultiCopyBeam copy = actionItem(main, main.selectionActionMode, new BeamContextCallback(main), R.id.contextMenu_beamMultiCopy, AMultiCopyBeam.class);
		// Two copies, 5 apart upwards: beams go from 3 to 5 with the load copied onto each, and
		// the second copy starts at y = 2 × 5 = 10.
		fillCopy(copy, "2", "0", "5", true, false);
		assertEquals(5, FrameHelper.document.beams.size());
		assertEquals(loads + 2, FrameHelper.document.activeLoadCase.loads.size());
		// Supports were unticked, so only the two original hinges remain as connections.
		assertEquals(2, FrameHelper.document.getAllConnections().size());
		assertEquals(10f, FrameHelper.document.beams.get(4).startNode.y, 1e-6);

		tap(new PointF(5f, -2.5f));
		copy = actionItem(main, main.selectionActionMode, new BeamContextCallback(main), R.id.contextMenu_beamMultiCopy, AMultiCopyBeam.class);
		// One copy of the right column, 3 to the right, with supports ticked: 6 beams, no new
		// loads, and its hinge makes 3 connections.
		fillCopy(copy, "1", "3", "0", false, true);
		assertEquals(6, FrameHelper.document.beams.size());
		assertEquals(loads + 2, FrameHelper.document.activeLoadCase.loads.size());
		assertEquals(3, FrameHelper.document.getAllConnections().size());

		// offsets that add up to zero still move each copy
		tap(new PointF(1f, 0f));
		copy = actionItem(main, main.selectionActionMode, new BeamContextCallback(main), R.id.contextMenu_beamMultiCopy, AMultiCopyBeam.class);
		// dx 2 and dy -2 sum to 0, yet the copy is still made.
		fillCopy(copy, "1", "2", "-2", false, false);
		assertEquals(7, FrameHelper.document.beams.size());
	}

	@Test
	public void scaleMultipliesTheCoordinates() {
		AMain main = start();
		AMainbuttonsConstruction panel = constructionPanel(main);
		panel.findViewById(R.id.ibScale).performClick();
		AScaleStructure screen = AppRunner.next(panel, AScaleStructure.class);
		((EditText) screen.findViewById(R.id.ed_scaleX)).setText("2");
		screen.findViewById(R.id.btn_listProfilesOK).performClick();
		assertTrue(screen.isFinishing());
		// With only the x factor entered, the right column's foot at (5,-5) moves to (10,-5).
		TNode corner = FrameHelper.document.beams.get(2).endNode;
		assertEquals(10f, corner.x, 1e-6);
		assertEquals(-5f, corner.y, 1e-6);
	}

	/** AMain with the structure fitted to the canvas, so model points map to the screen. */
	private static AMain start() {
		AMain main = AppRunner.startMain();
		// The decor view is drawn onto a bitmap of its own size, which makes the view fit the
		// structure, so toScreenPoint maps model points to where they are drawn.
		View window = main.getWindow().getDecorView();
		window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
		AppRunner.idle();
		return main;
	}

	private static AMainbuttonsConstruction constructionPanel(AMain main) {
		AppRunner.selectMenuItem(main, R.id.mainMenu_Construction);
		return AppRunner.next(main, AMainbuttonsConstruction.class);
	}

	private static void tap(PointF model) {
		// Down and up at the same spot 50 ms apart reads as a tap, not a drag.
		Point p = FrameHelper.view.toScreenPoint(model);
		long t = SystemClock.uptimeMillis();
		FrameHelper.view.onTouch(FrameHelper.view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		FrameHelper.view.onTouch(FrameHelper.view, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
		AppRunner.idle();
	}

	/** Taps the action mode's item and runs the screen it opens. */
	private static <T extends Activity> T actionItem(AMain main, ActionMode mode, ActionMode.Callback callback, int item, Class<T> type) {
		// The callback gets the mode's own menu item, as a press on the action bar item would give
		// it.
		callback.onActionItemClicked(mode, mode.getMenu().findItem(item));
		return AppRunner.next(main, type);
	}

	private static View value(Activity screen, int field) {
		return screen.findViewById(field).findViewById(R.id.btn_value);
	}

	/** Types the expression into the calculator opened from the field's value button, then OK. */
	private static void enter(Activity screen, int field, String expression) {
		value(screen, field).performClick();
		Intent request = shadowOf(screen).peekNextStartedActivity();
		ACalculator calculator = AppRunner.next(screen, ACalculator.class);
		calculator.resultField.setText(expression);
		// The cursor is placed at the end so that keys act after the typed expression.
		calculator.resultField.setSelection(expression.length());
		keys(calculator, R.id.btnOK);
		// The peeked request routes the calculator's result back to the screen that asked for it.
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(calculator).getResultIntent());
	}

	private static void keys(ACalculator calculator, int... ids) {
		for (int id : ids)
			calculator.findViewById(id).performClick();
	}

	private static void fillCopy(AMultiCopyBeam copy, String n, String dx, String dy, boolean loads, boolean supports) {
		((EditText) copy.findViewById(R.id.ed_copyN)).setText(n);
		((EditText) copy.findViewById(R.id.ed_copyDX)).setText(dx);
		((EditText) copy.findViewById(R.id.ed_copyDY)).setText(dy);
		((android.widget.CheckBox) copy.findViewById(R.id.cbCopyForces)).setChecked(loads);
		((android.widget.CheckBox) copy.findViewById(R.id.cbCopySupports)).setChecked(supports);
		copy.findViewById(R.id.btn_listProfilesOK).performClick();
		// Valid fields must make OK close the copy screen, so each call runs one complete copy.
		assertTrue(copy.isFinishing());
	}
}
