/*
 * Stand-in for the old AdMob SDK's AdListener, which no registry serves: the callbacks an ad
 * reports to. The stand-in ads never call them.
 */
package com.google.ads;

public interface AdListener {

	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
