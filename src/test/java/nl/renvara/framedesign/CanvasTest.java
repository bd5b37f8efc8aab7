/*
 * Drives AMain as a user does. press chooses a main-menu item, builds the panel activity it
 * starts, and clicks a button there, which arms a mode on the canvas. touch maps a model point to
 * screen pixels, dispatches the event, drains the looper and draws a frame. The setup's two frames
 * come first, because the first only fits the structure. Drags that carry an item add lift pixels
 * downward, so the item, drawn lift above the finger, lands on the model point named as the
 * target.
 */
package nl.renvara.framedesign;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.ActionMode.Callback;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drawing and editing the structure on AMain's canvas as a user does: main menu -> panel ->
 * button, then touches on the canvas. The model is the default portal frame: top beam (0,0)-(5,0),
 * columns (0,0)-(0,-5) and (5,0)-(5,-5) with hinge supports at their feet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land")
public class CanvasTest {
	private AMain main;
	private DesignCanvasView view;
	private FrameModel model;
	/**
	 * One 640 x 400 bitmap, matching the qualifier size, is reused for every frame.
	 */
	private final Canvas screen = new Canvas(Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888));
	/** Dragged items follow 35 dp above the finger. */
	private float lift;

	@Before
	public void start() {
		main = AppRunner.startMain();
		view = FrameHelper.view;
		model = FrameHelper.document;
		// Converts 35 dp to pixels. For example, a scale of 2 gives 70 px.
		lift = 35 * FrameHelper.scale;
		draw(); // the first frame only fits the structure to the view
		draw();
	}

	private void draw() {
		main.getWindow().getDecorView().draw(screen);
	}

	private <T extends Activity> T panel(int menuId, Class<T> type) {
		AppRunner.selectMenuItem(main, menuId);
		return AppRunner.next(main, type);
	}

	private Activity press(int menuId, Class<? extends Activity> type, int buttonId) {
		Activity panel = panel(menuId, type);
		// The panel acts on the canvas and, as placesSupportLoadAndText checks, finishes after the
		// click.
		panel.findViewById(buttonId).performClick();
		AppRunner.idle();
		return panel;
	}

	/** A touch event at a model point, raised by dy pixels on the screen; a frame is drawn after it. */
	private void touch(int action, PointF at, float dy) {
		Point p = view.toScreenPoint(at);
		// Screen y grows downward, so a positive dy puts the finger below the target and the
		// raised item on it.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p.x, p.y + dy, 0));
		AppRunner.idle();
		draw();
	}

	private void tap(PointF at) {
		touch(MotionEvent.ACTION_DOWN, at, 0);
		touch(MotionEvent.ACTION_UP, at, 0);
	}

	private void drag(PointF from, PointF to, float dy) {
		touch(MotionEvent.ACTION_DOWN, from, 0);
		touch(MotionEvent.ACTION_MOVE, from, 0);
		touch(MotionEvent.ACTION_MOVE, to, dy);
		touch(MotionEvent.ACTION_UP, to, dy);
	}

	private static void assertAt(float x, float y, PointF point) {
		// The tolerance covers float coordinates that have been through pixel rounding.
		assertEquals(x, point.x, 1e-4);
		assertEquals(y, point.y, 1e-4);
	}

	private Beam beam(int index) {
		return model.beams.get(index);
	}

	private void clickItem(ActionMode mode, Callback callback, int itemId) {
		callback.onActionItemClicked(mode, mode.getMenu().findItem(itemId));
		AppRunner.idle();
	}

	@Test
	public void drawsBeamWithHingeAtItsStart() {
		press(R.id.mainMenu_Construction, AMainbuttonsConstruction.class, R.id.ibBeamWithHingeStart);
		// The first tap fixes the start. The drag from there sets the end, and the new beam is
		// index 3, after the portal's three.
		tap(new PointF(1, 2)); // the start
		drag(new PointF(1, 2), new PointF(4, 2), lift); // the end
		Beam beam = beam(3);
		assertAt(1, 2, beam.startNode);
		assertAt(4, 2, beam.endNode);
		assertEquals(1, beam.hinges.size());
		assertEquals(SupportType.stInternalHinge, beam.hinges.get(0).type_save);
		assertEquals(0, beam.hinges.get(0).loconBeam_save, 0);
		assertNull(model.selectedBeam);
	}

	@Test
	public void placesSupportLoadAndText() {
		// The panel finishes at once, and a toast tells the user to tap a beam.
		assertTrue(press(R.id.mainMenu_Construction, AMainbuttonsConstruction.class, R.id.ibSupportSpring).isFinishing());
		assertEquals(main.getString(R.string.hint_AddSupportSpring), ShadowToast.getTextOfLatestToast());
		tap(beam(0).pointAt(0.5));
		Support support = beam(0).hinges.get(0);
		assertEquals(SupportType.stSpring, support.type_save);
		// The tolerance 1e-3 allows for the tap being rounded to whole pixels.
		assertEquals(0.5, support.loconBeam_save, 1e-3);

		press(R.id.mainMenu_Forces, AMainbuttonsForces.class, R.id.ibMoment);
		tap(beam(1).pointAt(0.5));
		MemberLoad load = beam(1).loads.get(0);
		assertEquals(ForceType.ftMoment, load.type_save);
		assertTrue(model.activeLoadCase.loads.contains(load));

		press(R.id.mainMenu_Construction, AMainbuttonsConstruction.class, R.id.ibAddText);
		tap(new PointF(2, -3));
		assertAt(2, -3, model.annotations.get(0));
		assertEquals(AChangeAnnotation.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapSelectsSupportBeforeNodeAndDragsSharedNode() {
		// The support and the node lie on the same spot, and the support is chosen.
		tap(new PointF(0, -5)); // the foot of the left column: its support and its node
		assertSame(beam(1).hinges.get(0), view.draggedSupport);
		assertNull(view.dragNode);
		// Back clears the support selection before the next tap.
		main.onBackPressed();

		tap(new PointF(0, 0));
		assertSame(beam(0).startNode, view.dragNode);
		drag(new PointF(0, 0), new PointF(1, 1), lift);
		assertAt(1, 1, beam(0).startNode);
		// The top beam and the left column both start at (0,0), so both follow the drag.
		assertAt(1, 1, beam(1).startNode);
	}

	@Test
	public void rectangleSelectsTheBeamsInside() {
		AppRunner.selectMenuItem(main, R.id.mainMenu_Select);
		// No lift, because the rectangle follows the finger itself. It holds the whole top beam
		// but only the upper 2 m of each 5 m column, so only beam 0 is selected.
		drag(new PointF(-1, 1), new PointF(6, -2), 0);
		assertEquals(1, view.selectedBeams.size());
		assertSame(beam(0), view.selectedBeams.get(0));
		assertEquals(SectionType.NOTHING, view.selectionMode);
		assertNotNull(main.selectionActionMode);
	}

	@Test
	public void angleMarkerRotatesTheSelection() {
		tap(beam(0).pointAt(0.25)); // the marker stands on the start node, pointing up
		PointF tip = new PointF(0, 2 * (float) model.drawingSpace_save);
		// Turning the tip from straight up to the left is a quarter turn anticlockwise about
		// (0,0), which takes the end (5,0) to (0,5).
		drag(tip, new PointF(-2, 0), 0); // a quarter turn
		assertAt(0, 0, beam(0).startNode);
		assertAt(0, 5, beam(0).endNode);
	}

	@Test
	public void pansPinchesAndZoomsAll() {
		double originX = view.originX, scale = view.scale;
		drag(new PointF(-3, -1), new PointF(-2, -1), 0);
		// Moving the finger +1 in model x moves the origin by -1.
		assertEquals(originX - 1, view.originX, 1e-6);

		MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		ids[1].id = 1;
		// The two pointers start 40 px apart.
		at[0].x = 300; at[0].y = 200; at[1].x = 340; at[1].y = 200;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
		MotionEvent pinch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
		at[1].x = 350;
		pinch.addBatch(10, at, 0); // the fingers spread from 40 to 50 pixels apart
		view.dispatchTouchEvent(pinch);
		// 50 / 40 = 1.25. The tolerance is 1% of the scale.
		assertEquals(scale * 1.25, view.scale, scale * 0.01);

		press(R.id.mainMenu_Construction, AMainbuttonsConstruction.class, R.id.btnZoomAll);
		// Zoom all restores the scale and centres the 0 to 5 m width on 2.5.
		assertEquals(2.5, view.originX, 1e-6);
		assertEquals(scale, view.scale, 1e-6);
		// the - and + zoom strips of a device without multitouch leave the grid labels their size
		draw();
		// The labels stay at 12 dp.
		assertEquals(12 * FrameHelper.scale, view.linePaint.getTextSize(), 1e-3);
	}

	@Test
	public void snapPointsSpinnerSnapsADraggedNodeToTheMiddleOfABeam() {
		AMainbuttonsConstruction panel = panel(R.id.mainMenu_Construction, AMainbuttonsConstruction.class);
		((Spinner) panel.findViewById(R.id.spSnapPoints)).setSelection(2);
		AppRunner.idle();
		assertEquals(2, (int) view.snapSteps);
		TNode node = beam(2).startNode;
		tap(node);
		drag(node, new PointF(0.3f, -2.4f), 0); // the probe 35 dp above the finger meets the left column
		// The middle of the left column, (0,0) to (0,-5), is (0,-2.5).
		assertAt(0, -2.5f, node);
	}

	@Test
	public void backEscapesHalfDrawnBeamThenSecondPressLeaves() {
		press(R.id.mainMenu_Construction, AMainbuttonsConstruction.class, R.id.ibBeam);
		tap(new PointF(1, 2));
		// A single tap already adds the fourth beam, which waits for its end.
		assertEquals(4, model.beams.size());
		assertTrue(view.isWaitingForInput());
		main.onBackPressed();
		// Back removes the half-drawn beam and its node, leaving three beams and four nodes.
		assertEquals(3, model.beams.size());
		assertEquals(4, model.nodes.size());
		assertNull(model.selectedBeam);
		assertFalse(view.isWaitingForInput());

		main.onBackPressed();
		// With nothing pending, one back does not leave; a second press does.
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void undoRestoresThePreviousState() {
		press(R.id.mainMenu_Construction, AMainbuttonsConstruction.class, R.id.ibSupportFixed);
		tap(beam(0).pointAt(0.5));
		press(R.id.mainMenu_Construction, AMainbuttonsConstruction.class, R.id.ibSupportHinge);
		tap(beam(0).pointAt(0.25));
		assertEquals(2, beam(0).hinges.size());
		AppRunner.selectMenuItem(main, R.id.mainMenu_Undo);
		// The model is read again, so the restored state is checked on whatever
		// FrameHelper.document now holds.
		model = FrameHelper.document;
		assertEquals(1, beam(0).hinges.size());
		assertEquals(SupportType.stFixed, beam(0).hinges.get(0).type_save);
	}

	@Test
	public void beamActionModeMovesCopiesAndDeletes() {
		// The callback is built directly and driven through clickItem, using the action mode the
		// tap opened on main.
		BeamContextCallback menu = new BeamContextCallback(main);
		tap(beam(1).pointAt(0.5));
		clickItem(main.selectionActionMode, menu, R.id.contextMenu_beamMove);
		// Moving by -1 in x takes the left column's top from (0,0) to (-1,0).
		drag(new PointF(0, -2), new PointF(-1, -2), 0);
		assertAt(-1, 0, beam(1).startNode);
		assertAt(-1, 0, beam(0).startNode); // the joined beam follows

		tap(beam(1).pointAt(0.5));
		clickItem(main.selectionActionMode, menu, R.id.contextMenu_beamCopy);
		// Moving the copy by +2 from the column at x = -1 puts the new beam, index 3, at x = 1.
		// The original stays where it was.
		drag(new PointF(-1, -2), new PointF(1, -2), 0);
		assertAt(1, 0, beam(3).startNode);
		assertAt(-1, 0, beam(1).startNode);

		tap(beam(3).pointAt(0.5));
		clickItem(main.selectionActionMode, menu, R.id.contextMenu_Edit);
		assertEquals(AChangeBeam.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		clickItem(main.selectionActionMode, menu, R.id.contextMenu_Delete);
		// Deleting the copy leaves the three beams of the portal.
		assertEquals(3, model.beams.size());
		assertTrue(view.selectedBeams.isEmpty());
	}

	@Test
	public void trimCutsAtTheOtherBeamAndCopyInfoCopiesTheLoads() {
		BeamContextCallback menu = new BeamContextCallback(main);
		press(R.id.mainMenu_Construction, AMainbuttonsConstruction.class, R.id.ibBeam);
		tap(new PointF(2, 1));
		// The new beam runs from (2,1) to (2,-2) and crosses the top beam at (2,0).
		drag(new PointF(2, 1), new PointF(2, -2), lift); // crosses the top beam at (2,0)
		Beam crossing = beam(3);
		tap(crossing.pointAt(0.8)); // near its end: the end is cut
		clickItem(main.selectionActionMode, menu, R.id.contextMenu_beamTrim);
		tap(beam(0).pointAt(0.7));
		assertAt(2, 1, crossing.startNode);
		assertAt(2, 0, crossing.endNode);
		// Back leaves trim mode before the next selection.
		main.onBackPressed();

		tap(beam(0).pointAt(0.5));
		clickItem(main.selectionActionMode, menu, R.id.contextMenu_beamCopyAdditionalInfo);
		tap(beam(1).pointAt(0.5));
		// The top beam's load is copied onto the left column, so the active case holds two loads.
		assertEquals(1, beam(1).loads.size());
		assertEquals(2, model.activeLoadCase.loads.size());
	}

	@Test
	public void itemActionModeExportsEditsAndDeletes() {
		OtherContextCallback menu = new OtherContextCallback(main);
		press(R.id.mainMenu_Construction, AMainbuttonsConstruction.class, R.id.ibExtraFemLoc);
		tap(beam(0).pointAt(0.5));
		Support point = beam(0).hinges.get(0);
		// The frames drawn since the point was placed have produced the results the export needs.
		tap(point.getPosition()); // the frames drawn since have calculated the results
		clickItem(main.editActionMode, menu, R.id.contextMenu_ExportConcreteDesign);
		Intent export = shadowOf(main).getNextStartedActivity();
		assertEquals("concrete.dakosoftware.nl", export.getComponent().getPackageName());
		// the section forces at midspan of the top beam: M = qL^2/8 - qL^2/20 (pinned portal, equal EI), V = 0
		assertEquals(-18.75, export.getDoubleExtra("Moment", 0), 0.01);
		// With a default of 1, a missing extra would fail this check.
		assertEquals(0, export.getDoubleExtra("Shear", 1), 1e-6);

		Support foot = beam(1).hinges.get(0);
		tap(foot.getPosition());
		clickItem(main.editActionMode, menu, R.id.contextMenu_Edit);
		assertEquals(AChangeSupport.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		clickItem(main.editActionMode, menu, R.id.contextMenu_Delete);
		// Delete removes the selected foot support.
		assertTrue(beam(1).hinges.isEmpty());
	}

	@Test
	public void copyModeCopiesTheForceToEachTappedBeamUntilATapBesideThem() {
		press(R.id.mainMenu_Forces, AMainbuttonsForces.class, R.id.ibForce);
		tap(beam(1).pointAt(0.5));
		MemberLoad force = beam(1).loads.get(0);
		// A second tap on the new force selects it.
		tap(beam(1).pointAt(0.5));
		assertSame(force, view.draggedForce);
		clickItem(main.editActionMode, new OtherContextCallback(main), R.id.contextMenu_ForcesCopyToBeam);
		tap(beam(2).pointAt(0.5));
		tap(beam(0).pointAt(0.5));
		assertEquals(1, beam(2).loads.size());
		// The top beam already had one load, so each tapped beam gains one copy.
		assertEquals(2, beam(0).loads.size());
		assertEquals(ForceType.ftForce, beam(0).loads.get(1).type_save);
		// A tap away from every beam ends copy mode and drops the force.
		tap(new PointF(2, -3));
		assertEquals(CopyDestination.NOTHING, view.additionalInfoMode);
		assertNull(view.draggedForce);
	}

	@Test
	public void newFormulaShowsItsResultAfterOk() {
		press(R.id.mainMenu_Construction, AMainbuttonsConstruction.class, R.id.ibAddFormula);
		tap(new PointF(2, -3));
		AChangeFormula screen = AppRunner.next(main, AChangeFormula.class);
		((EditText) screen.findViewById(R.id.ed_text)).setText("3*4");
		screen.findViewById(R.id.btnOK).performClick();
		// The frame drawn after OK evaluates the formula, and 3 * 4 = 12.
		draw();
		assertEquals(12, Double.parseDouble(model.formulas.get(0).result), 0);
	}

	@Test
	public void newStructureClearsTheModelAfterConfirm() {
		Activity panel = press(R.id.mainMenu_Construction, AMainbuttonsConstruction.class, R.id.ibClearConstruction);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRunner.idle();
		assertTrue(panel.isFinishing());
		assertTrue(FrameHelper.document.beams.isEmpty());
		assertTrue(FrameHelper.document.nodes.isEmpty());
	}

	@Test
	public void photoBecomesTheBackground() throws Exception {
		AMainbuttonsConstruction panel = panel(R.id.mainMenu_Construction, AMainbuttonsConstruction.class);
		panel.findViewById(R.id.ibPhoto).performClick();
		IntentForResult camera = shadowOf(panel).getNextStartedActivityForResult();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(AMain.REQUEST_CODE_PICKTEXTURE, camera.requestCode);
		// A 40 x 30 PNG is put at this path before the result arrives, so the result handling has
		// an image to load into view.bitmap.
		try (FileOutputStream out = new FileOutputStream(FileUtils.getAppDirectory() + "Screenshot.png")) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result carries no data intent.
		shadowOf(panel).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertNotNull(view.bitmap);
		assertTrue(panel.isFinishing());
	}
}
