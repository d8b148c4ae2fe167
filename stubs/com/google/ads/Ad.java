/*
 * Stand-in for the old AdMob SDK's Ad, which no registry serves: an ad that a listener is told
 * about. This stand-in never delivers one.
 */
package com.google.ads;

/**
 * Empty here, unlike the SDK's Ad, which declares isReady, loadAd, setAdListener and stopLoading.
 */
public interface Ad {
}
