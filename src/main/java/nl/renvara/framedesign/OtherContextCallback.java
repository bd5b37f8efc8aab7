/*
 * Contextual action bar for the non-beam item the view is dragging: a force, support, node,
 * annotation or formula held in FrameHelper.view. onPrepareActionMode shows copy-to-beam for a
 * dragged force and the two design exports for a stExtraFemLoc support. onActionItemClicked edits,
 * deletes, arms a copy or exports to another app by explicit component intent. Edit screens start
 * with request code 3, so mainActivity can handle their results.
 */
package nl.renvara.framedesign;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public final class OtherContextCallback implements ActionMode.Callback {
		
	/**
	 * Hosting activity; it supplies the menu inflater, the preferences and toast context, and
	 * every activity launch.
	 */
	final AMain mainActivity;
	
	public OtherContextCallback(AMain mainActivity) {
		super();
		this.mainActivity = mainActivity;
	}

	@Override
	public final boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
		switch (item.getItemId()) {
		// Edit picks one target by priority: force, support, node, annotation, then formula. With
		// both a force and a node set, only the force's size editor opens.
		case R.id.contextMenu_Edit:
			if (FrameHelper.view.draggedForce != null) {
				FrameHelper.view.draggedForce.openSizeEditor();				
			} else if (FrameHelper.view.draggedSupport != null) {
				mainActivity.startActivityForResult(new Intent(mainActivity, AChangeSupport.class), 3);
			} else if (FrameHelper.view.dragNode != null) {
				mainActivity.startActivityForResult(new Intent(mainActivity, AChangeNode.class), 3);
			} else if (FrameHelper.view.draggedAnnotation != null) {
				mainActivity.startActivityForResult(new Intent(mainActivity, AChangeAnnotation.class), 3);
			} else if (FrameHelper.view.draggedFormula != null) {
				mainActivity.startActivityForResult(new Intent(mainActivity, AChangeFormula.class), 3);
			}

			break;
		// A force is removed from both its load case and its member; otherwise a support is
		// removed from its beam's hinges. Annotations and formulas are checked separately, so one
		// click can remove more than one kind.
		case R.id.contextMenu_Delete:
			if (FrameHelper.view.draggedForce != null) {
				FrameHelper.view.draggedForce.loadCase.loads.remove(FrameHelper.view.draggedForce);
				FrameHelper.view.draggedForce.member.loads.remove(FrameHelper.view.draggedForce);
				FrameHelper.view.draggedForce = null;
            } else if (FrameHelper.view.draggedSupport != null) {
            	FrameHelper.view.draggedSupport.beam.hinges.remove(FrameHelper.view.draggedSupport);
            	// Both the support's beam link and the view's reference are cleared, so neither
            	// points at the removed support.
            	FrameHelper.view.draggedSupport.beam = null;
            	FrameHelper.view.draggedSupport = null;
			}
		
			if (FrameHelper.view.draggedAnnotation != null) {
                FrameHelper.document.annotations.remove(FrameHelper.view.draggedAnnotation);
                FrameHelper.view.draggedAnnotation = null;
			}
			
			if (FrameHelper.view.draggedFormula != null) {
                FrameHelper.document.formulas.remove(FrameHelper.view.draggedFormula);
                FrameHelper.view.draggedFormula = null;
			}
			
			FrameHelper.saveDocument(false, false);
			
			break;
		case R.id.contextMenu_ForcesCopyToBeam:
            // Only sets additionalInfoMode and shows the hint when op_showHints allows; nothing is
            // copied here.
            FrameHelper.view.additionalInfoMode = CopyDestination.COPY_TO_BEAM;
			if ((PreferenceManager.getDefaultSharedPreferences(mainActivity.getApplicationContext())).getBoolean("op_showHints", true))
				Toast.makeText(mainActivity.getApplicationContext(), R.string.hint_copyAdditionalInfo, Toast.LENGTH_SHORT).show();
			break;
		case R.id.contextMenu_ExportConcreteDesign:
	    	// The dragged support is taken and cleared first, so the drag state is reset even when
	    	// the check below fails.
	    	final Support concreteSupport = FrameHelper.view.draggedSupport;
	    	FrameHelper.view.draggedSupport = null;
		    // Exports only for stExtraFemLoc supports, sending extraOffsetX as Moment and
		    // extraOffsetZ as Shear.
		    if ((concreteSupport != null) && (concreteSupport.type_save == SupportType.stExtraFemLoc)) {
		    	Bundle mBundle = new Bundle();
		    	mBundle.putDouble("Moment", concreteSupport.extraOffsetX);
		    	mBundle.putDouble("Shear", concreteSupport.extraOffsetZ);

		    	String beamProfileDescription = concreteSupport.beam.section.name_save;
		    	// Width and Height are added only for section names that start with R and contain
		    	// an x later on; other names send moment and shear alone.
		    	if ((beamProfileDescription.indexOf('R') == 0) && (beamProfileDescription.indexOf('x') > 0)) {
		    		double width = Double.valueOf(beamProfileDescription.substring(1, beamProfileDescription.indexOf('x') - 1));
		    		double height = Double.valueOf(beamProfileDescription.substring(beamProfileDescription.indexOf('x') + 1, beamProfileDescription.length() - 1));
		    		mBundle.putDouble("Width", width);
		    		mBundle.putDouble("Height", height);
		    	}

		    	// If the concrete design component cannot be started, a long toast asks to install
		    	// it and the store intent for its package is started.
		    	Intent mIntentEX = new Intent(Intent.ACTION_MAIN);
		    	mIntentEX.setComponent(new ComponentName("concrete.dakosoftware.nl", "concrete.dakosoftware.nl.AMain"));
		    	mIntentEX.putExtras(mBundle);
		    	
		    	try {
		    		mainActivity.startActivity(mIntentEX);
		    	} catch (Exception Ex) {
		    		Toast.makeText(mainActivity.getApplicationContext(), R.string.error_InstallConcreteDesign, Toast.LENGTH_LONG).show();
		    		mainActivity.startActivity(IntentFactory.createPlayStoreIntent("concrete.dakosoftware.nl"));
		    	}
			}
	
	    	break;	
		case R.id.contextMenu_ExportSteelDesign:
	    	// Same take-and-clear of the dragged support as in the concrete export.
	    	final Support steelSupport = FrameHelper.view.draggedSupport;
	    	FrameHelper.view.draggedSupport = null;
		    // Sends the section's file name, its name with a suffix, and its area, Avzel and Wyel
		    // values, along with the support offsets; Mzd and Vyd are sent as 0, and Avyel and
		    // Wzel as 0.1.
		    if ((steelSupport != null) && (steelSupport.type_save == SupportType.stExtraFemLoc)) {
		    	Bundle mBundle = new Bundle();
		    	mBundle.putString("Filename", steelSupport.beam.section.filename_save);
		    	mBundle.putString("Name", steelSupport.beam.section.name_save + "_cutom");
		    	mBundle.putDouble("Myd", steelSupport.extraOffsetX);
		    	mBundle.putDouble("Mzd", 0D);
		    	mBundle.putDouble("Vyd", 0D);
		    	mBundle.putDouble("Vzd", steelSupport.extraOffsetZ);
		    	// extraOffsetPhi supplies Nd, next to extraOffsetX as Myd and extraOffsetZ as Vzd.
		    	mBundle.putDouble("Nd", steelSupport.extraOffsetPhi);
		    	mBundle.putDouble("An", steelSupport.beam.section.A_dim_mm2_save);
	    		mBundle.putDouble("Avyel", 0.1D);
		    	mBundle.putDouble("Avzel", steelSupport.beam.section.Avzel_dim_mm2_save);
		    	mBundle.putDouble("Wyel", steelSupport.beam.section.Wyel_dim_mm3_save);
		    	mBundle.putDouble("Wzel", 0.1D);
	
		    	// If the steel design component cannot be started, a long toast asks to install it
		    	// and the store intent for its package is started.
		    	Intent mIntentEX = new Intent(Intent.ACTION_MAIN);
		    	mIntentEX.setComponent(new ComponentName("steel.dakosoftware.nl", "steel.dakosoftware.nl.AMain"));
		    	mIntentEX.putExtras(mBundle);
		    	
		    	try {
		    		mainActivity.startActivity(mIntentEX);
		    	} catch (Exception Ex) {
		    		Toast.makeText(mainActivity.getApplicationContext(), R.string.error_InstallSteelDesign, Toast.LENGTH_LONG).show();
		    		mainActivity.startActivity(IntentFactory.createPlayStoreIntent("steel.dakosoftware.nl"));
		    	}
			}
	
	    	break;
		}
		
		// Runs for every item, including unmatched ones: save, mark for recalculation, redraw, then close
		// the action mode.
		FrameHelper.saveDocument(false, false);
        FrameHelper.document.needsRecalculation = true;
        FrameHelper.view.invalidate();
		actionMode.finish();
		return true;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        MenuInflater inflater = mainActivity.getSupportMenuInflater();
        inflater.inflate(R.menu.menu_editotherstuff, menu);
        return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode actionMode) {
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Visibility is recomputed from the drag state each time the menu is prepared; with only a
        // stSpring support dragged, all three items are hidden.
        menu.findItem(R.id.contextMenu_ForcesCopyToBeam).setVisible(FrameHelper.view.draggedForce != null);
        menu.findItem(R.id.contextMenu_ExportConcreteDesign).setVisible((FrameHelper.view.draggedSupport != null) && (FrameHelper.view.draggedSupport.type_save == SupportType.stExtraFemLoc));
        menu.findItem(R.id.contextMenu_ExportSteelDesign).setVisible((FrameHelper.view.draggedSupport != null) && (FrameHelper.view.draggedSupport.type_save == SupportType.stExtraFemLoc));

        return false;
	}

}
