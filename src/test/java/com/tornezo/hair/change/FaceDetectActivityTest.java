/*
 * Drives the editor through its views with Robolectric. Each test starts from empty mounted
 * storage, MediaHost registered as the media provider and a freshly launched activity. It then
 * clicks, touches and sends activity results, and checks what is shown, saved, toasted or started.
 * Images are told apart by their pixel at (1, 1), compared with the same pixel of the drawable
 * resource. After each click the main looper is idled so that posted work, such as dismissing
 * dialogs, runs before the checks.
 */
package com.tornezo.hair.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tornezo.hair.change.gallery.MyGallery;
import com.tornezo.hair.change.selectcolor.ColorSelectDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** What the editor does, through FaceDetectActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectActivityTest {

	private Activity activity;

	private MediaHost media;

	/**
	 * Storage and the provider must be in place before the launch, because the app reads the
	 * storage path into a static field when it starts.
	 */
	@Before
	public void start() throws Exception {
		// The host's part: mounted storage and the media provider.
		Launcher.mountEmptyStorage();
		// The provider object is kept so tests can open the files it was given.
		media = Robolectric.setupContentProvider(MediaHost.class, MediaStore.AUTHORITY);
		activity = Launcher.start();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private void click(int id) {
		view(id).performClick();
		// Idling runs what the click posted to the main looper before the caller looks at results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ViewGroup row(int listId) {
		// The list's single child is the row that holds the item views.
		return (ViewGroup) ((ViewGroup) view(listId)).getChildAt(0);
	}

	private int shownPixel(int imageId) {
		// Works only once the image holds a bitmap drawable; an empty image makes this throw.
		return ((BitmapDrawable) ((ImageView) view(imageId)).getDrawable()).getBitmap().getPixel(1, 1);
	}

	private int drawablePixel(int drawable) {
		return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(1, 1);
	}

	private void touch(View v, int action, float x, float y) {
		// Down time and event time are 0, and x, y are relative to the view; dispatching reaches
		// the view's touch listener.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void opensWithTheDefaultFaceAndBothStyleLists() {
		// The face starts as the human drawable; the rows hold 38 hair styles and 14 mustaches,
		// and every control has a click listener.
		assertEquals(drawablePixel(R.drawable.human), shownPixel(R.id.canvasImage));
		assertEquals(38, row(R.id.horizontalHairListView).getChildCount());
		assertEquals(14, row(R.id.horizontalMustacheListView).getChildCount());
		for (int id : new int[] { R.id.hairBtn, R.id.mustachiconBtn, R.id.cameraBtn, R.id.galleryBtn,
				R.id.saveBtn, R.id.shareImageView, R.id.rateUsImage, R.id.moreAppImageView,
				R.id.hairColorImageView, R.id.mustcheColorImage, R.id.myWorkImage }) {
			assertTrue(view(id).hasOnClickListeners());
		}
	}

	@Test
	public void eachPanelButtonShowsItsListAndHidesItOnTheNextPress() {
		View panel = view(R.id.horizontalListLayout);
		// The panel starts INVISIBLE; each style button shows it with its own list and sets the
		// other list GONE, and pressing the button of the list already shown hides the panel.
		assertEquals(View.INVISIBLE, panel.getVisibility());
		click(R.id.hairBtn);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.VISIBLE, view(R.id.horizontalHairListView).getVisibility());
		assertEquals(View.GONE, view(R.id.horizontalMustacheListView).getVisibility());
		click(R.id.mustachiconBtn);
		assertEquals(View.VISIBLE, view(R.id.horizontalMustacheListView).getVisibility());
		assertEquals(View.GONE, view(R.id.horizontalHairListView).getVisibility());
		click(R.id.mustachiconBtn);
		assertEquals(View.INVISIBLE, panel.getVisibility());
	}

	@Test
	public void aTapOnAListItemPutsThatStyleOnItsOverlay() {
		// Children count from 0 and drawables from 1: child 5 is hair06, child 37 is the last,
		// hair38, and mustache child 2 is stache_03.
		row(R.id.horizontalHairListView).getChildAt(5).performClick();
		assertEquals(drawablePixel(R.drawable.hair06), shownPixel(R.id.hairImage));
		row(R.id.horizontalHairListView).getChildAt(37).performClick();
		assertEquals(drawablePixel(R.drawable.hair38), shownPixel(R.id.hairImage));
		row(R.id.horizontalMustacheListView).getChildAt(2).performClick();
		assertEquals(drawablePixel(R.drawable.stache_03), shownPixel(R.id.mustacheImage));
		// If the two drawables matched at (1, 1), the checks above could not tell them apart.
		assertTrue(drawablePixel(R.drawable.hair06) != drawablePixel(R.drawable.hair38));
	}

	/** Opens the colour dialog from the control given, picks pure blue and confirms it. */
	private void pickBlue(int control) {
		click(control);
		ColorSelectDialog dialog = (ColorSelectDialog) ShadowDialog.getLatestDialog();
		float side = activity.getResources().getDimension(R.dimen.dimSquare);
		// A third of the way down the strip gives hue 240, and the square's top-right corner gives
		// full saturation and value, so OK confirms Color.BLUE.
		touch(dialog.findViewById(R.id.Hue), MotionEvent.ACTION_DOWN, 5, side / 3);
		touch(dialog.findViewById(R.id.SatVal), MotionEvent.ACTION_DOWN, side, 0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's dismissal is posted, hence the idle before checking that it closed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theColourDialogTintsThePickedOverlayAndRefusesWithoutOne() {
		// With no hair chosen yet, the colour is refused with a toast and the overlay stays empty.
		pickBlue(R.id.hairColorImageView);
		assertEquals("first select the hair for changing color", ShadowToast.getTextOfLatestToast());
		assertNull(((ImageView) view(R.id.hairImage)).getDrawable());

		row(R.id.horizontalHairListView).getChildAt(0).performClick();
		// The pixel before tinting, to check that the filter keeps and shifts the blue channel.
		int before = shownPixel(R.id.hairImage);
		pickBlue(R.id.hairColorImageView);
		// LightingColorFilter(blue, 1): red and green drop to 0, blue is kept and gains 1.
		int after = shownPixel(R.id.hairImage);
		assertEquals(0, Color.red(after));
		assertEquals(0, Color.green(after));
		// The last argument lets the blue channel differ by 1 either way.
		assertEquals(Color.blue(before) + 1, Color.blue(after), 1);

		// Clearing the hair toast leaves only the mustache refusal as the latest toast.
		ShadowToast.reset();
		pickBlue(R.id.mustcheColorImage);
		assertEquals("first select the mustache for changing color", ShadowToast.getTextOfLatestToast());
		// The dialog opened at the colour last picked.
		assertEquals(Color.BLUE, ((ColorDrawable) ShadowDialog.getLatestDialog().findViewById(R.id.OldColor)
				.getBackground()).getColor());
	}

	@Test
	public void theColourDialogOpensAtTheColourGivenAndFollowsTouches() {
		// A null listener is enough here, since OK is never pressed.
		ColorSelectDialog dialog = new ColorSelectDialog(activity, Color.GREEN, null);
		dialog.show();
		float side = activity.getResources().getDimension(R.dimen.dimSquare);
		View newColor = dialog.findViewById(R.id.NewColor);
		assertEquals(Color.GREEN, ((ColorDrawable) dialog.findViewById(R.id.OldColor).getBackground()).getColor());
		// Both swatches start at the given colour.
		assertEquals(Color.GREEN, ((ColorDrawable) newColor.getBackground()).getColor());
		// Hue: red at the top, then magenta, blue, cyan, green and yellow each a sixth further down.
		touch(dialog.findViewById(R.id.Hue), MotionEvent.ACTION_DOWN, 5, side * 5 / 6);
		// side*5/6 gives hue 360 × (1 − 5/6) = 60, yellow, at the full saturation and value that
		// GREEN already has.
		assertEquals(Color.YELLOW, ((ColorDrawable) newColor.getBackground()).getColor());
		// Square: no saturation at the left, half value half way down; touches outside are held in.
		View satVal = dialog.findViewById(R.id.SatVal);
		touch(satVal, MotionEvent.ACTION_DOWN, 0, side / 2);
		// Saturation 0 and value 0.5 give three equal channels of 0x80.
		assertEquals(0xFF808080, ((ColorDrawable) newColor.getBackground()).getColor());
		touch(satVal, MotionEvent.ACTION_MOVE, side * 2, side * 2);
		// A move to twice the side clamps to the bottom-right corner: full saturation, value 0,
		// black.
		assertEquals(Color.BLACK, ((ColorDrawable) newColor.getBackground()).getColor());
	}

	@Test
	public void aFingerDragsEachOverlayByItsMove() {
		for (int id : new int[] { R.id.hairImage, R.id.mustacheImage }) {
			View overlay = view(id);
			// getX and getY include the translation that the listener changes.
			float x = overlay.getX(), y = overlay.getY();
			touch(overlay, MotionEvent.ACTION_DOWN, 10, 10);
			touch(overlay, MotionEvent.ACTION_MOVE, 40, 25);
			touch(overlay, MotionEvent.ACTION_MOVE, 50, 5);
			touch(overlay, MotionEvent.ACTION_UP, 50, 5);
			// Moves of (30, 15) then (10, -20) add up to (40, -5); the UP event moves nothing.
			assertEquals(x + 40, overlay.getX(), 0.01);
			assertEquals(y - 5, overlay.getY(), 0.01);
		}
	}

	@Test
	public void aCameraOrGalleryPictureGoesThroughTheCropOntoTheFace() {
		ShadowActivity shadow = shadowOf(activity);
		click(R.id.cameraBtn);
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		assertTrue(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()
				.endsWith(temp.getPath()));
		// The capture's OK result starts a crop of the temp.jpg it wrote.
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.fromFile(temp), crop.intent.getData());

		// The crop returns its bitmap in the data extra, and the canvas must show that same
		// object.
		Bitmap cropped = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertSame(cropped, ((BitmapDrawable) ((ImageView) view(R.id.canvasImage)).getDrawable()).getBitmap());

		click(R.id.galleryBtn);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// A gallery pick passes its content URI to the crop unchanged.
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		crop = shadow.getNextStartedActivityForResult();
		assertEquals(picked, crop.intent.getData());
		// A crop with no bitmap is refused with a toast, and the face keeps the earlier picture.
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", (Bitmap) null));
		assertEquals("no image selected", ShadowToast.getTextOfLatestToast());
		assertSame(cropped, ((BitmapDrawable) ((ImageView) view(R.id.canvasImage)).getDrawable()).getBitmap());
	}

	@Test
	public void saveWritesAJpegSnapshotToHairGallery() {
		click(R.id.saveBtn);
		assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
		File[] saved = new File(Environment.getExternalStorageDirectory(), "HairGallery").listFiles();
		// Storage was emptied before launch, so exactly one file means one save.
		assertEquals(1, saved.length);
		Bitmap snapshot = BitmapFactory.decodeFile(saved[0].getPath());
		// Equal widths show the snapshot is frameLayout at its full size.
		assertEquals(view(R.id.frameLayout).getWidth(), snapshot.getWidth());
	}

	@Test
	public void shareSendsTheSnapshotFromTheMediaStore() {
		click(R.id.shareImageView);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// MediaHost numbers its inserts from 1, so the snapshot inserted for sharing gets id 1.
		assertEquals(Uri.parse("content://media/external/images/media/1"),
				share.getParcelableExtra(Intent.EXTRA_STREAM));
		// The file MediaHost made for that insert holds the written snapshot.
		Bitmap snapshot = BitmapFactory.decodeFile(media.files.get(0).getPath());
		assertEquals(view(R.id.frameLayout).getWidth(), snapshot.getWidth());
	}

	@Test
	public void rateUsAndMoreAppsOpenThePlayStore() {
		// Rate Us opens the store's details page for the app's own package; More Apps opens a
		// publisher search in the store app.
		click(R.id.rateUsImage);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.vending.AssetBrowserActivity", rate.getComponent().getClassName());
		assertEquals(Uri.parse("market://details?id=com.tornezo.hair.change"), rate.getData());
		click(R.id.moreAppImageView);
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.vending", more.getComponent().getPackageName());
		assertEquals(Uri.parse("market://search?q=pub:"), more.getData());
	}

	@Test
	public void myWorkOpensTheGallery() {
		click(R.id.myWorkImage);
		assertEquals(MyGallery.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeExitingAndNoStays() {
		activity.onBackPressed();
		// The back press shows a confirmation; No closes it and keeps the activity, while Yes
		// finishes it.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Do you want to exit ?", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// The screen may still be drawn while it closes.
		View screen = activity.getWindow().getDecorView();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
	}
}
