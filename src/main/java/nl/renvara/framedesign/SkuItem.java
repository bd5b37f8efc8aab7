package nl.renvara.framedesign;

/**
 * Describes a purchasable product.
 * 
 */
final class SkuItem {
	/**
	 * sku is compared with equals against SKUs from billing callbacks.
	 */
	public String sku;
	public int titleResId;
	public SkuType type;

	/**
	 * Create product descriptor.
	 * 
	 * @param sku Product SKU
	 * @param titleResId Product title
	 * @param type Product type
	 */
	public SkuItem(final String sku, final int titleResId, final SkuType type) {
		this.sku = sku;
		this.titleResId = titleResId;
		this.type = type;
	}
}
