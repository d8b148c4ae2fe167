/*
 * Calls the static helpers of FaceDetectActivity, CutPictureName and ActivityUtil directly,
 * starting the editor only where a helper reads state that the start sets. The rectangle cases
 * trace the crop and fit rules for a 2:1 and a 1:2 source against a 480 by 800 or an 800 by 480
 * target.
 */
package com.tornezo.hair.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;

import com.tornezo.hair.change.ScalingUtilities.ScalingLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The public helpers, with the editor started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void cropTakesACentredWindowAndFitKeepsTheAspect() {
		// CROP keeps the target's aspect: a 1000x500 source into 480x800 keeps a window 300 wide,
		// (1000 − 300) / 2 = 350 from the left; turned on its side, the window is 300 tall and
		// starts 350 down.
		assertEquals(new Rect(350, 0, 650, 500), FaceDetectActivity.calculateSrcRect(1000, 500, 480, 800, ScalingLogic.CROP));
		assertEquals(new Rect(0, 350, 500, 650), FaceDetectActivity.calculateSrcRect(500, 1000, 800, 480, ScalingLogic.CROP));
		// FIT takes the whole source and scales it to fit, 1000x500 to 480x240 and 500x1000 to
		// 400x800, while CROP fills the whole target.
		assertEquals(new Rect(0, 0, 1000, 500), FaceDetectActivity.calculateSrcRect(1000, 500, 480, 800, ScalingLogic.FIT));
		assertEquals(new Rect(0, 0, 480, 240), FaceDetectActivity.calculateDstRect(1000, 500, 480, 800, ScalingLogic.FIT));
		assertEquals(new Rect(0, 0, 400, 800), FaceDetectActivity.calculateDstRect(500, 1000, 480, 800, ScalingLogic.FIT));
		assertEquals(new Rect(0, 0, 480, 800), FaceDetectActivity.calculateDstRect(1000, 500, 480, 800, ScalingLogic.CROP));
	}

	@Test
	public void scaledBitmapsTakeTheScreenSize() throws Exception {
		// The start sets the screen size that scaling reads; the expected 320x160 fit and the
		// 470-high crop imply a 320 by 470 target.
		Launcher.start();
		Bitmap wide = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
		Bitmap fit = FaceDetectActivity.createScaledBitmap(wide, ScalingLogic.FIT);
		assertEquals(320, fit.getWidth());
		assertEquals(160, fit.getHeight());
		Bitmap crop = FaceDetectActivity.createScaledBitmap(wide, ScalingLogic.CROP);
		assertEquals(470, crop.getHeight());
	}

	@Test
	public void storageHelpers() throws Exception {
		File sdcard = Launcher.mountEmptyStorage();
		assertTrue(FaceDetectActivity.isSdPresent());
		File out = new File(((FaceDetectActivity) Launcher.start()).getOutputMediaFileUri(
				FaceDetectActivity.MEDIA_TYPE_IMAGE).getPath());
		assertEquals(sdcard, out.getParentFile());
		assertTrue(out.getName().endsWith(".9.JPEG"));
		// A read-only card counts as absent.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertFalse(FaceDetectActivity.isSdPresent());
		assertEquals("/sdcard/HairGallery/a.JPEG", CutPictureName.cutnofile("file:///sdcard/HairGallery/a.JPEG"));
	}

	@Test
	public void onlyPortraitCountsAsPortrait() {
		assertTrue(ActivityUtil.isScreenOrientationPortrait(RuntimeEnvironment.getApplication()));
		// Adding the land qualifier switches the configuration to landscape.
		RuntimeEnvironment.setQualifiers("+land");
		assertFalse(ActivityUtil.isScreenOrientationPortrait(RuntimeEnvironment.getApplication()));
	}
}
