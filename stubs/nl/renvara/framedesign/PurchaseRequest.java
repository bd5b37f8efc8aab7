// Stand-in for the billing service's purchase request (PurchaseRequest). The billing service is
// not rebuilt: a request only names the product it asks for.
package nl.renvara.framedesign;

public class PurchaseRequest {
	public final String sku;

	public PurchaseRequest(String sku) {
		this.sku = sku;
	}
}
