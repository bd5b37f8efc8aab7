/*
 * Drives the app through Robolectric the way a user would. A menu selection makes AMain record a
 * start-for-result request, and the helpers build the requested screen from that intent. They tap
 * preference rows or dialog buttons, then hand a result back to AMain so it rereads its settings.
 * AppRunner.idle follows every step that posts UI work, so queued work runs before the next
 * assertion. Outcomes are read from statics such as FrameHelper and ColorSettings and from the
 * default shared preferences, so each test relies on AppRunner.startMain giving it a fresh start.
 */
package nl.renvara.framedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import java.util.Locale;

import com.google.ads.AdView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Preferences (values, colours, theme resets), the wizard, About and the menu links, the licence check. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	/** Opens the preferences from the main menu, as the program does (request 2). */
	private static APreferences openPreferences(AMain main, IntentForResult[] started) {
		// Robolectric does not launch the screen; the shadow only records the request, which is
		// fetched next.
		AppRunner.selectMenuItem(main, R.id.menuItemPreferences);
		// The slot in the array hands the request back to the caller, which needs its intent later
		// to deliver the result to AMain.
		started[0] = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(AMain.REQUEST_CODE_PICK_PREFERENCES, started[0].requestCode);
		// setup() runs create, start and resume, so the preference screen exists before any row is
		// tapped.
		APreferences preferences = Robolectric.buildActivity(APreferences.class, started[0].intent).setup().get();
		AppRunner.idle();
		return preferences;
	}

	/** Taps the entry with the key in the preference list. */
	private static void tap(APreferences preferences, String key) {
		// Finds the row by identity against the preference with the key and clicks it by position.
		// Only entries on the root screen's adapter are matched, and a key with no row clicks
		// nothing.
		PreferenceScreen screen = preferences.getPreferenceScreen();
		ListAdapter rows = screen.getRootAdapter();
		for (int i = 0; i < rows.getCount(); i++)
			if (rows.getItem(i) == screen.findPreference(key))
				screen.onItemClick(null, null, i, i);
		AppRunner.idle();
	}

	/**
	 * Opens the edit-text preference's dialog, types the value into its field and confirms it, so
	 * the text is stored under the key before the next step.
	 */
	private static void enter(APreferences preferences, String key, String value) {
		tap(preferences, key);
		((EditTextPreference) preferences.findPreference(key)).getEditText().setText(value);
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Acts on whichever dialog was shown last, so it must directly follow the tap that opened that
	 * dialog.
	 */
	private static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		AppRunner.idle();
	}

	/**
	 * Builds a new menu through the activity's panel callback, so item visibility reflects the
	 * state at the moment of the call.
	 */
	private static RoboMenu menu(AMain main) {
		RoboMenu menu = new RoboMenu(main);
		main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	/**
	 * Sends one touch event whose down time and event time are both now, with no meta state;
	 * callers pair a DOWN with an UP at the same point.
	 */
	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/**
	 * Starts in metric units with 5.00 [m] drawn, switches to US units and sets both precisions,
	 * then returns with a cancelled result.
	 */
	@Test
	public void preferencesChangedShowOnTheCanvasOnReturn() {
		AMain main = AppRunner.startMain();
		assertTrue(AppRunner.drawnTexts(main).contains("5.00 [m]"));
		IntentForResult[] started = new IntentForResult[1];
		APreferences preferences = openPreferences(main, started);
		tap(preferences, "op_USUnits");
		enter(preferences, "op_GeometryPrecisionDisplay", "3");
		enter(preferences, "op_GeometryPrecisionInput", "1");
		// Finishing alone does not notify AMain; receiveResult delivers the answer to the
		// preferences request as Android would on return, and even RESULT_CANCELED makes AMain
		// reload.
		preferences.finish();
		shadowOf(main).receiveResult(started[0].intent, Activity.RESULT_CANCELED, null);

		assertTrue(AppRunner.drawnTexts(main).contains("16.4 [ft]"));
		assertEquals(3, FrameHelper.geometryPrecision);
		assertEquals(1, FrameHelper.geometryInputPrecision);
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void languageNeverChosenKeepsTheDeviceLanguage() {
		// With the device set to German and no language ever stored, startup changes neither the
		// default locale nor the resource configuration's locale.
		AMain main = AppRunner.startMain();
		assertEquals(Locale.GERMANY, Locale.getDefault());
		assertEquals(Locale.GERMANY, main.getResources().getConfiguration().locale);
	}

	@Test
	public void pickedColourIsStoredAndThemeResetsRestoreTheDefaults() {
		AMain main = AppRunner.startMain();
		IntentForResult[] started = new IntentForResult[1];
		APreferences preferences = openPreferences(main, started);
		tap(preferences, "op_colorAnnotations");
		// The picker is a dialog; the first child of its content view is the wheel that receives
		// the touches.
		ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		View wheel = ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		touch(wheel, MotionEvent.ACTION_DOWN, 100, 184); // a quarter round the wheel: red
		touch(wheel, MotionEvent.ACTION_UP, 100, 184);
		touch(wheel, MotionEvent.ACTION_DOWN, 100, 100); // the centre confirms it
		touch(wheel, MotionEvent.ACTION_UP, 100, 100);
		// Tapping the centre both stores the picked colour under the preference key and closes the
		// picker.
		assertFalse(picker.isShowing());
		assertEquals(Color.RED, PreferenceManager.getDefaultSharedPreferences(main).getInt("op_colorAnnotations", 0));
		preferences.finish();
		// The stored int reaches ColorSettings only after AMain has processed the returned result.
		shadowOf(main).receiveResult(started[0].intent, Activity.RESULT_CANCELED, null);
		assertEquals(Color.RED, ColorSettings.colorAnnotations);

		preferences = openPreferences(main, started);
		tap(preferences, "op_ResetColorsDark");
		// Declining the dark-theme reset leaves the picked colour in place; only the positive
		// button applies the theme defaults.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Color.RED, ColorSettings.colorAnnotations);
		tap(preferences, "op_ResetColorsDark");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Color.DKGRAY, ColorSettings.colorAnnotations);
		assertEquals(Color.BLACK, ColorSettings.colorBackground);
		// The light reset overwrites the background that the dark reset had just set.
		tap(preferences, "op_ResetColorsLight");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Color.WHITE, ColorSettings.colorBackground);
	}

	@Test
	public void wizardOpensOnFirstStartAndItsCheckboxSetsUsUnits() {
		// On first start the wizard is requested after the licence request, so the first request
		// is skipped.
		AMain main = AppRunner.startMain();
		shadowOf(main).getNextStartedActivityForResult(); // the licence app
		IntentForResult first = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(AWizard.class.getName(), first.intent.getComponent().getClassName());
		AWizard wizard = Robolectric.buildActivity(AWizard.class, first.intent).setup().get();
		View next = wizard.findViewById(R.id.btnNext);
		View previous = wizard.findViewById(R.id.btnPrevious);
		// The checkbox writes op_USUnits at once, before the wizard is finished.
		wizard.findViewById(R.id.cbUSUnits).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("op_USUnits", false));
		// Four Next clicks from page 1 reach the last page, where Next hides; four Previous clicks
		// return to the first page, where Previous hides.
		for (int page = 1; page < 5; page++) next.performClick();
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertEquals(View.VISIBLE, previous.getVisibility());
		for (int page = 1; page < 5; page++) previous.performClick();
		assertEquals(View.INVISIBLE, previous.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());
		wizard.findViewById(R.id.btnFinish).performClick();
		assertTrue(wizard.isFinishing());
		// The result plus onResume makes AMain pick up US units, so the 5.00 [m] dimension is
		// drawn as 16.40 [ft].
		shadowOf(main).receiveResult(first.intent, Activity.RESULT_CANCELED, null);
		main.onResume();
		assertTrue(AppRunner.drawnTexts(main).contains("16.40 [ft]"));

		// Opened again from the menu, the wizard reads the stored preference, so its box starts
		// checked.
		AppRunner.selectMenuItem(main, R.id.menuItemWizard);
		AWizard again = AppRunner.next(main, AWizard.class);
		assertTrue(((CheckBox) again.findViewById(R.id.cbUSUnits)).isChecked());
		while (shadowOf(main).getNextStartedActivityForResult() != null) ;
		AMain restarted = AppRunner.startMain(); // the wizard opens by itself only the first time
		// After a restart the first request is the licence one, and nothing follows it.
		shadowOf(restarted).getNextStartedActivityForResult();
		assertNull(shadowOf(restarted).getNextStartedActivityForResult());
	}

	@Test
	public void aboutButtonsAndMenuLinksOpenStoreBrowserAndMail() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no licence app on this device
		AMain main = AppRunner.startMain();
		// Checking is switched off again, so later starts are recorded even when no activity
		// resolves them.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		// With no licence app present, the Pro item is visible.
		assertTrue(menu(main).findItem(R.id.menuItemPro).isVisible());
		AppRunner.selectMenuItem(main, R.id.menuItemAbout);
		AAbout about = AppRunner.next(main, AAbout.class);
		about.findViewById(R.id.btn_moreApps).performClick();
		assertEquals("market://search?q=pub:RenvaRa", shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.btnRating).performClick();
		Intent rating = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rating.getAction());
		assertEquals("market://details?id=nl.renvara.framedesign", rating.getDataString());

		AppRunner.selectMenuItem(main, R.id.menuItemPro);
		assertEquals("market://details?id=dakopro.dakosoftware.nl", shadowOf(main).getNextStartedActivity().getDataString());
		AppRunner.selectMenuItem(main, R.id.menuItemHelp);
		assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("http://"));
		AppRunner.selectMenuItem(main, R.id.menuItemQuestionnaire);
		assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("https://"));
		AppRunner.selectMenuItem(main, R.id.menuItemFeedback);
		// Feedback wraps a send intent in a chooser, so the send action is read from the chooser's
		// EXTRA_INTENT extra.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void withoutTheLicenceAppsAnswerTheFreeMarkShowsAndAnAnswerWithoutLicenceShowsTheAd() {
		AMain main = AppRunner.startMain();
		// Startup asks the licence app for an answer under REQUEST_CODE_PURCHASE_PRO.
		IntentForResult licence = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(AMain.REQUEST_CODE_PURCHASE_PRO, licence.requestCode);
		assertEquals("dakopro.dakosoftware.nl", licence.intent.getComponent().getPackageName());
		FrameLayout adFrame = (FrameLayout) main.findViewById(R.id.adFrame);
		// Before any answer, the free mark is drawn and the ad frame stays empty.
		assertTrue(AppRunner.drawnTexts(main).contains("FrameDesign Free"));
		assertEquals(0, adFrame.getChildCount());

		// An OK answer whose intent carries no extras keeps the free mark, puts an AdView into the
		// frame and hides the Pro item.
		shadowOf(main).receiveResult(licence.intent, Activity.RESULT_OK, new Intent());
		assertTrue(adFrame.getChildAt(0) instanceof AdView);
		assertTrue(AppRunner.drawnTexts(main).contains("FrameDesign Free"));
		assertFalse(menu(main).findItem(R.id.menuItemPro).isVisible());
	}
}
