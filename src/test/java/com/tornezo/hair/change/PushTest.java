/*
 * Runs push handling against a RegServer on a loopback port, points ServerUtilities at it through
 * the hair.server.url property, and delivers GCM intents straight to GCMIntentService. Messages
 * carry type, direct, content, alert and sound extras. Direct messages start an activity at once,
 * or on the next unlock while the screen is locked; the others become notifications. Registration
 * is checked on GCM's side, through started services, and on the server's side, through its
 * listing page.
 */
package com.tornezo.hair.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.TreeSet;

import regserver.RegServer;

/** Push: registration at start and GCM's callbacks and messages, through GCMIntentService. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer server;

	/** Starts an empty registration server on a free loopback port and points the app at it. */
	@Before
	public void startServer() throws Exception {
		server = RegServer.start(0);
		// The id is appended right after send_id=, which matches how ServerUtilities builds its
		// URL.
		System.setProperty("hair.server.url", serverPage() + "send_id=");
	}

	private String serverPage() {
		// Port 0 asked for any free port, so the actual port is read back here.
		return "http://localhost:" + server.getAddress().getPort() + "/reg.php?";
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Clearing the property lets later tests fall back to the built-in server URL.
		System.clearProperty("hair.server.url");
	}

	/** Plays GCM: delivers intents, in turn, to one instance of the service that the manifest declares. */
	private void deliver(Intent... intents) {
		// One instance receives each intent with a rising start id, as a running service would.
		ServiceController<GCMIntentService> service = Robolectric.buildService(GCMIntentService.class).create();
		for (int i = 0; i < intents.length; i++) {
			service.withIntent(intents[i]).startCommand(0, i + 1);
		}
		// Work may be queued on loopers other than the main one, so all of them are idled before
		// the checks.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
	}

	private Intent message(String type, String direct, String content) {
		// alert becomes the notification title, and sound 1 asks for the default sound.
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", type)
				.putExtra("direct", direct).putExtra("content", content).putExtra("alert", "alert")
				.putExtra("sound", "1");
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The ids that the server lists for the app, after the query given is applied. */
	private String listed(String query) throws Exception {
		// An empty query only lists; a query such as send_id=id-3& adds that id first.
		try (InputStream in = new URL(serverPage() + query + "app_name=" + CommonUtilities.APP_NAME).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** Unlocks the screen and returns the links that the activities started then show, sorted. */
	private String openedOnUnlock() {
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		// Sorting makes the result independent of the order in which activities started.
		TreeSet<String> opened = new TreeSet<String>();
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null;) {
			opened.add(started.getDataString());
		}
		return opened.toString();
	}

	private void lock() {
		// Restricted input mode makes the keyguard report the screen as locked.
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setInRestrictedInputMode(true);
	}

	@Test
	public void marketMessageOpensThePlayStoreAtOnceOrOnUnlock() {
		deliver(message("market", "1", "market://details?id=x"));
		// Direct and unlocked: the store opens at once at the message's link.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.android.vending.AssetBrowserActivity", started.getComponent().getClassName());
		assertEquals(Uri.parse("market://details?id=x"), started.getData());

		lock();
		deliver(message("market", "1", "market://details?id=y"), message("market", "1", "market://details?id=z"));
		// While locked nothing starts, and the links wait for the unlock.
		assertNull(shadowOf(app).getNextStartedActivity());
		// Each link opens once, on the first unlock.
		assertEquals("[market://details?id=y, market://details?id=z]", openedOnUnlock());
		assertEquals("[]", openedOnUnlock());
	}

	@Test
	public void anIndirectMessageIsANotificationThatOpensItsLink() {
		// sound 0 leaves DEFAULT_SOUND out of the notification's defaults.
		deliver(message("market", "0", "market://details?id=x").putExtra("sound", "0"));
		Notification market = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("alert", market.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(0, market.defaults & Notification.DEFAULT_SOUND);
		assertEquals("com.android.vending.AssetBrowserActivity", shadowOf(market.contentIntent)
				.getSavedIntent().getComponent().getClassName());
		// Cancelling leaves the next notification as the only one, at index 0.
		notifications().cancelAll();
		deliver(message("message", "0", "Hello there"));
		Notification text = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("Hello there", text.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Notification.DEFAULT_SOUND, text.defaults & Notification.DEFAULT_SOUND);
	}

	@Test
	public void browserMessageFallsBackToTheFirstViewerWhenTheStockBrowserIsAbsent() {
		Uri page = Uri.parse("http://example.com/");
		ResolveInfo viewer = new ResolveInfo();
		viewer.activityInfo = new ActivityInfo();
		viewer.activityInfo.packageName = "org.viewer";
		viewer.activityInfo.name = "org.viewer.View";
		// Only this viewer resolves the view intent, so it is the first and only candidate.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), viewer);
		deliver(message("browser", "1", page.toString()));
		assertEquals("org.viewer.View", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		lock();
		deliver(message("browser", "1", page + "a"), message("browser", "1", page + "b"));
		assertEquals("[" + page + "a, " + page + "b]", openedOnUnlock());
		assertEquals("[]", openedOnUnlock());

		PackageInfo browser = new PackageInfo();
		browser.packageName = "com.android.browser";
		// Once the stock browser package is installed, notifications target its activity instead.
		shadowOf(app.getPackageManager()).installPackage(browser);
		deliver(message("browser", "0", page.toString()));
		Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("com.android.browser.BrowserActivity", shadowOf(shown.contentIntent)
				.getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void directMessageOpensTheEditor() {
		deliver(message("message", "1", "Hello"));
		assertEquals(FaceDetectActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	private String textOf(int id) {
		return shadowOf(notifications()).getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void notificationIdsCountUpAndWrapToZeroAt100000() throws Exception {
		Field notificationId = GCMIntentService.class.getDeclaredField("notificationId");
		notificationId.setAccessible(true);
		// The counter is static; starting it at 99998 makes three messages cross the wrap: 99998,
		// 99999, then 0.
		notificationId.setInt(null, 99998);
		for (int i = 0; i < 3; i++) {
			deliver(message("message", "0", "note " + i));
		}
		assertEquals("note 0", textOf(99998));
		assertEquals("note 1", textOf(99999));
		assertEquals("note 2", textOf(0));
	}

	private void installGsf() {
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		// GCM registration starts only on a device that has this package.
		shadowOf(app.getPackageManager()).installPackage(gsf);
	}

	private Intent registration(String key, String value) {
		return new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra(key, value);
	}

	@Test
	public void theStartRegistersWithGcmOnlyWhereItRunsAndWithNoStoredId() throws Exception {
		Launcher.start();
		// Without the package, no REGISTER service is started.
		assertNull(shadowOf(app).getNextStartedService());
		installGsf();
		Launcher.start();
		Intent request = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals("com.google.android.gsf", request.getPackage());
	}

	@Test
	public void theStartSendsAStoredIdToTheServerAndUnregistersWhenItIsDown() throws Exception {
		installGsf();
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		// With the server down, the id from the callback is stored but never reaches the server.
		server.stop(0);
		deliver(registration("registration_id", "id-1"));
		Launcher.start();
		// The next start tries the send again, fails, and asks GCM to unregister.
		assertEquals("com.google.android.c2dm.intent.UNREGISTER", shadowOf(app).getNextStartedService().getAction());

		// A new server gets a new port and sets the property again.
		startServer();
		Launcher.start();
		assertEquals("id-1", listed(""));
		// A successful send at start leaves nothing to start.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void gcmCallbacksRecordAndDropTheIdOnTheServer() throws Exception {
		deliver(registration("registration_id", "id-2"));
		// registration_id records the id and unregistered drops it; error extras are only logged,
		// whether recoverable or not.
		assertEquals("id-2", listed(""));
		deliver(registration("unregistered", app.getPackageName()));
		assertEquals("", listed(""));
		deliver(registration("error", "ACCOUNT_MISSING"));
		deliver(registration("error", "SERVICE_NOT_AVAILABLE"));
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GCMIntentService");
		assertEquals("Received error: ACCOUNT_MISSING", logs.get(logs.size() - 2).msg);
		assertEquals("Received recoverable error: SERVICE_NOT_AVAILABLE", logs.get(logs.size() - 1).msg);
	}

	@Test
	public void anUnregistrationLeavesTheServerAloneWhenTheAppIsNotRegisteredThere() throws Exception {
		server.stop(0);
		deliver(registration("registration_id", "id-3"));
		startServer();
		// Adds id-3 on the server directly, while the app's registered-on-server flag is still
		// false from the failed send.
		listed("send_id=id-3&");
		deliver(registration("unregistered", app.getPackageName()));
		// Because the flag is false, the unregistration sends nothing and id-3 stays listed.
		assertEquals("id-3", listed(""));
	}
}
