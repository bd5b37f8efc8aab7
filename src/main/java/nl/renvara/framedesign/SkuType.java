package nl.renvara.framedesign;

/**
 * Types of transactions available with the Google Play in-app service.
 * 
 */
enum SkuType {
	/**
	 * Item that stays owned once purchased.
	 */
	MANAGED,
	/**
	 * Item whose ownership is not tracked.
	 */
	UNMANAGED,
	/**
	 * Recurring purchase.
	 */
	SUBSCRIPTION
}
