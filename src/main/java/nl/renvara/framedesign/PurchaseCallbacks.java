package nl.renvara.framedesign;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

/**
 * Handles responses from the billing service for the billing activity.
 * 
 */
final class PurchaseCallbacks extends BillingObserver {
	final BillingDungeons owner;

	/**
	 * Create callback object. This class handles returns to queries from the
	 * billing service.
	 * 
	 * @param activity Billing activity to be updated.
	 * @param handler Updates on the execution enclosing activity
	 */
	public PurchaseCallbacks(final BillingDungeons activity, final Handler handler) {
		super(activity, handler);
		owner = activity;
	}

	/**
	 * Handle purchases returned by the Google Play service and update the
	 * enclosing billing activity.
	 * 
	 * @param state Transaction state
	 * @param sku Product
	 * @param signedData Transaction body
	 * @see BillingObserver#onPurchaseFinished(PurchaseState, String, String)
	 */
	@Override
	public final void onPurchaseFinished(final PurchaseState state, final String sku, final String signedData) {
		// The progress bar is hidden for every outcome, including failures.
		owner.findViewById(R.id.progressBarPurchaseRequest).setVisibility(View.GONE);
		if (signedData == null) {
			BillingDungeons.logPurchase(owner, sku, state.toString());
		} else {
			BillingDungeons.logPurchase(owner, sku, state + "\n\t" + signedData);
		}
		// Only PURCHASED adds ownership. Cancelled or refunded states never remove a SKU from
		// ownedItems.
		if (state == PurchaseState.PURCHASED) {
			owner.ownedItems.add(sku);
			for (final SkuItem item : BillingDungeons.skuItems) {
				// The subscription view is shown only when the SKU matches a subscription item.
				if (item.sku.equals(sku) && item.type.equals(SkuType.SUBSCRIPTION)) {
					owner.subscriptionView.setVisibility(View.VISIBLE);
				}
			}
		}
		// Runs for every state, so the spinner and purchase list refresh even after a cancel.
		owner.skuAdapter.setOwnedSkus(owner.ownedItems);
		owner.purchasesCursor.requery();
	}

	/**
	 * @see BillingObserver#onSetupFinished(BillingResponse)
	 */
	@Override
	public final void onSetupFinished(final BillingResponse response) {
		// db_initialized is set only on RESULT_OK. commit writes synchronously on the calling
		// thread.
		if (response == BillingResponse.RESULT_OK) {
			final SharedPreferences prefs = owner.getPreferences(Context.MODE_PRIVATE);
			final SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean("db_initialized", true);
			ed.commit();
		}
	}

	/**
	 * Respond to request changes from the enclosing billing activity.
	 * 
	 * @param request Transaction request
	 * @param response Billing service response
	 * @see BillingObserver#onPurchaseRequestFinished(PurchaseRequest, BillingResponse)
	 */
	@Override
	public final void onPurchaseRequestFinished(final PurchaseRequest request, final BillingResponse response) {
		owner.findViewById(R.id.progressBarPurchaseRequest).setVisibility(View.GONE);
		if (response == BillingResponse.RESULT_OK) {
			BillingDungeons.logPurchase(owner, request.sku, "sending purchase request");
		} else if (response == BillingResponse.RESULT_USER_CANCELED) {
			BillingDungeons.logPurchase(owner, request.sku, "dismissed purchase dialog");
		} else {
			BillingDungeons.logPurchase(owner, request.sku, "request purchase returned " + response);
		}
	}

	/**
	 * Update billing activity after the billing support check.
	 * 
	 * @param supported Whether the billing type is supported.
	 * @param currencyType Billing type ("inapp" or "subs").
	 * @see BillingObserver#onSupportChecked(boolean, String)
	 */
	@Override
	public final void onSupportChecked(final boolean supported, final String currencyType) {
		// A null currency type is treated as "inapp". Purchase and payload buttons are enabled
		// only when in-app billing is supported.
		if ((currencyType == null) || currencyType.equals("inapp")) {
			if (supported) {
				BillingDungeons.refreshPurchases(owner);
				owner.purchaseButton.setEnabled(true);
				owner.payloadButton.setEnabled(true);
			} else {
				owner.showDialog(2);
			}
		} else if (currencyType.equals("subs")) {
			// "subs" only toggles subscription items in the spinner; any other unknown type shows
			// dialog 3.
			owner.skuAdapter.setSubscriptionsSupported(supported);
		} else {
			owner.showDialog(3);
		}
	}
}
