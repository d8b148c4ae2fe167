/*
 * Stand-in for the old AdMob SDK's InterstitialAd, which no registry serves, nor its ad service:
 * it takes requests and never delivers an ad, so its listener is never called and show shows
 * nothing.
 */
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {

	/**
	 * Both arguments are ignored, whereas the SDK uses the ad unit id to pick what it requests.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void show() {
	}
}
