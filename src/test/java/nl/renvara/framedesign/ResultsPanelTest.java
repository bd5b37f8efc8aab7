/*
 * Opens the Results and More panels from AMain's menu in a 640 by 400 landscape window. It checks
 * that each toggle flips its own flag in FrameModel and no other. The flag helper maps a button's
 * resource name to a public boolean field by reflection, so a button with no matching field
 * throws. draw renders the whole window, and that is what lets a pending calculation run.
 */
package nl.renvara.framedesign;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Results panel and the More (visibility) panel, opened from AMain's main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land")
public class ResultsPanelTest {
	/**
	 * Recreated before each test by start; model is the document that startup left in FrameHelper.
	 */
	private AMain main;
	private FrameModel model;

	@Before
	public void start() {
		main = AppRunner.startMain();
		model = FrameHelper.document;
		// Draws once so the frame is calculated before any toggle.
		draw();
	}

	private void draw() {
		main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888)));
		AppRunner.idle();
	}

	private <T extends AMainbuttonsBase> T open(int menuId, Class<T> type) {
		AppRunner.selectMenuItem(main, menuId);
		return AppRunner.next(main, type);
	}

	/** The document flag a panel button stands for: btnShowX is showX_save. */
	private boolean flag(View button) throws Exception {
		// Turns btnShowV into showV_save. The case-insensitive match lets ids spelt in lower case,
		// such as btnShowux, find a field spelt with different case.
		String name = button.getResources().getResourceEntryName(button.getId()).replace("btnShow", "show") + "_save";
		for (java.lang.reflect.Field field : FrameModel.class.getFields()) {
			if (field.getName().equalsIgnoreCase(name)) {
				return field.getBoolean(model);
			}
		}
		throw new AssertionError("no flag " + name);
	}

	@Test
	public void aResultsToggleShowsItsDiagramAndCalculates() throws Exception {
		// results hidden in the More panel, then a diagram chosen in the Results panel
		open(R.id.mainMenu_More, AMainbuttonsVisibility.class).findViewById(R.id.btnShowResults).performClick();
		assertFalse(model.showResults_save);
		AMainbuttonsResults panel = open(R.id.mainMenu_Results, AMainbuttonsResults.class);
		ToggleButton showV = (ToggleButton) panel.findViewById(R.id.btnShowV);
		assertFalse(showV.isChecked());
		// Turning on a diagram also turns results back on and marks the model for recalculation.
		showV.performClick();
		assertTrue(model.showV_save);
		assertTrue(model.showResults_save);
		assertTrue(model.needsRecalculation);
		// The calculation finishes within these two draws, leaving displacements set and busy
		// false.
		draw();
		draw();
		assertNotNull(model.activeLoadCase.nodeDisplacements);
		assertFalse(model.busy);

		// every toggle switches its own diagram and only that one
		int[] ids = { R.id.btnShowM, R.id.btnShowV, R.id.btnShowN, R.id.btnShowSigmaM, R.id.btnShowSigmaV, R.id.btnShowSigmaN,
				R.id.btnShowSigmaTot, R.id.btnShowux, R.id.btnShowuz, R.id.btnShowutot, R.id.btnShowPhi, R.id.btnShowReactionForces };
		// Every flag is recorded before each click and compared after it, so a toggle that touches
		// another flag is caught. Each button's checked state must also match its flag.
		for (int id : ids) {
			ToggleButton toggle = (ToggleButton) panel.findViewById(id);
			boolean[] before = new boolean[ids.length];
			for (int i = 0; i < ids.length; i++) {
				before[i] = flag(panel.findViewById(ids[i]));
			}
			toggle.performClick();
			for (int i = 0; i < ids.length; i++) {
				boolean now = flag(panel.findViewById(ids[i]));
				assertEquals(toggle.getResources().getResourceEntryName(ids[i]), ids[i] == id ? !before[i] : before[i], now);
				assertEquals(now, ((ToggleButton) panel.findViewById(ids[i])).isChecked());
			}
		}
		// results were already shown: no new calculation is asked for
		assertFalse(model.needsRecalculation);

		// the drawing space grows and shrinks by a quarter, never below 0
		double space = model.drawingSpace_save;
		panel.findViewById(R.id.btnZoomInResults).performClick();
		assertEquals(space + 0.25, model.drawingSpace_save, 1e-9);
		// 3 + 4 * space clicks go past zero on purpose. Starting from space + 0.25, only 1 + 4 *
		// space clicks are needed to reach 0, so the two extra clicks prove the value stays at 0.
		// With space 1, 7 clicks are made and the fifth reaches 0.
		for (int i = 0; i < 3 + 4 * space; i++) {
			panel.findViewById(R.id.btnZoomOutResults).performClick();
		}
		assertEquals(0, model.drawingSpace_save, 0);
	}

	@Test
	public void theMorePanelSwitchesWhatIsShownAndTheTheme() throws Exception {
		AMainbuttonsVisibility panel = open(R.id.mainMenu_More, AMainbuttonsVisibility.class);
		int[] ids = { R.id.btnShowConstruction, R.id.btnShowForces, R.id.btnShowSupports, R.id.btnShowResults,
				R.id.btnShowHandDrawing, R.id.btnShowNodeNumbers, R.id.btnShowBeamNumbers, R.id.btnShowDimensions,
				R.id.btnShowDimensionsDetailed, R.id.btnShowProfileWidth, R.id.btnShowFillResults, R.id.btnShowGrid };
		for (int id : ids) {
			View button = panel.findViewById(id);
			boolean before = flag(button);
			button.performClick();
			// Each button flips its own flag, and its background switches between the selected and
			// unselected drawables to match.
			assertEquals(button.getResources().getResourceEntryName(id), !before, flag(button));
			assertEquals(flag(button) ? R.drawable.btn_selected : R.drawable.btn_unselected,
					shadowOf(button.getBackground()).getCreatedFromResId());
		}
		// Visibility toggles keep the panel open; the theme button below closes it.
		assertFalse(panel.isFinishing());

		panel.findViewById(R.id.btnThemeLight).performClick();
		assertTrue(panel.isFinishing());
		assertEquals(Color.WHITE, ColorSettings.colorBackground);
		// The theme click closed the panel, so it is opened again for the dark theme.
		open(R.id.mainMenu_More, AMainbuttonsVisibility.class).findViewById(R.id.btnThemeDark).performClick();
		assertEquals(Color.BLACK, ColorSettings.colorBackground);
	}
}
