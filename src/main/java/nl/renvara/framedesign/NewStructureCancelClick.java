/*
 * Negative-button handler of the new-structure dialog. It does nothing, so cancelling leaves the
 * document and the construction screen unchanged.
 */
package nl.renvara.framedesign;

import android.content.DialogInterface;

final class NewStructureCancelClick implements DialogInterface.OnClickListener {
	final NewStructureConfirmClick parent;
	
	NewStructureCancelClick(NewStructureConfirmClick parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
