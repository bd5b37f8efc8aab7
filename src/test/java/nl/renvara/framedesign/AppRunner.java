/*
 * Test helpers that drive activities on Robolectric's paused main looper. Every helper ends in
 * idle(), so posted work, and async tasks run inline by the overridden executor, finish before a
 * test asserts. startMain must run first, because it mounts storage and replaces the AsyncTask
 * executor. A test then selects menu items, builds the started activity with next, and reads drawn
 * strings with drawnTexts.
 */
package nl.renvara.framedesign;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app's screens in Robolectric as the program does, with the async tasks run in place. */
final class AppRunner {
	private AppRunner() {
	}

	/** AMain on a device with a card, after its StartupTask has built the canvas. */
	static AMain startMain() {
		// Reports the external storage as mounted, so app code that checks the storage state sees
		// a card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Each AsyncTask then runs in the calling thread. Its background work is done within
		// execute, and what it posts waits for idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AMain main = Robolectric.buildActivity(AMain.class).setup().get();
		// Drains what setup posted, including the StartupTask's results.
		idle();
		return main;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the options menu and selects the item, as a tap on it does. */
	static void selectMenuItem(android.app.Activity activity, int itemId) {
		// The menu is filled by the activity's own panel creation. findItem returns null if the id
		// is not in that menu.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
		idle();
	}

	/** Starts the activity that the given one asked for last, as Android does. */
	static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
		// Robolectric removes the intent from the started-activities queue, so each call gets the
		// next one in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		T next = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return next;
	}

	/** The texts the main window draws, once the first frame has fitted the structure. */
	static List<String> drawnTexts(AMain main) {
		View window = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		// The first frame fits the structure, and idle lets its posted work run. A fresh canvas
		// then records only the second frame's text, so the list does not hold the first frame's
		// labels twice.
		window.draw(new Canvas(picture));
		idle();
		Canvas canvas = new Canvas(picture);
		window.draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++)
			texts.add(shadow.getDrawnTextEvent(i).text);
		return texts;
	}
}
