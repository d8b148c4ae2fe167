/*
 * Stand-in for the GCM client library's GCMRegistrar, which no registry serves: only the members
 * this app calls. Requests go to the GCM service (com.google.android.gsf) as intents for that
 * package; the registration id and whether the app's server has it live in the app's preferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

public final class GCMRegistrar {

	static final String GSF_PACKAGE = "com.google.android.gsf";
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** Throws when the device has no GCM service. */
	public static void checkDevice(Context context) {
		// The library also throws below API level 8; this stub skips that check.
		try {
			context.getPackageManager().getPackageInfo(GSF_PACKAGE, 0);
		} catch (NameNotFoundException e) {
			throw new IllegalStateException("Device does not have package " + GSF_PACKAGE);
		}
	}

	/** Throws when the app does not declare its C2D_MESSAGE permission. */
	public static void checkManifest(Context context) {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, 0);
		} catch (NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
	}

	/** The stored registration id, or "" until GCM has delivered one. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(PROPERTY_REG_ID, "");
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	public static void register(Context context, String... senderIds) {
		// The app extra is the package name here; the library sends a PendingIntent instead.
		context.startService(request(context, "com.google.android.c2dm.intent.REGISTER")
				.putExtra("sender", TextUtils.join(",", senderIds)));
	}

	public static void unregister(Context context) {
		context.startService(request(context, "com.google.android.c2dm.intent.UNREGISTER"));
	}

	/** The stand-in keeps nothing that outlives the activity. */
	public static void onDestroy(Context context) {
	}

	public static boolean isRegisteredOnServer(Context context) {
		// The flag never expires here; the library treats it as false once its lifespan passes.
		return prefs(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	private static Intent request(Context context, String action) {
		return new Intent(action).setPackage(GSF_PACKAGE).putExtra("app", context.getPackageName());
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
