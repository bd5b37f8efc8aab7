package nl.renvara.framedesign;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists every entry under ProjectFolder.basePath as a project. Tapping and long-pressing an item
 * are handled by listeners registered in onCreate.
 */
public class ASave_Projects extends SherlockActivity
{
	ListView projectList;

	/**
	 * Load all folders in the base application path.
	 */
	final void loadProjects()
	{
		try
		{
			// Get all folders in path
			File folder = new File(ProjectFolder.basePath);
			// The base directory is created first so that list() finds a directory on a fresh
			// install. If list() still returns null, the loop below throws, and the catch closes
			// the screen.
			folder.mkdirs();
			String[] files = folder.list();
			// Add all folders to a ArrayList:<ProjectFolder>
			List<ProjectFolder> folders = new ArrayList<ProjectFolder>();
			// Every entry becomes a project, plain files included, in whatever order list()
			// returns.
			for (String f : files)
			{
				folders.add(new ProjectFolder(f));
			}

			// Pass the ArrayList to the ProjectListAdapter.
			ProjectListAdapter adapterP = new ProjectListAdapter(this, folders);

			// Assign the adapter to the ListView.
			projectList = (ListView) findViewById(R.id.lvProjects);
			projectList.setAdapter(adapterP);
		}
		catch (Exception e)
		{
			// On any failure the user sees the message and this screen closes instead of showing
			// an empty list.
			Toast.makeText(this.getApplicationContext(), "SDCard error? " + e.getMessage(), Toast.LENGTH_LONG).show();
			this.finish();
		}
	}

	/**
	 * Show a dialog with an edit text to name the given project folder.
	 */
	private void editProject(final ProjectFolder project)
	{
		// Create an alert dialog to allow a custom named.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		// Set the alert dialog title and message, positive and negative button and listeners.
		alert.setTitle(R.string.newItem);
		alert.setMessage(R.string.newItem);

		final EditText input = new EditText(getApplicationContext());
		// The name is captured before the user can edit the field, so the rename listener receives
		// the original name.
		final String oldName = project.folderName;
		input.setText(oldName);
		alert.setView(input);

		alert.setPositiveButton(getApplicationContext().getResources().getString(R.string.btn_OK), new RenameProjectListener(this, input, oldName, project));
		alert.setNegativeButton(getApplicationContext().getResources().getString(R.string.btn_Cancel), new IgnoreProjectListener(this));

		// Show the alert dialog.
		alert.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Check the request code at first.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				// A child started with request code 0 that returns RESULT_OK closes this screen
				// too. Other codes and results are ignored.
				case 0:
					this.finish();
					break;
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// Retrieve the item that was clicked on
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Retrieve the context menu's view id
		int viewID = item.getItemId();
		// Item ids are indexes into R.array.contextmenu_save_projects, set in onCreateContextMenu.
		// Reordering that array changes which action 0 and 1 run.
		final ProjectFolder folder = (ProjectFolder) projectList.getAdapter().getItem(info.position);

		switch (viewID)
		{
			case 0:
				editProject(folder);
				break;
			case 1:
				// Build message box an yes dialog listener.
				AlertDialog.Builder notice = new AlertDialog.Builder(this);
				notice.setTitle(R.string.question_deleteItem);
				notice.setPositiveButton("Yes", new DeleteProjectListener(this, folder));
				notice.setNegativeButton("No", new CancelProjectListener(this));
				notice.show();
				break;
		}

		// Returns true for every id, so the event is always consumed here.
		return true;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.save_projects);

		projectList = (ListView) findViewById(R.id.lvProjects);
		projectList.setOnItemClickListener(new ProjectItemClickListener(this));

		// Without this registration onCreateContextMenu is never called for the list.
		this.registerForContextMenu(projectList);

		// Gets all the project folders and stores them in the list.
		loadProjects();
		// No projects.
		if (projectList.getCount() == 0)
		{
			// With no projects, the user is asked at once to name a new one, starting from an
			// empty field.
			ProjectFolder folder = new ProjectFolder("");
			editProject(folder);

		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo absmenuInfo)
	{
		if (v.getId() == R.id.lvProjects)
		{
			// Setting up the info to which item selected in the list.
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) absmenuInfo;

			// Retrieve the item that was clicked on
			ProjectFolder folder = (ProjectFolder) projectList.getAdapter().getItem(info.position);
			menu.setHeaderTitle(folder.folderName);
			String[] menuItems = getResources().getStringArray(R.array.contextmenu_save_projects);

			for (int i = 0; i < menuItems.length; i++)
			{
				// Both the id and the order are the array index, which onContextItemSelected
				// switches on.
				menu.add(Menu.NONE, i, i, menuItems[i]);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.menu_projects, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId())
		{
			case R.id.contextMenu_Add:
				// Project item selected.
				ProjectFolder folder = new ProjectFolder("");
				editProject(folder);
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onStop()
	{
		// Remember the current working file.
		FrameHelper.document.workingFilePath = FileUtils.getWorkingFilePath();
		super.onStop();
	}

}
