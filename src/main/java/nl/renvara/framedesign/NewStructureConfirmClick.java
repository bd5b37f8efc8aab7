/*
 * Asks for confirmation before a new structure is started. It builds an AlertDialog on the
 * construction button screen whose OK button runs NewStructureOkClick and whose Cancel button runs
 * NewStructureCancelClick; each receives this handler as its parent.
 */
package nl.renvara.framedesign;

import android.app.AlertDialog;
import android.view.View;

final class NewStructureConfirmClick implements View.OnClickListener {
	final AMainbuttonsConstruction constructionButtons;
	
	NewStructureConfirmClick(AMainbuttonsConstruction constructionButtons) {
		this.constructionButtons = constructionButtons;
	}

	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(constructionButtons);
        // True when the open file is the working project file; a space and the not-saved hint are
        // then appended to the message.
        boolean isWorkingFile = FileUtils.getWorkingFilePath().equals(FileUtils.getWorkingProjectFile());
		builder.setMessage(constructionButtons.getResources().getString(R.string.dialog_newStructure) + (isWorkingFile ? " " + constructionButtons.getResources().getString(R.string.hint_notSaved) : ""));
		builder.setPositiveButton(constructionButtons.getResources().getString(R.string.btn_OK), new NewStructureOkClick(this));
		builder.setNegativeButton(constructionButtons.getResources().getString(R.string.btn_Cancel), new NewStructureCancelClick(this));
	    builder.show();
	}	
}
