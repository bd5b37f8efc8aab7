package nl.renvara.framedesign;

/**
 * Represents the purchase state of an in-app billing order.
 * 
 */
public enum PurchaseState {
	/**
	 * Item paid by customer.
	 */
	PURCHASED,
	/**
	 * Customer cancelled transaction.
	 */
	CANCELED,
	/**
	 * Customer paid and item was refunded.
	 */
	REFUNDED;

	/**
	 * Interpret an index as a state.
	 * 
	 * @param code Index in states array
	 * @return State at the position, or CANCELED if the index is out of range
	 */
	public static PurchaseState fromIndex(final int code) {
		// Codes map to declaration order, so constants must only be appended. Negative or too
		// large codes become CANCELED.
		final PurchaseState[] codes = PurchaseState.values();
		if ((code < 0) || (code >= codes.length)) {
			return CANCELED;
		}
		return codes[code];
	}
}
