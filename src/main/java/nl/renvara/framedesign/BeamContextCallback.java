/*
 * Drives the contextual action bar shown while beams are selected. onCreateActionMode inflates
 * menu_editbeams, and onPrepareActionMode hides single-beam items once more than one beam is
 * selected. onActionItemClicked turns the chosen item into a pending edit mode, an activity launch
 * or an immediate delete, then shares one finishing sequence. Activities started for a result
 * report back to mainActivity with request code 1 for sections and 3 for the beam change screen.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Action-mode callback for the beam context menu. Every item acts on
 * FrameHelper.view.selectedBeams.
 */
public final class BeamContextCallback implements ActionMode.Callback {
	
	/**
	 * Hosting activity; it supplies the menu inflater, the preferences and toast context, and
	 * every activity launch.
	 */
	final AMain mainActivity;
	
	public BeamContextCallback(AMain mainActivity) {
		super();
		this.mainActivity = mainActivity;
	}

	@Override
	public final boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
		// Any exception thrown while handling an item is caught and discarded, so the
		// recalculation flag, redraw and finish after the try block still run.
		try
		{
		    // Stays 0 for items that set no hint (launches, delete, node edits), which suppresses
		    // the toast after the switch.
		    int hintId = 0;
			
			switch (item.getItemId()) {
			// Copy, additional-info copy, move, loose move and trim only set view.editMode and
			// pick a hint; none of them changes the document here.
			case R.id.contextMenu_beamCopy:
	            FrameHelper.view.editMode = TransferMode.COPY;
                hintId = R.string.hint_copyBeam;
				break;
			case R.id.contextMenu_beamMultiCopy:
				mainActivity.startActivity(new Intent(mainActivity, AMultiCopyBeam.class));
				break;
			case R.id.contextMenu_beamCopyAdditionalInfo:
	            FrameHelper.view.editMode = TransferMode.COPY_ADDITIONAL_INFO;
                hintId = R.string.hint_copyAdditionalInfo;
				break;
			case R.id.contextMenu_beamMove:
	            FrameHelper.view.editMode = TransferMode.MOVE;
                hintId = R.string.hint_moveBeam;
				break;
			case R.id.contextMenu_beamMoveLoose:
	            FrameHelper.view.editMode = TransferMode.MOVE_LOOSE;
                hintId = R.string.hint_moveBeamLoose;
				break;
			case R.id.contextMenu_beamSelectSections:
				// Request code 1 keeps this result apart from the beam change screen's request
				// code 3 in mainActivity.
				mainActivity.startActivityForResult(new Intent(mainActivity, AProfiles.class), 1);
				break;
			case R.id.contextMenu_beamTrim:
	            FrameHelper.view.editMode = TransferMode.TRIM;
				FrameHelper.view.invalidate();
                hintId = R.string.hint_trimBeam;
				break;
			// Deletes each selected beam, calls mergeDuplicateSections, empties the selection and
			// saves, all before the shared redraw.
			case R.id.contextMenu_Delete:
				for (final Beam beam : FrameHelper.view.selectedBeams)
					beam.delete();
				FrameHelper.document.mergeDuplicateSections();
				FrameHelper.view.selectedBeams.clear();
				FrameHelper.saveDocument(false, false);
				break;
			case R.id.contextMenu_Edit:
				mainActivity.startActivityForResult(new Intent(mainActivity, AChangeBeam.class), 3);				
				break;
			// With exactly one beam selected, its start node becomes view.dragNode and the
			// selection is cleared before the edit action mode starts; with several beams the
			// selection is left as it is.
			case R.id.contextMenu_beamEditPi:
				if (FrameHelper.view.selectedBeams.size() == 1) {
					FrameHelper.view.dragNode = FrameHelper.view.selectedBeams.get(0).startNode;
					FrameHelper.view.selectedBeams.clear();
				}
				actionMode.finish();
				mainActivity.startEditActionMode();
				break;
			case R.id.contextMenu_beamEditPj:
				if (FrameHelper.view.selectedBeams.size() == 1) {
					FrameHelper.view.dragNode = FrameHelper.view.selectedBeams.get(0).endNode;
					FrameHelper.view.selectedBeams.clear();
				}
				actionMode.finish();
				mainActivity.startEditActionMode();
				break;
			// Unknown item ids return immediately, skipping the hint, the recalculation flag, the
			// redraw and the finish.
			default:
				return true;
			}
        
			// A toast appears only when an item chose a hint and op_showHints (default true) is
			// on.
			if ((hintId != 0) && (PreferenceManager.getDefaultSharedPreferences(mainActivity.getApplicationContext())).getBoolean("op_showHints", true))
				Toast.makeText(mainActivity.getApplicationContext(), hintId, Toast.LENGTH_SHORT).show();
		}
		catch (Exception ex)
		{
		}

        // Every handled item ends here: the document is marked for recalculation, the view redrawn and
        // the action mode closed.
        FrameHelper.document.needsRecalculation = true;
        FrameHelper.view.invalidate();
        actionMode.finish();
		return true;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        MenuInflater inflater = mainActivity.getSupportMenuInflater();
        inflater.inflate(R.menu.menu_editbeams, menu);
        return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode actionMode) {
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
		// With nothing selected, the menu stays exactly as inflated.
		if (FrameHelper.view.selectedBeams.size() > 0) {
			// Start and end node edit, the edit dialog, additional-info copy and trim are offered
			// for a single beam only; with two beams selected, all five are hidden.
			Boolean multipleBeamsSelected = (FrameHelper.view.selectedBeams.size() > 1);
			
			menu.findItem(R.id.contextMenu_beamEditPi).setVisible(!multipleBeamsSelected);
			menu.findItem(R.id.contextMenu_beamEditPj).setVisible(!multipleBeamsSelected);
	        menu.findItem(R.id.contextMenu_Edit).setVisible(!multipleBeamsSelected);
	        menu.findItem(R.id.contextMenu_beamCopyAdditionalInfo).setVisible(!multipleBeamsSelected);
	        menu.findItem(R.id.contextMenu_beamTrim).setVisible(!multipleBeamsSelected);
	        
	        MenuItem selectSection = menu.findItem(R.id.contextMenu_beamSelectSections);
	        // The section item's title is read from AMain.getCommonName() each time the menu is
	        // prepared.
	        selectSection.setTitle(AMain.getCommonName());
		}
        
        return false;
	}

}
