package nl.renvara.framedesign;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * Billing products.
 * 
 */
final class SkuSpinnerAdapter extends ArrayAdapter {
	/**
	 * Starts empty, so every managed item is enabled until setOwnedSkus is called.
	 */
	private Set ownedSkus = new HashSet();
	private boolean subscriptionsSupported = false;
	/**
	 * Titles are added in array order, so a spinner position indexes this array directly.
	 */
	private final SkuItem[] items;

	public SkuSpinnerAdapter(final Context context, final SkuItem[] items) {
		super(context, android.R.layout.simple_spinner_item);
		this.items = items;
		for (final SkuItem item : items) {
			add(context.getString(item.titleResId));
		}
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	public final void setOwnedSkus(final Set ownedSkus) {
		// Keeps the caller's set reference, so later changes to that set show up on the next
		// redraw.
		this.ownedSkus = ownedSkus;
		notifyDataSetChanged();
	}

	public final void setSubscriptionsSupported(final boolean supported) {
		subscriptionsSupported = supported;
	}

	/**
	 * Not all items are enabled.
	 * 
	 * @see android.widget.ArrayAdapter#areAllItemsEnabled()
	 */
	@Override
	public final boolean areAllItemsEnabled() {
		// Returning false makes list views ask isEnabled for each position.
		return false;
	}

	/**
	 * Drop-down entries reflect whether the item is enabled.
	 * 
	 * @see android.widget.ArrayAdapter#getDropDownView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
		final View view = super.getDropDownView(position, convertView, parent);
		view.setEnabled(isEnabled(position));
		return view;
	}

	/**
	 * Managed items are not enabled if the customer already owns them, and subscriptions are not enabled if
	 * subscriptions are not supported.
	 * 
	 * @see android.widget.ArrayAdapter#isEnabled(int)
	 */
	@Override
	public final boolean isEnabled(final int position) {
		final SkuItem item = items[position];
		// An item is disabled when it is managed and already owned, or a subscription while
		// subscriptions are unsupported.
		return (((item.type == SkuType.MANAGED) && (ownedSkus.contains(item.sku)))
				|| ((item.type == SkuType.SUBSCRIPTION) && (!subscriptionsSupported))) ? false : true;
	}
}
