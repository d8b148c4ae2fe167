/*
 * Stand-in for the old AdMob SDK's AdRequest, which no registry serves: a request for an ad,
 * and the reasons one can fail.
 */
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		/**
		 * Only NO_FILL here; the SDK's ErrorCode also has INVALID_REQUEST, NETWORK_ERROR and
		 * INTERNAL_ERROR.
		 */
		NO_FILL
	}
}
