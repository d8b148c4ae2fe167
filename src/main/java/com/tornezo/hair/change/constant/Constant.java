/*
 * Holds the link text appended as a clickable span to share emails.
 */
package com.tornezo.hair.change.constant;

public class Constant {

	public static String AppUrl = "https://play.google.com/store/apps/details?id=com.";
}
