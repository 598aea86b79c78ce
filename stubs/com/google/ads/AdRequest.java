// Stand-in for the old AdMob SDK's AdRequest: no registry serves that SDK and there is no ad service here.
package com.google.ads;

/**
 * A request for one ad.
 */
public class AdRequest {
	public enum ErrorCode {
		NO_FILL, NETWORK_ERROR
	}
}
