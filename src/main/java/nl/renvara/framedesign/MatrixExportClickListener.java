/*
 * On a click, reads the activity's html field, turns it into styled text with Html.fromHtml, sends
 * it as the text of a text/html ACTION_SEND, and starts a chooser from that activity.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.text.Html;
import android.view.View;

/**
 * Shares the matrix page of AShowMatrix as html through a chooser.
 */
final class MatrixExportClickListener implements View.OnClickListener {
	final AShowMatrix activity;

	MatrixExportClickListener(AShowMatrix activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/html");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "FrameDesign2D Matrix export");
		// html is read at click time, so the page as it stands then is what gets sent.
		intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(activity.html));
		activity.startActivity(Intent.createChooser(intent, "Send mail..."));
	}
}
