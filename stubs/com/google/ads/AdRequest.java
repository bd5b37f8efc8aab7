// Stand-in for the ad service's request (com.google.ads.AdRequest). The ad service is not
// rebuilt: the request asks for nothing.
package com.google.ads;

import java.util.Set;

public class AdRequest {
	public AdRequest setTestDevices(Set<String> testDevices) {
		// Ignores the test devices, which the Ads SDK keeps.
		return this;
	}
}
