/*
 * Turns a package name into an ACTION_VIEW intent on a market: URI, either the details page for
 * that package or a publisher search when the name is empty.
 */
package nl.renvara.framedesign;

import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intent that opens an app's listing in the store. An empty package name opens the
 * maker's page (RenvaRa) in the store instead.
 */
public final class IntentFactory {

	public static Intent createPlayStoreIntent(String packageName) {
		// Comparing from the literal means a null name does not throw and falls through to the
		// details branch.
		if ("".equals(packageName))
			return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:RenvaRa"));
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
	}
}
