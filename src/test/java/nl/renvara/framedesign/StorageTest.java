/*
 * Robolectric tests that drive the project and structure screens through their own UI on the
 * emulated card. openProjects goes from AMain's Construction panel to ASave_Projects, and
 * openProject taps a row to reach ASave_Structures. Dialogs are answered with answer and ok, which
 * always act on the latest AlertDialog shown. Results are checked on disk under
 * FileUtils.getProjectsDirectory(), in FileUtils.getWorkingFilePath() and in FrameHelper.document.
 * The restore test fills every _save field by reflection, saves, starts AMain again and compares
 * field by field, matching links between items by their index in the model's lists. Every helper
 * idles after acting, so queued UI work is done before the next step.
 */
package nl.renvara.framedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Projects and structures on the card (ASave_Projects, ASave_Structures) and the structure file (StructureXmlIO). */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	@Test
	public void drawingSavedAsStructureInANewProjectComesBack() throws Exception {
		AMain main = AppRunner.startMain();
		// Captures the beams as node strings before saving, so the loaded drawing can be compared
		// with it.
		List<String> drawing = drawing();
		ASave_Projects projects = openProjects(main);
		// a card without projects asks for the first one's name at once
		answer("Bridges");
		// Projects and structures are added through the screen's context menu item, which opens a
		// name dialog.
		AppRunner.selectMenuItem(projects, R.id.contextMenu_Add);
		answer("Houses");
		assertEquals(2, projects.projectList.getCount());
		ASave_Structures structures = openProject(projects, "Bridges");
		AppRunner.selectMenuItem(structures, R.id.contextMenu_Add);
		answer("Frame A");
		// Each structure is a folder inside its project folder, holding data.xml.
		String folder = FileUtils.getProjectsDirectory() + "Bridges/Frame A/";
		// A newly saved structure becomes the working file.
		assertEquals(folder + "data.xml", FileUtils.getWorkingFilePath());
		// A screenshot is saved beside data.xml; the structures list shows it in each row.
		assertTrue(new File(folder + "screenshot.png").exists());
		assertClosed(projects, structures);

		// A new structure empties the drawing, so the load below has something to restore.
		clearDrawing(main);
		assertEquals(0, FrameHelper.document.beams.size());

		projects = openProjects(main);
		structures = openProject(projects, "Bridges");
		// the row shows the screenshot
		assertNotNull(((ImageView) row(structures.structureList, "Frame A").findViewById(R.id.ivStructure)).getDrawable());
		tap(structures.structureList, "Frame A");
		// Node strings compare positions, so the same beams at the same places count as equal.
		assertEquals(drawing, drawing());
		assertEquals(folder + "data.xml", FileUtils.getWorkingFilePath());
		assertClosed(projects, structures);
	}

	@Test
	public void structuresAndProjectsRenamedOverwrittenAndDeleted() throws Exception {
		AMain main = AppRunner.startMain();
		String project = FileUtils.getProjectsDirectory() + "Bridges/";
		openProjects(main);
		// On an empty card, opening the projects screen asks for the first project's name at once.
		answer("Bridges");
		saveAs(main, "Frame A");
		clearDrawing(main);
		// Frame B is saved from the emptied drawing and is the working structure afterwards.
		saveAs(main, "Frame B");

		ASave_Structures structures = openProject(openProjects(main), "Bridges");
		ListView list = structures.structureList;
		// The working structure's name is drawn in this colour, which tells it apart from the
		// other rows.
		assertEquals(0xffff00ff, name(list, "Frame B").getCurrentTextColor());
		longPress(list, "Frame B", "Rename");
		answer("Frame C");
		// Renaming moves the folder, and the working file path moves with it.
		assertFalse(new File(project + "Frame B").exists());
		assertEquals(project + "Frame C/data.xml", FileUtils.getWorkingFilePath());
		// the current structure overwritten with the current drawing keeps its content
		String frameC = FileUtils.readFileToString(project + "Frame C/data.xml");
		longPress(list, "Frame C", "Overwrite");
		ok();
		// The current drawing is Frame C's own content, so overwriting Frame C with it leaves the
		// file unchanged.
		assertEquals(frameC, FileUtils.readFileToString(project + "Frame C/data.xml"));
		// Overwriting also closes the structures screen.
		assertTrue(structures.isFinishing());

		structures = openProject(openProjects(main), "Bridges");
		longPress(structures.structureList, "Frame A", "Overwrite");
		ok();
		// Frame A now holds the current drawing, and it becomes the working structure.
		assertEquals(frameC, FileUtils.readFileToString(project + "Frame A/data.xml"));
		assertEquals(project + "Frame A/data.xml", FileUtils.getWorkingFilePath());

		structures = openProject(openProjects(main), "Bridges");
		longPress(structures.structureList, "Frame A", "Delete");
		ok();
		assertFalse(new File(project + "Frame A").exists());
		assertEquals(1, structures.structureList.getCount());
		// Deleting the working structure sets the working path back to the project's working file.
		assertEquals(FileUtils.getWorkingProjectFile(), FileUtils.getWorkingFilePath());

		ASave_Projects projects = openProjects(main);
		longPress(projects.projectList, "Bridges", "Rename");
		answer("Halls");
		// Renaming a project moves its structures with it.
		assertTrue(new File(FileUtils.getProjectsDirectory() + "Halls/Frame C/data.xml").exists());
		longPress(projects.projectList, "Halls", "Delete");
		ok();
		assertEquals(0, projects.projectList.getCount());
		// Deleting the last project leaves the projects directory empty.
		assertEquals(0, new File(FileUtils.getProjectsDirectory()).list().length);
	}

	@Test
	public void projectRowsScrolledIntoViewCountTheirOwnStructures() {
		AMain main = AppRunner.startMain();
		// a card with projects of 0, 1 and 2 structures; the third row shown reuses the first's view
		for (int i = 0; i < 3; i++)
			for (int j = 0; j <= i; j++)
				new File(FileUtils.getProjectsDirectory() + "Project " + i + (j < i ? "/Frame " + j : "")).mkdirs();
		// Each expected entry is the project name followed by the row's count text.
		assertEquals(Arrays.asList("Project 0 0 structures", "Project 1 1 structures", "Project 2 2 structures"),
			rowsScrolledThrough(openProjects(main).projectList));
	}

	@Test
	public void structureWithEveryKindOfItemIsRestoredAtStart() throws Exception {
		AppRunner.startMain();
		FrameModel model = FrameHelper.document;
		// fill on the model gives its own stored fields values as well, not only those of the
		// items in it.
		fill(model, 1);
		fill(new SteelProfile(), 2);
		Beam beam = new Beam();
		fill(beam, 3);
		// Halves and quarters are exact in float, so the points can be compared for equality after
		// reloading.
		beam.startNode.set(1.5f, 2.25f);
		beam.endNode.set(7.5f, 2.25f);
		beam.endNode.stiffness_save = 0.5;
		// One counter runs through all items below, so no two items get the same values.
		int seed = 10;
		for (SupportType type : SupportType.values()) {
			Support support = new Support(beam);
			fill(support, seed++);
			// fill leaves enum fields alone, so each type is set by hand after it.
			support.type_save = type;
		}
		LoadCase wind = new LoadCase(model, false);
		fill(wind, 20);
		wind.type_save = LoadCaseType.lcPermanent;
		NamedGroup combination = new NamedGroup();
		fill(combination, 21);
		model.loadCombinations.add(combination);
		// Every load case in the model gets one load of each ForceType and one factor in the
		// combination.
		for (LoadCase loadCase : model.loadCases) {
			for (ForceType type : ForceType.values()) {
				MemberLoad load = new MemberLoad(beam, loadCase);
				fill(load, seed++);
				load.type_save = type;
			}
			LoadCaseFactor factor = new LoadCaseFactor();
			factor.loadCase = loadCase;
			// Each factor gets a distinct whole number.
			factor.loadfactor_save = seed++;
			combination.items.add(factor);
		}
		TAnnotation text = new TAnnotation();
		fill(text, 30);
		text.set(3.5f, -1.25f);
		TFormula formula = new TFormula();
		fill(formula, 31);
		formula.set(-2.5f, 4.75f);

		// Writes the document to the working file, the one the next start reads.
		FrameHelper.saveDocument(false, false);
		// a new start restores the autosaved working file
		AppRunner.startMain();
		FrameModel loaded = FrameHelper.document;
		// A new model object, so equal fields cannot come from comparing an object with itself.
		assertNotSame(model, loaded);

		assertSaved(model, loaded);
		assertEquals(model.sections.size(), loaded.sections.size());
		for (int i = 0; i < model.sections.size(); i++)
			assertSaved(model.sections.get(i), loaded.sections.get(i));
		assertEquals(model.beams.size(), loaded.beams.size());
		for (int i = 0; i < model.beams.size(); i++) {
			Beam saved = model.beams.get(i), back = loaded.beams.get(i);
			assertSaved(saved, back);
			assertSaved(saved.startNode, back.startNode);
			assertSaved(saved.endNode, back.endNode);
			// Loaded items are new objects, so links are compared by their position in the model's
			// lists.
			assertEquals(model.sections.indexOf(saved.section), loaded.sections.indexOf(back.section));
			assertEquals(saved.hinges.size(), back.hinges.size());
			for (int j = 0; j < saved.hinges.size(); j++)
				assertSaved(saved.hinges.get(j), back.hinges.get(j));
		}
		assertEquals(model.loadCases.size(), loaded.loadCases.size());
		for (int i = 0; i < model.loadCases.size(); i++) {
			LoadCase saved = model.loadCases.get(i), back = loaded.loadCases.get(i);
			assertSaved(saved, back);
			assertEquals(saved.loads.size(), back.loads.size());
			for (int j = 0; j < saved.loads.size(); j++) {
				assertSaved(saved.loads.get(j), back.loads.get(j));
				assertEquals(model.beams.indexOf(saved.loads.get(j).member), loaded.beams.indexOf(back.loads.get(j).member));
			}
		}
		assertEquals(model.loadCombinations.size(), loaded.loadCombinations.size());
		for (int i = 0; i < model.loadCombinations.size(); i++) {
			NamedGroup saved = model.loadCombinations.get(i), back = loaded.loadCombinations.get(i);
			assertSaved(saved, back);
			assertEquals(saved.items.size(), back.items.size());
			for (int j = 0; j < saved.items.size(); j++) {
				assertSaved(saved.items.get(j), back.items.get(j));
				assertEquals(model.loadCases.indexOf(saved.items.get(j).loadCase), loaded.loadCases.indexOf(back.items.get(j).loadCase));
			}
		}
		// Only the one annotation and the one formula were added, so exactly one of each must come
		// back.
		assertEquals(1, loaded.annotations.size());
		assertSaved(text, loaded.annotations.get(0));
		assertEquals(1, loaded.formulas.size());
		assertSaved(formula, loaded.formulas.get(0));
	}

	/** Gives every stored field ("_save") of the item a value of its own, off its default. */
	private static void fill(Object item, int seed) throws Exception {
		// n counts _save fields across the whole class hierarchy, giving each field a different
		// value.
		int n = 0;
		for (Class<?> type = item.getClass(); type != null; type = type.getSuperclass())
			for (Field field : type.getDeclaredFields())
				if (field.getName().endsWith("_save")) {
					field.setAccessible(true);
					n++;
					// Worked example: with seed 3, the second field gets 3/64 + 2/4096 = 0.046875
					// + 0.00048828125 = 0.04736328125.
					if (field.getType() == double.class)
						field.set(item, seed / 64.0 + n / 4096.0);
					else if (field.getType() == boolean.class)
						field.set(item, !field.getBoolean(item));
					else if (field.getType() == String.class)
						field.set(item, "item " + seed + "." + n);
				}
	}

	/** Every field the file stores ("_save", and x/y of points) is back. */
	private static void assertSaved(Object saved, Object back) throws Exception {
		for (Class<?> type = saved.getClass(); type != null; type = type.getSuperclass())
			for (Field field : type.getDeclaredFields())
				if (field.getName().endsWith("_save") || saved instanceof PointF && !Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					// On failure, the message names the class and field that did not come back.
					assertEquals(saved.getClass().getSimpleName() + "." + field.getName(), field.get(saved), field.get(back));
				}
	}

	private static ASave_Projects openProjects(AMain main) {
		// read once per process; each test here has a card of its own
		ProjectFolder.basePath = FileUtils.getProjectsDirectory();
		AppRunner.selectMenuItem(main, R.id.mainMenu_Construction);
		// The Construction panel's save-to-card button opens the projects screen.
		AMainbuttonsConstruction construction = AppRunner.next(main, AMainbuttonsConstruction.class);
		construction.findViewById(R.id.ib_SaveSDCard).performClick();
		return AppRunner.next(construction, ASave_Projects.class);
	}

	private static ASave_Structures openProject(ASave_Projects projects, String name) {
		tap(projects.projectList, name);
		return AppRunner.next(projects, ASave_Structures.class);
	}

	/** Saves the drawing as a new structure of the first project. */
	private static void saveAs(AMain main, String name) {
		ASave_Projects projects = openProjects(main);
		// Saves into the project in the first row; the test that uses this has only one.
		ASave_Structures structures = openProject(projects, ((ProjectFolder) projects.projectList.getItemAtPosition(0)).folderName);
		AppRunner.selectMenuItem(structures, R.id.contextMenu_Add);
		answer(name);
	}

	/** A new structure from the Construction panel. */
	private static void clearDrawing(AMain main) {
		AppRunner.selectMenuItem(main, R.id.mainMenu_Construction);
		// Clearing asks for confirmation first, which ok gives.
		AppRunner.next(main, AMainbuttonsConstruction.class).findViewById(R.id.ibClearConstruction).performClick();
		ok();
	}

	/** Both screens close: the structures screen answers OK, and the projects screen closes on it. */
	private static void assertClosed(ASave_Projects projects, ASave_Structures structures) {
		assertTrue(structures.isFinishing());
		// Robolectric does not pass a result between activities, so the structures screen's result
		// code is handed to the projects screen by hand.
		shadowOf(projects).receiveResult(shadowOf(projects).getNextStartedActivityForResult().intent, shadowOf(structures).getResultCode(), null);
		assertTrue(projects.isFinishing());
	}

	private static List<String> drawing() {
		List<String> beams = new ArrayList<String>();
		for (Beam beam : FrameHelper.document.beams)
			beams.add(beam.startNode + "-" + beam.endNode);
		return beams;
	}

	/** The name in the list's row with that name (the rows as laid out on screen). */
	private static TextView name(ListView list, String name) {
		// Measuring and laying out at 480 × 800 px makes the list create its rows. Only rows that
		// fit in that height are searched.
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Project rows and structure rows use different layouts, so the text view is chosen by
			// the list's id.
			TextView text = (TextView) list.getChildAt(i).findViewById(list.getId() == R.id.lvProjects ? R.id.tv_projectname : R.id.tv_structurename);
			if (text.getText().toString().equals(name))
				return text;
		}
		throw new AssertionError("no row " + name);
	}

	/** Each project row's name and count, in a list one row high that is scrolled row by row. */
	private static List<String> rowsScrolledThrough(ListView list) {
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		// A first layout gives the row height. The list is then laid out again to exactly one row
		// high, so every scroll reuses a row view.
		int height = list.getChildAt(0).getHeight();
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, height);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// The one row on screen is at child index i minus the first visible position.
			View shown = list.getChildAt(i - list.getFirstVisiblePosition());
			rows.add(((TextView) shown.findViewById(R.id.tv_projectname)).getText() + " " + ((TextView) shown.findViewById(R.id.tv_structuresInProject)).getText());
			// Scrolling by one row height brings the next project in on a recycled view, which
			// must show that project's own count.
			list.scrollListBy(height);
		}
		// Sorted, so the check does not depend on the order the list shows the projects in.
		Collections.sort(rows);
		return rows;
	}

	private static View row(ListView list, String name) {
		View row = name(list, name);
		// Climbs from the name's text view to the list's direct child, the row itself.
		while (row.getParent() != list)
			row = (View) row.getParent();
		return row;
	}

	private static void tap(ListView list, String name) {
		View row = row(list, name);
		int position = list.getPositionForView(row);
		// Clicks with the row's real position and id, as a tap on the screen would.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		AppRunner.idle();
	}

	/** A long press on the row, then the item of its context menu. */
	private static void longPress(ListView list, String name, String item) {
		// The context menu shows as an AlertDialog whose list holds the item labels.
		assertTrue(list.showContextMenuForChild(row(list, name)));
		AppRunner.idle();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = menu.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++)
			if (items.getItem(i).toString().equals(item))
				shadowOf(menu).clickOnItem(i);
		AppRunner.idle();
	}

	/** Types the name into the open name dialog and taps OK. */
	private static void answer(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRunner.idle();
	}

	private static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRunner.idle();
	}
}
