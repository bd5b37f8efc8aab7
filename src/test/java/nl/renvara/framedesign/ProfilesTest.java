/*
 * Exercises AProfiles, the section list, through the two routes the app opens it by: the beam
 * action mode in AMain and the construction panel. Helpers build each started screen from its
 * recorded request, set its calling activity, and return results with handBack. Results travel
 * back up the chain AMain, AProfiles, AProfileInfo, ACalculator one level at a time. Profiles and
 * beams live in the static FrameHelper.document, and a new SteelProfile shows up in its sections,
 * so assertions read the model directly. The row tap does different things by route: from the beam
 * route it assigns the profile and closes the list, and from the panel it only selects.
 */
package nl.renvara.framedesign;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.ActionMode;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profiles (sections): AProfiles as the program opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
	@Test
	public void rowTapAssignsProfileToSelectedBeamFromBeamActionMode() {
		AMain main = AppRunner.startMain();
		// Constructing a SteelProfile adds it to the document's sections, so its index there is
		// the row to tap.
		SteelProfile ipe = new SteelProfile();
		ipe.name_save = "IPE200";
		Beam beam = FrameHelper.document.beams.get(0);
		FrameHelper.view.selectedBeams.add(beam);
		// The beam is selected before the action mode starts, so the select-sections item acts on
		// it.
		main.startSelectionActionMode();
		ActionMode mode = main.selectionActionMode;
		// The select-sections item starts AProfiles under request code 1, the assigning route.
		new BeamContextCallback(main).onActionItemClicked(mode, mode.getMenu().findItem(R.id.contextMenu_beamSelectSections));
		AProfiles profiles = startForResult(main, 1, AProfiles.class);

		// On this route a row tap sets the section on the selected beam and finishes the list.
		tapRow(profiles, FrameHelper.document.sections.indexOf(ipe));
		assertSame(ipe, beam.section);
		assertTrue(profiles.isFinishing());
	}

	@Test
	public void scrolledRowsMarkTheirOwnProfile() {
		AMain main = AppRunner.startMain();
		// Thirty extra profiles make the list longer than the screen, so row views are recycled
		// while scrolling.
		for (int i = 0; i < 30; i++)
			new SteelProfile().name_save = "IPE " + (100 + 20 * i);
		FrameHelper.view.selectedBeams.add(FrameHelper.document.beams.get(0));
		main.startSelectionActionMode();
		ActionMode mode = main.selectionActionMode;
		new BeamContextCallback(main).onActionItemClicked(mode, mode.getMenu().findItem(R.id.contextMenu_beamSelectSections));
		ListView list = startForResult(main, 1, AProfiles.class).sectionList;
		// the used profile's row scrolls off and its view comes back for an unused one, and back again
		list.scrollListBy(list.getHeight());
		AppRunner.idle();
		// A first visible position above zero proves the scroll moved the list.
		assertTrue(list.getFirstVisiblePosition() > 0);
		assertRowsMarkTheirProfile(list);
		// Scrolling back twice the height overshoots the top and clamps to position 0, bringing
		// the used profile's row back into a recycled view.
		list.scrollListBy(-2 * list.getHeight());
		AppRunner.idle();
		assertEquals(0, list.getFirstVisiblePosition());
		assertRowsMarkTheirProfile(list);
	}

	/** Magenta where a selected beam has the profile, struck through where no beam has it. */
	private static void assertRowsMarkTheirProfile(ListView list) {
		// Each child is matched to its adapter item through the first visible position, and the
		// profile name is the assertion message. A recycled view that keeps the colour or
		// strike-through of its previous row fails here.
		for (int i = 0; i < list.getChildCount(); i++) {
			SteelProfile profile = (SteelProfile) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_sectionsname);
			assertEquals(profile.name_save, name.getText().toString());
			assertEquals(profile.name_save, profile.isInUse(), name.getCurrentTextColor() == 0xffff00ff);
			assertEquals(profile.name_save, !profile.isInUse(), (name.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		}
	}

	@Test
	public void pickerAnswerAddsProfileOrReplacesTappedOne() {
		AProfiles profiles = openFromPanel(AppRunner.startMain());
		AppRunner.selectMenuItem(profiles, R.id.menu_Add);
		// Add starts the external picker under request code 1.
		IntentForResult add = shadowOf(profiles).getNextStartedActivityForResult();
		assertEquals(1, add.requestCode);
		assertEquals("dakoprofiles.dakosoftware.nl.AReadXML", add.intent.getComponent().getClassName());
		// A cancelled answer adds nothing and leaves the one section the document started with.
		shadowOf(profiles).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
		assertEquals(1, FrameHelper.document.sections.size());
		// The OK answer carries values as string extras that are parsed into a new section
		// appended at index 1. For example, b of "120" becomes a width of 0.12 m.
		shadowOf(profiles).receiveResult(add.intent, Activity.RESULT_OK, pickerAnswer("IPE 240"));
		assertEquals(2, profiles.sectionList.getAdapter().getCount());
		SteelProfile added = (SteelProfile) FrameHelper.document.sections.get(1);
		assertEquals("IPE 240", added.name_save);
		assertEquals(38920000, added.Iy_dim_mm4_save, 0);
		assertEquals(0.12, added.width_dim_m_save, 1e-9);

		// From the panel route a tap only selects the profile into profiles.profile.
		tapRow(profiles, 0);
		SteelProfile used = profiles.profile;
		// Replace uses request code 0. Its answer overwrites the selected profile in place, so the
		// beam keeps the same object and the section count stays 2.
		clickActionItem(profiles, R.id.menu_Replace);
		IntentForResult replace = shadowOf(profiles).getNextStartedActivityForResult();
		assertEquals(0, replace.requestCode);
		shadowOf(profiles).receiveResult(replace.intent, Activity.RESULT_OK, pickerAnswer("HEB 300"));
		assertEquals("HEB 300", used.name_save);
		assertSame(used, FrameHelper.document.beams.get(0).section);
		assertEquals(2, FrameHelper.document.sections.size());
	}

	@Test
	public void missingPickerAppShowsMessageAndStoreListing() {
		AProfiles profiles = openFromPanel(AppRunner.startMain());
		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=dakoprofiles.dakosoftware.nl"));
		// The store intent is made resolvable while activity checking is on, so the picker request
		// fails and the app falls back to the listing.
		shadowOf(profiles.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		AppRunner.selectMenuItem(profiles, R.id.menu_Add);
		// The failed picker start shows this toast and then starts the store listing for a result.
		assertEquals(profiles.getString(R.string.error_InstallProfiles), ShadowToast.getTextOfLatestToast());
		assertEquals(store.getData(), shadowOf(profiles).getNextStartedActivityForResult().intent.getData());
	}

	@Test
	public void editSavesNameAndValueFromCalculator() {
		AProfiles profiles = openFromPanel(AppRunner.startMain());
		tapRow(profiles, 0);
		// On the panel route a tap selects without finishing the list.
		assertFalse(profiles.isFinishing());
		SteelProfile profile = profiles.profile;
		clickActionItem(profiles, R.id.menu_Edit);
		AProfileInfo info = startForResult(profiles, 0, AProfileInfo.class);

		((TextView) info.findViewById(R.id.etProfileInfoName)).setText("HEA 120 S355");
		// The Iy field's value button opens the calculator under request code 0.
		info.findViewById(R.id.ProfileInfoIy).findViewById(R.id.btn_value).performClick();
		ACalculator calculator = startForResult(info, 0, ACalculator.class);
		((TextView) calculator.findViewById(R.id.txtResultId)).setText("7000000");
		calculator.findViewById(R.id.btnOK).performClick();
		// Results flow back one level at a time: calculator to info here, then info to the list
		// after OK.
		handBack(info, calculator);
		info.findViewById(R.id.btnOK).performClick();
		assertTrue(info.isFinishing());
		handBack(profiles, info);

		assertEquals("HEA 120 S355", profile.name_save);
		// The typed value is divided by FrameHelper.inertiaFactor before it is stored as
		// Iy_dim_mm4_save.
		assertEquals(7000000 / FrameHelper.inertiaFactor, profile.Iy_dim_mm4_save, 1e-6);
		assertEquals(106347, profile.Wyel_dim_mm3_save, 0.01);
	}

	@Test
	public void profileEditedFromThePanelUpdatesTheResults() {
		AMain main = AppRunner.startMain();
		drawCanvas();
		touch(FrameHelper.view, MotionEvent.ACTION_DOWN, 1, 1); // a tap beside the frame calculates it
		touch(FrameHelper.view, MotionEvent.ACTION_UP, 1, 1);
		drawCanvas();
		// The baseline is the largest absolute node displacement of the active load case after the
		// tap's calculation.
		double deflection = largestDisplacement();
		AProfiles profiles = openFromPanel(main);
		tapRow(profiles, 0);
		clickActionItem(profiles, R.id.menu_Edit);
		AProfileInfo info = startForResult(profiles, 0, AProfileInfo.class);
		LL_LabelInputAndDimension modulus = (LL_LabelInputAndDimension) info.findViewById(R.id.ProfileInfoEmod);
		// Reads the modulus and writes back twice that value.
		modulus.setValue(2 * modulus.getValue(true, false), true);
		info.findViewById(R.id.btnOK).performClick();
		handBack(profiles, info);
		// twice the modulus of elasticity halves every displacement
		drawCanvas();
		// The tolerance is relative to the baseline: one billionth of it.
		assertEquals(deflection / 2, largestDisplacement(), deflection * 1e-9);
	}

	@Test
	public void deletesOnlyUnusedProfile() {
		AMain main = AppRunner.startMain();
		SteelProfile unused = new SteelProfile();
		unused.name_save = "IPE 100";
		AProfiles profiles = openFromPanel(main);

		tapRow(profiles, 0);
		// For a profile used by a beam, the mode hides Delete and offers SelectBeams instead.
		ActionMode mode = profiles.startActionMode(new ProfileActionModeCallback(profiles));
		assertFalse(mode.getMenu().findItem(R.id.menu_Delete).isVisible());
		assertTrue(mode.getMenu().findItem(R.id.menu_SelectBeams).isVisible());

		tapRow(profiles, 1);
		assertSame(unused, profiles.profile);
		// Delete only asks first; the profile stays in the document until the positive button is
		// pressed.
		clickActionItem(profiles, R.id.menu_Delete);
		assertTrue(FrameHelper.document.sections.contains(unused));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRunner.idle();
		assertFalse(FrameHelper.document.sections.contains(unused));
		// After deletion the adapter is back to the one section the beam uses.
		assertEquals(1, profiles.sectionList.getAdapter().getCount());
	}

	@Test
	public void colorWheelSetsProfileColorOnlyOnCenterTap() {
		AProfiles profiles = openFromPanel(AppRunner.startMain());
		tapRow(profiles, 0);
		SteelProfile profile = profiles.profile;
		clickActionItem(profiles, R.id.menu_Color);
		Dialog picker = ShadowDialog.getLatestDialog();
		View wheel = ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);

		// a quarter turn on the wheel is pure red; only a tap on the centre takes it
		touch(wheel, MotionEvent.ACTION_DOWN, 100, 184);
		touch(wheel, MotionEvent.ACTION_UP, 100, 184);
		// The rim touch only previews a colour and leaves the profile unchanged.
		assertNotEquals(Color.RED, profile.colorIndex);
		touch(wheel, MotionEvent.ACTION_DOWN, 100, 100);
		touch(wheel, MotionEvent.ACTION_UP, 100, 100);
		assertEquals(Color.RED, profile.colorIndex);
		// The centre tap that applies the colour also closes the picker.
		assertFalse(picker.isShowing());
	}

	/** Draws the canvas, as a frame after a change does. */
	private static void drawCanvas() {
		// Drawing into an off-screen bitmap gives the view a canvas as a frame would, and the idle
		// afterwards runs any work the draw posted.
		FrameHelper.view.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
		AppRunner.idle();
	}

	private static double largestDisplacement() {
		// Absolute values come first, so the largest movement in either direction wins.
		// getAsDouble throws if the array is empty.
		return Arrays.stream(FrameHelper.document.activeLoadCase.nodeDisplacements).map(Math::abs).max().getAsDouble();
	}

	/** The construction panel's ibListProfiles, as a user opens it from the main menu. */
	private static AProfiles openFromPanel(AMain main) {
		AppRunner.selectMenuItem(main, R.id.mainMenu_Construction);
		AMainbuttonsConstruction panel = AppRunner.next(main, AMainbuttonsConstruction.class);
		// The panel's button starts AProfiles, which AppRunner.next builds from the panel's
		// request.
		panel.findViewById(R.id.ibListProfiles).performClick();
		return AppRunner.next(panel, AProfiles.class);
	}

	/** Starts the screen `from` asked for with the request code, recording `from` as its caller as Android does. */
	private static <T extends Activity> T startForResult(Activity from, int requestCode, Class<T> type) {
		IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
		// The request code names the route the caller chose: 1 for the beam or add route, 0 for
		// replace, edit or calculator.
		assertEquals(requestCode, request.requestCode);
		T next = Robolectric.buildActivity(type, request.intent).setup().get();
		// The shadow does not fill in the calling activity itself, so it is set here by hand.
		shadowOf(next).setCallingActivity(from.getComponentName());
		AppRunner.idle();
		return next;
	}

	private static Intent pickerAnswer(String name) {
		// All values are strings, as the picker sends them. The add test checks Iy "38920000" and
		// b "120" after parsing, as 38920000 and 0.12.
		return new Intent().putExtra("Name", name).putExtra("Filename", "data_ipe.xml").putExtra("Iy", "38920000")
			.putExtra("Wyel", "324300").putExtra("Weight", "0.307").putExtra("Avzel", "1914").putExtra("A", "3912").putExtra("b", "120");
	}

	private static void handBack(Activity from, Activity screen) {
		// Takes the code and data the screen set with setResult and delivers them to from, using
		// the screen's own intent as the request.
		shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		AppRunner.idle();
	}

	private static void tapRow(AProfiles profiles, int position) {
		ListView list = profiles.sectionList;
		// Builds a new row view for the position and clicks it through the list, so the row need
		// not be on screen.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		AppRunner.idle();
	}

	/** The profile action mode that a row tap opens, with one of its items tapped. */
	private static void clickActionItem(AProfiles profiles, int itemId) {
		// A new callback and action mode each time, so the mode's menu is created for the profile
		// selected at this moment.
		ProfileActionModeCallback callback = new ProfileActionModeCallback(profiles);
		ActionMode mode = profiles.startActionMode(callback);
		callback.onActionItemClicked(mode, mode.getMenu().findItem(itemId));
		AppRunner.idle();
	}

	private static void touch(View view, int action, float x, float y) {
		// One timestamp serves as both down time and event time.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}
}
