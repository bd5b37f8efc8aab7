/*
 * Drives the DXF import the way a user does, from the main menu through the construction panel,
 * and plays each answer the importer waits for: the file chooser under request code 0 and the
 * profile list under request code 1. writeDxf builds a small drawing with layers Beams and
 * Columns, two LINEs each, in millimetres. chooseFile hands that file's Uri back to the importer
 * as the chooser's result. The checks then read FrameHelper.document.beams, comparing the count
 * before and after and the node coordinates in metres.
 */
package nl.renvara.framedesign;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** DXF import: AImportDxf opened from the construction panel, the chooser's answer played. */
@RunWith(RobolectricTestRunner.class)
public class DxfImportTest {
	/**
	 * A fresh folder per test holds the written DXF, so the files of one test never reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void importsIncludedLayerWithChosenProfileUnderACommaLocale() throws Exception {
		// the app sets its locale from op_defaultLanguage: a comma separator must not break the numbers
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
			.putString("op_defaultLanguage", "nl-NL").commit();
		AMain main = AppRunner.startMain();
		// Proves the locale really switched, so the import is run with a comma separator while the
		// DXF still writes its numbers with a point, as in 3000.0.
		assertEquals(',', DecimalFormatSymbols.getInstance().getDecimalSeparator());
		importAndCheck(main);
	}

	@Test
	public void cancelledChooserOrCancelButtonCloses() throws Exception {
		AMain main = AppRunner.startMain();
		AImportDxf importer = openImporter(main);
		// The first started activity is the chooser; answering it with RESULT_CANCELED must close
		// the importer.
		shadowOf(importer).receiveResult(shadowOf(importer).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(importer.isFinishing());
		importer = openImporter(main);
		chooseFile(importer);
		importer.findViewById(R.id.btn_cancel).performClick();
		assertTrue(importer.isFinishing());
		// Neither way out adds beams: the default frame keeps its three.
		assertEquals(3, FrameHelper.document.beams.size());
	}

	@Test
	public void fileInAFolderWithASpaceOrFromAContentAddressIsImported() throws Exception {
		AMain main = AppRunner.startMain();
		File spaced = new File(folder.newFolder("my drawings"), "frame.dxf");
		// writeDxf always writes frame.dxf in the folder root; moving it into "my drawings" gives
		// a path with a space in it.
		assertTrue(writeDxf().renameTo(spaced));
		Uri content = Uri.parse("content://com.android.providers.downloads.documents/document/12");
		// The content Uri has no file behind it, so Robolectric's resolver serves the same file's
		// bytes as a stream when the importer opens it.
		shadowOf(main.getContentResolver()).registerInputStream(content, new FileInputStream(spaced));
		int before = FrameHelper.document.beams.size();
		// Each pass imports both layers untouched, two LINEs each, so the two passes add 4 + 4
		// beams.
		for (Uri chosen : new Uri[] { Uri.fromFile(spaced), content }) {
			AImportDxf importer = openImporter(main);
			chooseFile(importer, chosen);
			assertEquals(2, importer.layerList.getCount());
			importer.findViewById(R.id.btn_startDxfImport).performClick();
		}
		assertEquals(before + 8, FrameHelper.document.beams.size());
	}

	/** Layer Beams gets a profile picked in AProfiles, layer Columns is left out. */
	private void importAndCheck(AMain main) throws Exception {
		SteelProfile ipe = new SteelProfile();
		ipe.name_save = "IPE 200";
		int before = FrameHelper.document.beams.size();
		AImportDxf importer = openImporter(main);
		chooseFile(importer);
		ListView layers = importer.layerList;
		assertEquals(2, layers.getCount());

		// Clicking the Beams row opens the profile picker for that layer, expected under request
		// code 1.
		layers.performItemClick(row(layers, 0), 0, 0);
		IntentForResult request = shadowOf(importer).getNextStartedActivityForResult();
		assertEquals(1, request.requestCode);
		AProfiles profiles = Robolectric.buildActivity(AProfiles.class, request.intent).setup().get();
		// setCallingActivity lets AProfiles see that it was started for a result, so a row click
		// returns the profile and finishes.
		shadowOf(profiles).setCallingActivity(importer.getComponentName());
		// List.indexOf compares with equals, which the test relies on to find the row of the
		// stored IPE 200 profile from a fresh object.
		int index = FrameHelper.document.sections.indexOf(ipe);
		profiles.sectionList.performItemClick(profiles.sectionList.getAdapter().getView(index, null, profiles.sectionList), index, index);
		assertTrue(profiles.isFinishing());
		// The picker's result code and intent are passed back by hand, since Robolectric does not
		// route results between activities.
		shadowOf(importer).receiveResult(request.intent, shadowOf(profiles).getResultCode(), shadowOf(profiles).getResultIntent());
		AppRunner.idle();
		assertEquals("IPE 200", ((TextView) row(layers, 0).findViewById(R.id.tv_profilename)).getText().toString());
		// Unticking the Columns include box leaves its two LINEs out, so only the two Beams lines
		// become beams.
		row(layers, 1).findViewById(R.id.cb_IncludeLayer).performClick();

		importer.findViewById(R.id.btn_startDxfImport).performClick();
		assertTrue(importer.isFinishing());
		List<Beam> beams = FrameHelper.document.beams;
		assertEquals(before + 2, beams.size());
		// Millimetres become metres: the first Beams line, 0,3000 to 4500,3000, gives
		// (0,3)-(4.5,3), and the second, 4500,3000 to 9000,2250, gives (4.5,3)-(9,2.25). That
		// makes four values per beam.
		float[] expected = {0, 3, 4.5f, 3, 4.5f, 3, 9, 2.25f};
		for (int i = 0; i < 2; i++) {
			Beam beam = beams.get(before + i);
			assertSame(ipe, beam.section);
			assertArrayEquals(Arrays.copyOfRange(expected, 4 * i, 4 * i + 4),
				new float[] {beam.startNode.x, beam.startNode.y, beam.endNode.x, beam.endNode.y}, 1e-6f);
		}
	}

