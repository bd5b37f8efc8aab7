package nl.renvara.framedesign;

/**
 * Codes from Google Play's billing service.
 * 
 */
public enum BillingResponse {
	/**
	 * Request succeeded.
	 * 
	 */
	RESULT_OK,

	/**
	 * User canceled the request.
	 * 
	 */
	RESULT_USER_CANCELED,

	/**
	 * Billing service is unavailable.
	 * 
	 */
	RESULT_SERVICE_UNAVAILABLE,

	/**
	 * Billing is unavailable.
	 * 
	 */
	RESULT_BILLING_UNAVAILABLE,

	/**
	 * Requested product is not available for purchase.
	 * 
	 */
	RESULT_ITEM_UNAVAILABLE,

	/**
	 * Error in the way the API was used.
	 * 
	 */
	RESULT_DEVELOPER_ERROR,

	/**
	 * General error.
	 * 
	 */
	RESULT_ERROR;

	/**
	 * Interpret an index as a billing response.
	 * 
	 * @param code Index in codes array
	 * @return Code at the position, or RESULT_ERROR if the index is out of range
	 */
	public static BillingResponse fromIndex(final int code) {
		// Codes map to declaration order: 0 is RESULT_OK and 6 is RESULT_ERROR. Negative or
		// unknown codes become RESULT_ERROR, so new constants must only be appended.
		final BillingResponse[] codes = BillingResponse.values();
		if ((code < 0) || (code >= codes.length)) {
			return RESULT_ERROR;
		}
		return codes[code];
	}
}
