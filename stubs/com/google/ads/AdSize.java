// Stand-in for the ad service's banner sizes (com.google.ads.AdSize). The ad service is not
// rebuilt: only the size the code names (BANNER, the standard banner) is here.
package com.google.ads;

public class AdSize {
	/**
	 * No 320×50 dp dimensions here, unlike the SDK's BANNER.
	 */
	public static final AdSize BANNER = new AdSize();
}
