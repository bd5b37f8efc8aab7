/*
 * Adds a set of purchased items to the billing activity's owned items, then hands the merged set
 * to the product adapter.
 */
package nl.renvara.framedesign;

import java.util.Set;

/**
 * Runnable for updating observed purchases.
 * 
 */
final class MergeRunnable implements Runnable {
	final BillingDungeons owner;
	private final Set items;

	MergeRunnable(final BillingDungeons owner, final Set items) {
		this.owner = owner;
		this.items = items;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		owner.ownedItems.addAll(items);
		// The adapter gets the whole accumulated set, so items owned earlier stay disabled in the
		// list.
		owner.skuAdapter.setOwnedSkus(owner.ownedItems);
	}
}