	/** As a user does: main menu, construction panel, ibLoadDXF. */
	private static AImportDxf openImporter(AMain main) {
		AppRunner.selectMenuItem(main, R.id.mainMenu_Construction);
		AMainbuttonsConstruction panel = AppRunner.next(main, AMainbuttonsConstruction.class);
		panel.findViewById(R.id.ibLoadDXF).performClick();
		return AppRunner.next(panel, AImportDxf.class);
	}

	/** Plays the chooser's answer (GET_CONTENT) with the test's DXF file. */
	private void chooseFile(AImportDxf importer) throws Exception {
		chooseFile(importer, Uri.fromFile(writeDxf()));
	}

	private static void chooseFile(AImportDxf importer, Uri chosen) {
		IntentForResult request = shadowOf(importer).getNextStartedActivityForResult();
		// Request code 0 marks the file chooser; the GET_CONTENT intent sits inside it as
		// EXTRA_INTENT, the way a chooser intent carries its target.
		assertEquals(0, request.requestCode);
		Intent asked = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
		// idle after receiveResult lets the work the importer posts run before the caller checks
		// layerList.
		shadowOf(importer).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(chosen));
		AppRunner.idle();
	}

	private static View row(ListView list, int position) {
		// getChildAt counts visible children, so it gives a row only once the list has laid out
		// and shows its top; otherwise the adapter builds the row view.
		View shown = list.getChildAt(position);
		return shown != null ? shown : list.getAdapter().getView(position, null, list);
	}

	/** Two layers, two LINEs on each, coordinates in mm. */
	private File writeDxf() throws Exception {
		// DXF is pairs of lines, a group code then a value: code 0 starts a section, table or
		// entity, and code 2 gives its name. The LAYER table declares both layers.
		StringBuilder dxf = new StringBuilder("  0\nSECTION\n  2\nTABLES\n  0\nTABLE\n  2\nLAYER\n");
		for (String layer : new String[] {"Beams", "Columns"}) {
			// Code 100 marks the record's subclass and 70 holds the layer flags, here 0.
			dxf.append("  0\nLAYER\n100\nAcDbSymbolTableRecord\n100\nAcDbLayerTableRecord\n  2\n").append(layer).append("\n 70\n0\n");
		}
		dxf.append("  0\nENDTAB\n  0\nENDSEC\n  0\nSECTION\n  2\nENTITIES\n");
		line(dxf, "Beams", "0.0", "3000.0", "4500.0", "3000.0");
		line(dxf, "Columns", "0.0", "0.0", "0.0", "3000.0");
		line(dxf, "Beams", "4500.0", "3000.0", "9000.0", "2250.0");
		line(dxf, "Columns", "4500.0", "0.0", "4500.0", "3000.0");
		dxf.append("  0\nENDSEC\n  0\nEOF\n");
		File file = new File(folder.getRoot(), "frame.dxf");
		try (FileWriter out = new FileWriter(file)) {
			out.write(dxf.toString());
		}
		return file;
	}

	private static void line(StringBuilder dxf, String layer, String x1, String y1, String x2, String y2) {
		// Group 8 is the entity's layer; 10, 20 and 30 are the start x, y and z, and 11, 21 and 31
		// are the end, with z always 0.
		dxf.append("  0\nLINE\n100\nAcDbEntity\n  8\n").append(layer).append("\n100\nAcDbLine\n")
			.append(" 10\n").append(x1).append("\n 20\n").append(y1).append("\n 30\n0.0\n")
			.append(" 11\n").append(x2).append("\n 21\n").append(y2).append("\n 31\n0.0\n");
	}
}
