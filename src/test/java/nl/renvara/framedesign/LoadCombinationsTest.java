/*
 * Works the load-combination screen opened from the forces panel and checks what it writes into
 * FrameHelper.document. openCombinations stores the panel in the static forces and the for-result
 * request in request. The tests later use these to hand a cancelled result back to the panel and
 * to read its load-case buttons. Table rows are found by the tag of their first cell, the name. In
 * a row, cell 0 deletes, cell 1 edits, cell 2 is the include box and cell 3 shows the factor.
 * Dialogs are answered through the latest AlertDialog, and drawing the canvas makes the active
 * case calculate.
 */
package nl.renvara.framedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadCombinationsTest {
	/**
	 * Static so that the static panelButton can reach it; openCombinations sets it anew in each
	 * test.
	 */
	private static AMainbuttonsForces forces;
	private IntentForResult request;

	/** Main menu -> Forces -> btnLoadcombination, as a user opens the combinations screen. */
	private ALoadCombinations openCombinations() {
		AMain main = AppRunner.startMain();
		AppRunner.selectMenuItem(main, R.id.mainMenu_Forces);
		forces = AppRunner.next(main, AMainbuttonsForces.class);
		forces.findViewById(R.id.btnLoadcombination).performClick();
		request = shadowOf(forces).getNextStartedActivityForResult();
		// The screen is built from the started intent itself, keeping request for the result sent
		// back to the panel later.
		ALoadCombinations screen = Robolectric.buildActivity(ALoadCombinations.class, request.intent).setup().get();
		AppRunner.idle();
		return screen;
	}

	/** The row of the load case, or of the combination, with that name. */
	private static TableRow row(Activity screen, int tableId, String name) {
		TableLayout table = (TableLayout) screen.findViewById(tableId);
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			// Cell 0 carries the name as its tag, so a row is found by name whatever its position.
			if (name.equals(row.getChildAt(0).getTag())) return row;
		}
		throw new AssertionError("no row " + name);
	}

	private static void click(View view) {
		view.performClick();
		AppRunner.idle();
	}

	/** Fills the dialog's text boxes in order and presses a button. */
	private static void answer(int button, String... inputs) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		View view = shadowOf(dialog).getView();
		for (int i = 0; i < inputs.length; i++) {
			// A dialog with one field shows the EditText itself; otherwise the boxes are the
			// view's children, in input order.
			EditText box = (EditText) (view instanceof EditText ? view : ((ViewGroup) view).getChildAt(i));
			box.setText(inputs[i]);
		}
		dialog.getButton(button).performClick();
		AppRunner.idle();
	}

	private static LoadCase loadCase(String name) {
		for (LoadCase c : FrameHelper.document.loadCases) if (c.name_save.equals(name)) return c;
		return null;
	}

	/** Draws the canvas twice (the first draw may only zoom to fit): the active case is calculated in place. */
	private static void drawCanvas() {
		for (int i = 0; i < 2; i++) {
			// A fixed 400 by 300 canvas, as only drawing, not what is drawn, is needed.
			FrameHelper.view.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
			AppRunner.idle();
		}
	}

	private static Button panelButton(int index) {
		LinearLayout buttons = (LinearLayout) forces.findViewById(R.id.llo_ButtonsLoadcases);
		// A negative index counts from the end, so -1 is the last button.
		return (Button) buttons.getChildAt(index < 0 ? buttons.getChildCount() + index : index);
	}

	@Test
	public void appliedCombinationHoldsTheFactoredLoads() {
		ALoadCombinations screen = openCombinations();
		// The forces panel asks with request code 5.
		assertEquals(5, request.requestCode);
		click(screen.findViewById(R.id.ib_AddLoadCombination));
		// a new (variable) case joins the selected combination with factor 1.5
		click(screen.findViewById(R.id.ib_AddLoadcase));
		// toggle LC1 (10 kN/m on the first beam) in, then set its factor to 2 keeping its name
		click(row(screen, R.id.TableLoadcases, "LC1").getChildAt(2));
		click(row(screen, R.id.TableLoadcases, "LC1").getChildAt(1));
		// The name stays LC1 and the factor becomes 2.
		answer(DialogInterface.BUTTON_POSITIVE, "LC1", "2");
		NamedGroup combination = FrameHelper.document.loadCombinations.get(0);
		// Item 0 is the new case with its 1.5, and item 1 is LC1 with 2.
		assertEquals(1.5, combination.items.get(0).loadfactor_save, 0);
		assertEquals(2.0, combination.items.get(1).loadfactor_save, 0);

		// Sending the cancelled result back refreshes the panel's buttons, where LC1 shows magenta
		// as the active case.
		shadowOf(forces).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals(Color.MAGENTA, panelButton(1).getCurrentTextColor()); // LC1, the active case
		Button apply = panelButton(-1);
		// The last panel button applies the combination named New item.
		assertEquals("New item", apply.getText().toString());
		click(apply);
		LoadCase active = FrameHelper.document.activeLoadCase;
		assertEquals("New item", active.name_save);
		assertEquals(1, active.loads.size());
		// 10 kN/m × 2 = 20, and the new, empty case adds nothing, so there is one load of 20 kN/m,
		// stored divided by forceFactor.
		assertEquals(20 / FrameHelper.forceFactor, active.loads.get(0).size_save, 1e-9);
		assertEquals(Color.MAGENTA, panelButton(-1).getCurrentTextColor());
		assertTrue(forces.isFinishing());
		drawCanvas();
		// Once drawn, the combined case is calculated and holds no error.
		assertFalse(FrameHelper.document.needsRecalculation);
		assertEquals("", FrameHelper.document.calculationError);
	}

	@Test
	public void combinationOfAFreshStructureTakesTheSelfWeight() {
		ALoadCombinations screen = openCombinations();
		click(screen.findViewById(R.id.ib_AddLoadCombination));
		for (String[] factor : new String[][] { { "Self weight", "1.2" }, { "LC1", "1.35" } }) {
			click(row(screen, R.id.TableLoadcases, factor[0]).getChildAt(2));
			click(row(screen, R.id.TableLoadcases, factor[0]).getChildAt(1));
			answer(DialogInterface.BUTTON_POSITIVE, factor);
		}
		shadowOf(forces).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		click(panelButton(-1));
		drawCanvas();
		// at a foot: self weight 0.2 kN/m on 15 m of members and 10 kN/m on the 5 m beam, half each
		double[] reactions = FrameHelper.document.activeLoadCase.nodeForces;
		// 0.2 × 15 / 2 = 1.5 kN and 10 × 5 / 2 = 25 kN, so 1.2 × 1.5 + 1.35 × 25 = 35.55. The
		// larger magnitude of the two entries is compared, so the check holds whichever entry
		// carries the reaction, and with either sign.
		assertEquals(1.2 * 1.5 + 1.35 * 25, Math.max(Math.abs(reactions[6]), Math.abs(reactions[7])), 1e-6);
	}

	@Test
	public void selfWeightCaseGetsOneLoadPerBeamFromItsProfile() {
		openCombinations();
		for (int run = 0; run < 2; run++) {
			// Panel button 0 is the self weight case.
			click(panelButton(0));
			LoadCase selfWeight = FrameHelper.document.activeLoadCase;
			assertEquals("Self weight", selfWeight.name_save);
			drawCanvas();
			// the loads of an earlier run are replaced, not added to
			assertEquals(FrameHelper.document.beams.size(), selfWeight.loads.size());
			for (MemberLoad load : selfWeight.loads) {
				// Each load equals the weight of its beam's profile, unfactored.
				assertEquals(load.member.section.Weight_dim_kNpm_save, load.size_save, 0);
				assertEquals(ForceType.ftDistributed, load.type_save);
			}
		}
	}

	@Test
	public void deletingCombinationsAndCases() {
		ALoadCombinations screen = openCombinations();
		// The self weight row shows no delete button.
		assertEquals(View.INVISIBLE, row(screen, R.id.TableLoadcases, "Self weight").getChildAt(0).getVisibility());
		click(screen.findViewById(R.id.ib_AddLoadCombination));
		click(screen.findViewById(R.id.ib_AddLoadCombination));
		NamedGroup first = FrameHelper.document.loadCombinations.get(0);
		// The second combination was named New item1.
		click(row(screen, R.id.TableLoadCombinations, "New item1").getChildAt(0));
		// The negative button cancels, so nothing is deleted.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, FrameHelper.document.loadCombinations.size());
		click(row(screen, R.id.TableLoadCombinations, "New item1").getChildAt(0));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, FrameHelper.document.loadCombinations.size());
		// After the delete, the first combination stays selected.
		assertSame(first, screen.selectedCombination);

		click(row(screen, R.id.TableLoadcases, "LC1").getChildAt(0));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(null, loadCase("LC1"));
		// Only Self weight is left in the cases table.
		assertEquals(1, ((TableLayout) screen.findViewById(R.id.TableLoadcases)).getChildCount());
	}

	@Test
	public void renamesRefuseTakenNamesAndAreSaved() {
		ALoadCombinations screen = openCombinations();
		click(screen.findViewById(R.id.ib_AddLoadCombination));
		click(screen.findViewById(R.id.ib_AddLoadCombination));
		click(row(screen, R.id.TableLoadCombinations, "New item1").getChildAt(1));
		answer(DialogInterface.BUTTON_POSITIVE, "New item");
		// The name is taken, so a toast shows and the old name stays.
		assertEquals("An item with this name already exists", ShadowToast.getTextOfLatestToast());
		assertEquals("New item1", FrameHelper.document.loadCombinations.get(1).name_save);
		click(row(screen, R.id.TableLoadCombinations, "New item1").getChildAt(1));
		answer(DialogInterface.BUTTON_POSITIVE, "ULS");
		// a case not in the selected combination: its edit button renames it
		click(row(screen, R.id.TableLoadcases, "LC1").getChildAt(1));
		// Self weight is taken as well, so LC1 keeps its name.
		answer(DialogInterface.BUTTON_POSITIVE, "Self weight");
		assertTrue(loadCase("LC1") != null);
		click(screen.findViewById(R.id.ib_AddLoadCombination)); // selects a new, empty combination
		click(row(screen, R.id.TableLoadcases, "LC1").getChildAt(2));
		click(row(screen, R.id.TableLoadcases, "LC1").getChildAt(1));
		answer(DialogInterface.BUTTON_POSITIVE, "Wind", "1.3");

		// Reloading the working file shows that the renames and the factor were written to it.
		FrameHelper.loadDocument(FileUtils.getWorkingFilePath());
		assertEquals("ULS", FrameHelper.document.loadCombinations.get(1).name_save);
		// Combination 2 is the one added for Wind.
		LoadCaseFactor wind = FrameHelper.document.loadCombinations.get(2).items.get(0);
		assertSame(loadCase("Wind"), wind.loadCase);
		assertEquals(1.3, wind.loadfactor_save, 0);
	}

	@Test
	public void factorEditTakesOneForAnEmptyFactorAndKeepsOtherNamesApart() {
		ALoadCombinations screen = openCombinations();
		click(screen.findViewById(R.id.ib_AddLoadCombination));
		click(row(screen, R.id.TableLoadcases, "LC1").getChildAt(2));
		LoadCaseFactor factor = FrameHelper.document.loadCombinations.get(0).items.get(0);
		click(row(screen, R.id.TableLoadcases, "LC1").getChildAt(1));
		// A taken name refuses the whole edit: the factor stays at the 1.5 a case gets when
		// toggled in.
		answer(DialogInterface.BUTTON_POSITIVE, "Self weight", "3");
		assertEquals("LC1", factor.loadCase.name_save);
		assertEquals(1.5, factor.loadfactor_save, 0);
		click(row(screen, R.id.TableLoadcases, "LC1").getChildAt(1));
		// An empty factor is read as 1.0.
		answer(DialogInterface.BUTTON_POSITIVE, "LC1", "");
		assertEquals(1.0, factor.loadfactor_save, 0);
		assertEquals("1.0", ((TextView) row(screen, R.id.TableLoadcases, "LC1").getChildAt(3)).getText().toString());
		assertTrue(((CheckBox) row(screen, R.id.TableLoadcases, "LC1").getChildAt(2)).isChecked());
		// toggled out again
		click(row(screen, R.id.TableLoadcases, "LC1").getChildAt(2));
		assertTrue(FrameHelper.document.loadCombinations.get(0).items.isEmpty());
	}
}
