/*
 * Robolectric tests of the Share panel, AMainbuttonsCloudConstruct. Each test starts AMain through
 * startWith, sometimes handing it a structure in the FrameDesignxmlStructure extra, opens the
 * panel through openShare, clicks one button and checks the intent or activity that follows. For
 * the CloudConstruct round trips the test feeds an answer back with receiveResult and reads
 * FrameHelper.document, the static model every screen shares, to see what was loaded or kept.
 * startWith has to come first, because it mounts the card and makes AsyncTasks run in place so the
 * calculation is done before any assertion.
 */
package nl.renvara.framedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Main menu -> Share (AMainbuttonsCloudConstruct): screenshot, HTML report, matrix, CloudConstruct. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
	/** A 4 m cantilever "Girder" (EA 200000 kN, EI 2000 kNm2), fixed at its start, 10 kN at its end. */
	static final String STRUCTURE = "<?xml version='1.0' encoding='UTF-8' ?>\n<root>\n <structure>\n"
			+ "  <profiles>\n   <profile_1 name=\"TEST\" E_dim_MPA=\"200000\" A_dim_mm2=\"1000\" Iy_dim_mm4=\"10000000\" />\n  </profiles>\n"
			+ "  <beams>\n   <beam_0 name=\"Girder\">\n    <beam_0_myprofile index=\"0\" />\n"
			+ "    <beam_0_startPoint x=\"0\" y=\"0\" />\n    <beam_0_endPoint x=\"4\" y=\"0\" />\n"
			+ "    <beam_0_supports>\n     <support_1 type=\"stFixed\" loconBeam=\"0\" />\n    </beam_0_supports>\n   </beam_0>\n  </beams>\n"
			+ "  <loadcases>\n   <loadcase_1 name=\"LC1\">\n    <forces>\n"
			+ "     <force_1 beamIndex=\"0\" name=\"F1\" type=\"ftForce\" size=\"10\" location=\"1\" />\n    </forces>\n   </loadcase_1>\n  </loadcases>\n"
			+ " </structure>\n</root>\n";
	/**
	 * Package that the CloudConstruct intents are addressed to by component; the tests match on it
	 * and build its store link from it.
	 */
	static final String CLOUD_CONSTRUCT = "nl.renvara.cloudconstruct";

	@Test
	public void startedWithAStructureShowsItsStiffnessMatrixAndSharesIt() {
		// The structure in the start intent replaces whatever drawing AMain would otherwise show.
		AMain main = startWith(new Intent(Intent.ACTION_MAIN).putExtra("FrameDesignxmlStructure", STRUCTURE));
		assertEquals("Girder", FrameHelper.document.beams.get(0).name_save);
		AMainbuttonsCloudConstruct share = openShare(main);
		share.findViewById(R.id.ib_Export_matrix).performClick();
		AShowMatrix matrix = AppRunner.next(share, AShowMatrix.class);
		// The matrix screen puts its HTML into a WebView, and the shadow gives back the last
		// string loaded. Worked with L = 4 m: EA/L = 200000/4 = 50000, 12EI/L^3 = 12·2000/64 =
		// 375, 4EI/L = 8000/4 = 2000. The tip deflection 10·64/(3·2000) = 0.10667 m appears as
		// -106.6667, which is in mm and negative downward, and the moment PL = 10·4 = 40 appears
		// as -40.00.
		String page = shadowOf((WebView) matrix.findViewById(R.id.webview)).getLastLoadData().data;
		// EA/L, 12EI/L^3 and 4EI/L on the diagonal; U: the end sinks PL^3/3EI, F: the fixed end's moment PL
		assertTrue(page, page.contains("<strong>50000.00</strong>") && page.contains("<strong>375.00</strong>")
				&& page.contains("<strong>2000.00</strong>") && page.contains(">-106.6667<") && page.contains(">-40.00<"));

		// Export goes through a chooser, so chosen unwraps the intent it offers.
		matrix.findViewById(R.id.btn_matrixExport).performClick();
		Intent send = chosen(matrix);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/html", send.getType());
		// The shared text carries the same matrix page, so a diagonal entry such as EA/L is found
		// in it.
		assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("50000.00"));
	}

	@Test
	public void screenshotIsSentAsPng() throws Exception {
		// No structure extra: the screenshot needs only a drawn view.
		AMain main = startWith(new Intent(Intent.ACTION_MAIN));
		AMainbuttonsCloudConstruct share = openShare(main);
		share.findViewById(R.id.ib_Export_screenshot).performClick();
		Intent send = chosen(share);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Bitmap png;
		// The stream extra is a file Uri, so its path opens the PNG written to the card.
		try (FileInputStream in = new FileInputStream(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())) {
			png = BitmapFactory.decodeStream(in);
		}
		// The PNG has the width of FrameHelper.view, the drawing view.
		assertEquals(FrameHelper.view.getWidth(), png.getWidth());
		// Sending the screenshot also closes the Share panel.
		assertTrue(share.isFinishing());
	}

	@Test
	public void htmlReportNamesBeamsAndReactionsBesideTheScreenshot() throws Exception {
		AMain main = startWith(new Intent(Intent.ACTION_MAIN).putExtra("FrameDesignxmlStructure", STRUCTURE));
		AMainbuttonsCloudConstruct share = openShare(main);
		share.findViewById(R.id.ib_Export_html).performClick();
		// The report is opened straight with ACTION_VIEW, not through a chooser.
		Intent view = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/html", view.getType());
		File report = new File(view.getData().getPath());
		// For the cantilever, Rz = P = 10 kN and Rm = -P·L = -10·4 = -40 kNm, written as one table
		// row.
		String html = FileUtils.readFileToString(report.getPath());
		// the fixed support's reactions Rz and Rm
		assertTrue(html, html.contains("Girder") && html.contains("<td>10.00 [kN]</td><td>-40.00 [kNm]</td>"));
		// The screenshot is written into the same folder as the report.
		assertTrue(new File(report.getParent(), "screenshot.png").exists());
	}

	@Test
	public void silentSaveSendsTheWorkingFileAndKeepsTheAnsweredId() throws Exception {
		AMain main = startWith(new Intent(Intent.ACTION_MAIN).putExtra("FrameDesignxmlStructure", STRUCTURE));
		AMainbuttonsCloudConstruct share = openShare(main);
		share.findViewById(R.id.ib_SaveCloudSilentQR).performClick();
		IntentForResult sent = shadowOf(share).getNextStartedActivityForResult();
		// The silent QR save uses AMain's own request code for CloudConstruct.
		assertEquals(AMain.REQUEST_CODE_PICK_CLOUDCONSTRUCT, sent.requestCode);
		assertEquals(CLOUD_CONSTRUCT, sent.intent.getComponent().getPackageName());
		// Each flag defaults to false in the read, so true proves that it was sent.
		assertTrue(sent.intent.getBooleanExtra("silentUpdate", false) && sent.intent.getBooleanExtra("ShowQRCloudConstructID", false));
		assertTrue(sent.intent.getStringExtra("FrameDesignxmlStructure").contains("Girder"));

		// CloudConstruct answers with the id it stored the structure under. The panel keeps it in
		// the document and also writes it into the working file at once.
		shadowOf(share).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().putExtra("CloudConstructID", "cc42"));
		assertEquals("cc42", FrameHelper.document.CloudConstructID_save);
		assertTrue(FileUtils.readFileToString(FileUtils.getWorkingFilePath()).contains("CloudConstructID=\"cc42\""));
		assertTrue(share.isFinishing());

		// the kept id goes along with the next silent save
		share = openShare(main);
		share.findViewById(R.id.ib_SaveCloudSilent).performClick();
		sent = shadowOf(share).getNextStartedActivityForResult();
		assertEquals("cc42", sent.intent.getStringExtra("CloudConstructID"));
		// The default here is true, so false proves the flag is sent as false rather than left
		// out.
		assertFalse(sent.intent.getBooleanExtra("ShowQRCloudConstructID", true));
	}

	@Test
	public void cloudConstructsAnswerLoadsTheStructure() {
		AMain main = startWith(new Intent(Intent.ACTION_MAIN).putExtra("FrameDesignxmlStructure", STRUCTURE));
		AMainbuttonsCloudConstruct share = openShare(main);
		share.findViewById(R.id.ib_SaveCloud).performClick();
		IntentForResult sent = shadowOf(share).getNextStartedActivityForResult();
		// The plain save is started with request code 1.
		assertEquals(1, sent.requestCode);
		assertEquals(CLOUD_CONSTRUCT, sent.intent.getComponent().getPackageName());
		assertTrue(sent.intent.getStringExtra("FrameDesignxmlStructure").contains("Girder"));

		// The answer carries a changed structure and an id of its own.
		shadowOf(share).receiveResult(sent.intent, Activity.RESULT_OK,
				new Intent().putExtra("FrameDesignxmlStructure", STRUCTURE.replace("Girder", "Rafter")).putExtra("CloudConstructID", "cc7"));
		// The answered structure replaces the drawing rather than being added to it: one beam, now
		// named Rafter.
		assertEquals(1, FrameHelper.document.beams.size());
		assertEquals("Rafter", FrameHelper.document.beams.get(0).name_save);
		assertEquals("cc7", FrameHelper.document.CloudConstructID_save);
		assertTrue(share.isFinishing());
	}

	@Test
	public void missingCloudConstructGivesAMessageAndItsStoreListing() {
		AMain main = startWith(new Intent(Intent.ACTION_MAIN).putExtra("FrameDesignxmlStructure", STRUCTURE));
		AMainbuttonsCloudConstruct share = openShare(main);
		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + CLOUD_CONSTRUCT));
		ResolveInfo storeApp = new ResolveInfo();
		storeApp.activityInfo = new ActivityInfo();
		storeApp.activityInfo.packageName = "store";
		storeApp.activityInfo.name = "store.Listing";
		// Registers a store app so that the market link resolves.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(store, storeApp);
		// With activity checks on, startActivity throws for an intent nothing resolves. The
		// CloudConstruct intent fails because no such package is registered, while the store
		// intent finds the app above.
		shadowOf(main.getApplication()).checkActivities(true);

		share.findViewById(R.id.ib_SaveCloud).performClick();
		// The failure gives this toast and then opens the store listing.
		assertEquals(main.getString(R.string.error_InstallCloudConstruct), ShadowToast.getTextOfLatestToast());
		assertEquals(store.getData(), shadowOf(share).getNextStartedActivity().getData());
	}

	@Test
	public void startedFromACloudConstructLinkHandsTheIdToCloudConstruct() {
		// A link of this form hands AMain the id that follows "CloudConstructID=".
		AMain main = startWith(new Intent(Intent.ACTION_VIEW, Uri.parse("http://cloudconstruct.example/CloudConstructID=abc123")));
		IntentForResult sent;
		// AMain may start other activities for a result on its way up. The loop passes over those
		// until it finds the one addressed to CloudConstruct.
		do {
			sent = shadowOf(main).getNextStartedActivityForResult();
		} while (sent.intent.getComponent() == null || !CLOUD_CONSTRUCT.equals(sent.intent.getComponent().getPackageName()));
		// Started from a link, the request uses REQUEST_CODE_PICK_DOCUMENT, and the answer loads
		// the document.
		assertEquals(AMain.REQUEST_CODE_PICK_DOCUMENT, sent.requestCode);
		assertEquals("abc123", sent.intent.getStringExtra("CloudConstructID"));

		shadowOf(main).receiveResult(sent.intent, Activity.RESULT_OK,
				new Intent().putExtra("FrameDesignxmlStructure", STRUCTURE).putExtra("CloudConstructID", "abc123"));
		assertEquals("Girder", FrameHelper.document.beams.get(0).name_save);
		assertEquals("abc123", FrameHelper.document.CloudConstructID_save);
	}

	/** AMain started with the given intent on a device with a card, its canvas drawn (the calculation runs in place). */
	private static AMain startWith(Intent intent) {
		// A mounted card, so the file-writing paths are taken.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// AsyncTasks run on the calling thread, so the calculation finishes inside setup and idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setup takes the activity through create, start, resume and visible.
		AMain main = Robolectric.buildActivity(AMain.class, intent).setup().get();
		AppRunner.idle();
		View window = main.getWindow().getDecorView();
		// Drawing the decor view into a bitmap of its own size runs the app's onDraw, as a real
		// frame would.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		// the first frame only fits the structure to the view
		window.draw(new Canvas(picture));
		// The second frame draws the fitted structure.
		window.draw(new Canvas(picture));
		// Runs what the drawing posted before the test goes on.
		AppRunner.idle();
		return main;
	}

	private static AMainbuttonsCloudConstruct openShare(AMain main) {
		// The menu item starts the Share panel, and AppRunner.next hands back that started
		// activity as an instance of the class.
		AppRunner.selectMenuItem(main, R.id.mainMenu_Share);
		return AppRunner.next(main, AMainbuttonsCloudConstruct.class);
	}

	/** The intent offered through the chooser that the activity started last. */
	private static Intent chosen(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// Fails here if the last start was not a chooser, which means the action did not share.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}
}
