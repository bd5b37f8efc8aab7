/*
 * Runs once the new structure is confirmed. It cancels the view's operation, saves the current
 * document, sets the working file to an empty name, restores the backup, clears the document and
 * closes the construction screen through the parent.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

final class NewStructureOkClick implements DialogInterface.OnClickListener {
	final NewStructureConfirmClick parent;
	
	NewStructureOkClick(NewStructureConfirmClick parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FrameHelper.view.action_EscapeOperation();
		FrameHelper.saveDocument(false, false);
		FrameHelper.setWorkingFile("");
 		
 		FrameHelper.restoreBackup();
 		
    	FrameHelper.document.clearAll();
    	
    	parent.constructionButtons.finish();
	}
}
