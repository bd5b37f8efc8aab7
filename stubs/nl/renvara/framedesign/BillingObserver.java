// Stand-in for the billing service's observer (BillingObserver). The billing service is not
// rebuilt: nothing calls these methods except a test's own call, so no purchase is ever reported.
package nl.renvara.framedesign;

import android.app.Activity;
import android.os.Handler;

public abstract class BillingObserver {
	protected final Activity activity;
	protected final Handler handler;

	public BillingObserver(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public abstract void onPurchaseFinished(PurchaseState state, String sku, String signedData);

	public abstract void onSetupFinished(BillingResponse response);

	public abstract void onPurchaseRequestFinished(PurchaseRequest request, BillingResponse response);

	public abstract void onSupportChecked(boolean supported, String currencyType);
}
