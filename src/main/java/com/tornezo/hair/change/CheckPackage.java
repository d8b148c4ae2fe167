/*
 * Reports whether a package is installed by asking the PackageManager for its info; a
 * NameNotFoundException means absent.
 */
package com.tornezo.hair.change;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether a package is installed, from the PackageManager.
 */
public class CheckPackage {

	public boolean isInstall(String packageName, Context context) {
		try {
			// Flags 0 ask for no extra details, since only whether the lookup succeeds matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
