/*
 * Gives the tests two shared steps: launching the app's entry activity as the home screen would,
 * and resetting external storage. It also runs as a test of its own that saves a screenshot. start
 * takes the activity class from the package's launch intent, so it follows the manifest. When a
 * test needs storage, mountEmptyStorage must run before start.
 */
package com.tornezo.hair.change;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as Android's launcher does: the manifest's launch
 * intent for the package is created, started and resumed, and a PNG of its window is written to
 * target/screen.png. Run it with: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	/** Creates, starts and resumes the package's launch activity and lets its window draw. */
	public static Activity start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent names the class as a string, so it is loaded by name and checked to be
		// an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup creates, starts and resumes the activity and makes its window visible, so layout
		// is done before the idle.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Idling runs whatever the activity posted while starting.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * The host's part in tests: external storage mounted, empty, and always in one folder, as the
	 * app keeps its path in a static field.
	 */
	public static File mountEmptyStorage() {
		File sdcard = new File("target/sdcard").getAbsoluteFile();
		// Wiping before creating gives each test an empty card, whatever an earlier test left.
		delete(sdcard);
		sdcard.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return sdcard;
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		// listFiles returns null for a plain file or a missing path, which ends the recursion.
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		// Children go first, because File.delete fails on a directory that is not empty.
		file.delete();
	}

	@Test
	public void launch() throws Exception {
		View window = start().getWindow().getDecorView();
		// The bitmap matches the window's laid-out size, so the whole screen is drawn into it.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality argument has no effect.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote target/screen.png");
	}
}
