/*
 * Sends a registration id to the server in one GET request and keeps GCMRegistrar's
 * registered-on-server flag in step with the answer. register and unregister share send and differ
 * only in the extra query text. The flag changes only when the server answers 200. The server URL
 * is read on every call, so the property may change between requests.
 */
package com.tornezo.hair.change;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the GCM registration id, with the app's name, to the app's server, or has the server drop
 * it. The system property hair.server.url, when set, takes the place of SERVER_URL, so the app can
 * be pointed at a server on this machine.
 */
public final class ServerUtilities {

	/** Returns whether the server took the id; if so, the app is marked registered on the server. */
	static boolean register(Context context, String regId) {
		if (send(regId, "")) {
			GCMRegistrar.setRegisteredOnServer(context, true);
			return true;
		}
		return false;
	}

	static void unregister(Context context, String regId) {
		if (send(regId, "&unregister=1")) {
			GCMRegistrar.setRegisteredOnServer(context, false);
		}
	}

	private static boolean send(String regId, String extra) {
		try {
			// The URL must end where the id goes: with a base ending in send_id= and id id-1, the
			// request is that base, then id-1&app_name= and the encoded app name, plus
			// &unregister=1 when dropping.
			String serverUrl = System.getProperty("hair.server.url", CommonUtilities.SERVER_URL);
			HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl
					+ URLEncoder.encode(regId, "UTF-8") + "&app_name="
					+ URLEncoder.encode(CommonUtilities.APP_NAME, "UTF-8") + extra)
					.openConnection();
			try {
				// Any status but 200 counts as failure.
				return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			// Failures such as no server listening land here and are logged, so callers see only
			// false.
			Log.e(CommonUtilities.TAG, "Server request failed", e);
			return false;
		}
	}
}
