/*
 * When run, refreshes the billing activity's owned products by passing that activity to
 * refreshOwnedSkus.
 */
package nl.renvara.framedesign;

/**
 * Runnable for refreshing purchases.
 * 
 */
final class UpdateRunnable implements Runnable {
	final BillingDungeons owner;

	UpdateRunnable(final BillingDungeons owner) {
		this.owner = owner;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		BillingDungeons.refreshOwnedSkus(owner);
	}
}
