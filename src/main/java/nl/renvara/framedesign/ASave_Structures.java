package nl.renvara.framedesign;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the structure folders of the project named by the "projectName" intent extra.
 */
public class ASave_Structures extends SherlockActivity
{
	ProjectFolder project = null;
	ListView structureList;

	/**
	 * Load all file folders in the current project folder.
	 */
	final void loadStructures()
	{
		// Relies on project having been set in onCreate before this runs.
		File projectDir = new File(project.getPath());
		try
		{
			// Loose files are moved into one folder per name. For example "bridge.xml" becomes
			// "bridge/data.xml" and "bridge.png" becomes "bridge/screenshot.png", so a model and
			// its screenshot end up together. A null listing is swallowed by the empty catch.
			for (File f : projectDir.listFiles())
			{
				if (f.isFile() == true)
				{
					// This will occur if the project contains XML files.
					if (f.getName().endsWith(".xml") == true)
					{
						File structureDir = new File(f.getAbsolutePath().replace(".xml", ""));
						structureDir.mkdirs();
						f.renameTo(new File(structureDir.getAbsolutePath() + "/data.xml"));
					}
					// This will occur if the project contains screenshots.
					if (f.getName().endsWith(".png") == true)
					{
						File structureDir = new File(f.getAbsolutePath().replace(".png", "").replace(".xml", ""));
						structureDir.mkdirs();
						f.renameTo(new File(structureDir.getAbsolutePath() + "/screenshot.png"));
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		// Get all structure folders in the current project folder.
		File[] files;
		// The folder is listed again so the folders created above are included. This call is
		// outside the try, so a null result here propagates.
		files = projectDir.listFiles();

		List<ProjectFiles> folders = new ArrayList<ProjectFiles>();
		for (File file : files)
		{
			// Only directories become structures, so any file left at the top level is not shown.
			if (file.isDirectory())
			{
				folders.add(new ProjectFiles(project, file.getName()));
			}
		}
		StructureListAdapter adapterP = new StructureListAdapter(this, folders);

		// Assign the adapter to the ListView
		structureList = (ListView) findViewById(R.id.lvStructures);
		structureList.setAdapter(adapterP);
	}

	/**
	 * goBack is passed to the rename listener. It is true for a newly added structure and false
	 * for a rename from the context menu.
	 */
	private void editStructure(ProjectFiles structure, final boolean goBack)
	{
		// Create an alert dialog to allow a custom named.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		// Set the alert dialog title and message, positive and negative button and listeners.
		alert.setTitle(R.string.newItem);
		alert.setMessage(R.string.newItem);

		final EditText input = new EditText(this.getApplicationContext());
		input.setText(structure.name.replace(".xml", ""));
		alert.setView(input);
		// The old name is read after ".xml" is stripped, so it equals the text shown to the user.
		final String oldName = input.getText().toString();

		alert.setPositiveButton(getApplicationContext().getResources().getString(R.string.btn_OK), new RenameStructureListener(this, structure, oldName, input, goBack));
		alert.setNegativeButton(getApplicationContext().getResources().getString(R.string.btn_Cancel), new StructureDialogNoOpListener(this));

		// Show the alert dialog.
		alert.show();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// Retrieve the item that was clicked on
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Retrieve the context menu's view id
		int viewID1 = item.getItemId();
		final ProjectFiles structure = (ProjectFiles) structureList.getAdapter().getItem(info.position);

		// Ids are indexes into R.array.contextmenu_save_structures: 0 renames, 1 asks before
		// overwriting, 2 asks before deleting.
		AlertDialog.Builder notice1 = null;
		switch (viewID1)
		{
			case 0:
				editStructure(structure, false);
				break;
			case 1:
				// Build message box an yes button listener.
				notice1 = new AlertDialog.Builder(this);

				notice1.setTitle(R.string.question_overwriteItem);
				notice1.setPositiveButton(R.string.btn_OK, new StructureSelectListener(this, structure));
				notice1.setNegativeButton(R.string.btn_Cancel, new StructureNoOpListener(this));
				notice1.show();
				break;
			case 2:
				// Build message box an yes dialog listener.
				notice1 = new AlertDialog.Builder(this);
				notice1.setTitle(R.string.question_deleteItem);
				notice1.setPositiveButton(R.string.btn_OK, new DeleteStructureListener(this, structure));
				notice1.setNegativeButton(R.string.btn_Cancel, new StructureCancelListener(this));
				notice1.show();
				break;
		}
		return true;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.save_structures);

		// Save previous structure to a possible file
		// The current model is saved and its screenshot moved before loadStructures, so those
		// files are already on disk when the folder is listed.
		FrameHelper.saveDocument(false, false);
		FrameHelper.moveScreenshot(FileUtils.getWorkingDirectory());

		// Passed of the project file path.
		Bundle extras = getIntent().getExtras();
		// Requires a "projectName" extra. getExtras() returns null if none were passed.
		String folderName = extras.getString("projectName");
		project = new ProjectFolder(folderName);

		this.structureList = (ListView) findViewById(R.id.lvStructures);
		// An event listener when a user use a single click on any of the list items.
		this.structureList.setOnItemClickListener(new StructureItemClickListener(this));

		this.registerForContextMenu(this.structureList);

		this.loadStructures();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo absmenuInfo)
	{
		if (v.getId() == R.id.lvStructures)
		{

			// Setting up the info to which item selected in the list.
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) absmenuInfo;

			// Retrieve the item that was clicked on
			ProjectFiles structure = (ProjectFiles) structureList.getAdapter().getItem(info.position);
			menu.setHeaderTitle(structure.name);
			String[] menuItems = getResources().getStringArray(R.array.contextmenu_save_structures);

			for (int i = 0; i < menuItems.length; i++)
			{
				menu.add(Menu.NONE, i, i, menuItems[i]);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.menu_structures, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item)
	{
		boolean rtnr = true;
		// Handle item selection
		switch (item.getItemId())
		{
			case R.id.contextMenu_Add:
				// Project item selected.
				ProjectFiles structure = new ProjectFiles(project, "");
				// The working file for the application.
				FrameHelper.setWorkingFile(structure.getDataFilePath());
				editStructure(structure, true);
				// Finally move the screenshot to the assigned folder.
				FrameHelper.moveScreenshot(structure.getFolderPath());
				break;
			default:
				rtnr = super.onOptionsItemSelected(item);
		}
		return rtnr;
	}

	@Override
	protected void onStop()
	{
		// Remember the current working file.
		FrameHelper.document.workingFilePath = FileUtils.getWorkingFilePath();
		super.onStop();
	}
}
