// Stand-in for the ad service's request (com.google.ads.AdRequest). The ad service is not
// rebuilt: the request only keeps the test devices it is given.
package com.google.ads;

import java.util.Set;

public class AdRequest {
	public Set<String> testDevices;

	public AdRequest setTestDevices(Set<String> testDevices) {
		this.testDevices = testDevices;
		return this;
	}
}
