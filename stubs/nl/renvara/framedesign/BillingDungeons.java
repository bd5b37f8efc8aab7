// Stand-in for the billing service's purchase screen (BillingDungeons). The billing service is
// not rebuilt: it answers unpaid, so ownedItems stays empty unless a test's own call adds to it.
package nl.renvara.framedesign;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class BillingDungeons extends Activity {
	static SkuItem[] skuItems = new SkuItem[0];

	Set<String> ownedItems = new HashSet<String>();
	SkuSpinnerAdapter skuAdapter;
	Cursor purchasesCursor;
	View subscriptionView;
	View purchaseButton;
	View payloadButton;
	String payload;

	static void logPurchase(BillingDungeons owner, String sku, String message) {
		Log.i("BillingDungeons", sku + ": " + message);
	}

	static void refreshPurchases(BillingDungeons owner) {
		// no billing service: nothing purchased to report
	}

	static void refreshOwnedSkus(BillingDungeons owner) {
		// no billing service: no owned items to add
	}
}
