package nl.renvara.framedesign;

import android.content.DialogInterface;

final class NewStructureCancelClick implements DialogInterface.OnClickListener {
	final NewStructureConfirmClick parentDialog;
	
	NewStructureCancelClick(NewStructureConfirmClick parentDialog) {
		this.parentDialog = parentDialog;
	}

	/**
	 * Has no action. The dialog still closes after the button press.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
