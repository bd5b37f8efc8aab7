// Stand-in for the ad service's banner sizes (com.google.ads.AdSize). The ad service is not
// rebuilt: only the size the code names (a, the standard banner) is here.
package com.google.ads;

public class AdSize {
	public static final AdSize a = new AdSize();
}
