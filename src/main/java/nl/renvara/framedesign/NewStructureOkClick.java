package nl.renvara.framedesign;

import android.content.DialogInterface;

final class NewStructureOkClick implements DialogInterface.OnClickListener {
	final NewStructureConfirmClick parentDialog;
	
	NewStructureOkClick(NewStructureConfirmClick parentDialog) {
		this.parentDialog = parentDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The document is saved before the working file is cleared and the backup restored.
		// clearAll then empties the document.
		DesignState.view.resetTool();
		DesignState.saveDocument(false, false);
		DesignState.setWorkingFile("");
 		
 		DesignState.restoreBackup();
 		
    	DesignState.document.clearAll();
    	
    	parentDialog.constructionButtons.finish();
	}
}
