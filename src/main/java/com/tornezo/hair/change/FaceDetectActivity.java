/*
 * Lets the user build a picture from a face image plus hair and mustache overlays, and then save
 * or share it. The face is either a built-in drawable or a camera shot or gallery pick that goes
 * through the system crop action. Hair and mustache drawables are chosen from two horizontal
 * lists, recoloured through a colour dialog and moved by touch listeners. Save and share both
 * capture frameLayout from its drawing cache. onClick dispatches every button by view id, and
 * onActivityResult chains the requests: camera and gallery results set imageUri and call
 * performCrop, whose result delivers the face bitmap.
 */
package com.tornezo.hair.change;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tornezo.hair.change.adapter.HairAdapter;
import com.tornezo.hair.change.adapter.MustacheAdapter;
import com.tornezo.hair.change.gallery.MyGallery;
import com.tornezo.hair.change.selectcolor.ColorSelectDialog;
import com.tornezo.hair.change.touchlistener.HairTouchListener;
import com.tornezo.hair.change.touchlistener.MoucheListener;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FaceDetectActivity extends Activity implements View.OnClickListener,
		AdListener {

	/**
	 * horizontalListLayout is the panel holding both overlay lists; frameLayout is the composed
	 * area that save and share capture.
	 */
	private Button hairBtn, mustachiconBtn, cameraBtn, galleryBtn, saveBtn;
	private RelativeLayout horizontalListLayout, frameLayout;
	/**
	 * Default face decoded in onCreate; onBackPressed compares the view's bitmap against it before
	 * recycling, and onDestroy recycles it too.
	 */
	private Bitmap cameraBitmap = null;
	private ImageView hairColorImageView, mustcheColorImage, mustacheImage,
			hairImage, canvasImage, shareImageView, rateUsImage,
			moreAppImageView, myWorkImage;
	/**
	 * One colour shared by both dialogs as their starting value, so a colour picked for the hair
	 * is where the mustache dialog opens next.
	 */
	private int color = Color.RED;
	/**
	 * Screen size in pixels, written by initDisplay and read by the static createScaledBitmap as
	 * the target size.
	 */
	private static int mHeight, mWidth;
	private HorizontalListView horizontalHairListView,
			horizontalMustacheListView;
	private HairAdapter hairAdapter;
	private MustacheAdapter mustacheAdapter;
	/**
	 * A list click indexes this array by position, and HairAdapter is built from this same array,
	 * so the order shown and the drawable decoded stay matched.
	 */
	private Integer hairArray[] = { R.drawable.hair01, R.drawable.hair02,
			R.drawable.hair03, R.drawable.hair04, R.drawable.hair05,
			R.drawable.hair06, R.drawable.hair07, R.drawable.hair08,
			R.drawable.hair09, R.drawable.hair10, R.drawable.hair11,
			R.drawable.hair12, R.drawable.hair13, R.drawable.hair14,
			R.drawable.hair15, R.drawable.hair16, R.drawable.hair17,
			R.drawable.hair18, R.drawable.hair19, R.drawable.hair20,
			R.drawable.hair21, R.drawable.hair22, R.drawable.hair23,
			R.drawable.hair24, R.drawable.hair25, R.drawable.hair26,
			R.drawable.hair27, R.drawable.hair28, R.drawable.hair29,
			R.drawable.hair30, R.drawable.hair31, R.drawable.hair32,
			R.drawable.hair33, R.drawable.hair34, R.drawable.hair35,
			R.drawable.hair36, R.drawable.hair37, R.drawable.hair38 };

	/**
	 * Same pairing as hairArray, for MustacheAdapter and the mustache list's click handler.
	 */
	private Integer mustacheArray[] = { R.drawable.stache_01,
			R.drawable.stache_02, R.drawable.stache_03, R.drawable.stache_04,
			R.drawable.stache_05, R.drawable.stache_06, R.drawable.stache_07,
			R.drawable.stache_08, R.drawable.stache_09, R.drawable.stache_10,
			R.drawable.stache_11, R.drawable.stache_12, R.drawable.stache_13,
			R.drawable.stache_14 };

	/**
	 * Independent toggles: after a hair press (hairSelect true), a mustache press shows the
	 * mustache list, but the next hair press sees hairSelect still true and hides the whole panel.
	 */
	private Boolean hairSelect = false, mustacheSelect = false;

	/**
	 * Save folder, appended to the external storage root that is read once when the class loads.
	 */
	private static String newFolder = "/HairGallery";
	private static String extStorageDirectory = Environment
			.getExternalStorageDirectory().toString();
	/**
	 * Request codes that onActivityResult uses to tell the camera, crop and gallery results apart.
	 */
	final int PIC_CROP = 2;
	static final int CAMERA_CAPTURE = 1;
	static final int LIBRARY_PIC_REQUEST = 3;

	/**
	 * Set just before performCrop, which reads it as the image to crop.
	 */
	private static Uri imageUri;
	/**
	 * Last decoded overlays, null until a list item is clicked; the colour dialogs check these
	 * before recolouring.
	 */
	private Bitmap hairBitmap = null;
	private Bitmap mustacheBitmap = null;
	private InterstitialAd interstitial;

	/**
	 * Takes a new bitmap from (0,0) that is one pixel narrower and shorter than bmp, shows it in
	 * v, and draws it through a LightingColorFilter. That filter scales each channel by the
	 * colour's channel/255 and adds 1 to blue: Color.RED keeps red, turns green to 0 and blue to
	 * 1. Because bmp is the unaltered decoded overlay, each pick starts again from the original
	 * hues.
	 */
	private void adjustColor(Bitmap bmp, int color, ImageView v) {
		int x = 0, y = 0;
		int w = bmp.getWidth() - 1;
		int h = bmp.getHeight() - 1;
		Bitmap bitmap = Bitmap.createBitmap(bmp, x, y, w, h);
		Paint paint = new Paint();
		ColorFilter filter = new LightingColorFilter(color, 1);
		paint.setColorFilter(filter);
		v.setImageBitmap(bitmap);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(bitmap, 0, 0, paint);
	}

	private void btnShareOnClick() {
		// The cache is copied by createBitmap before it is disabled, so the shared image does not
		// depend on the cache after that point.
		frameLayout.setDrawingCacheEnabled(true);
		Bitmap b = Bitmap.createBitmap(frameLayout.getDrawingCache());
		frameLayout.setDrawingCacheEnabled(false);

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/png");
		share.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Change Hair and Mustache");
		// The snapshot is inserted into the media store to get a content Uri that other apps can
		// read; it is then sent as EXTRA_STREAM through a chooser.
		Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
				getContentResolver(), b, null, null));
		share.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(share, "Share via"));
	}

	/**
	 * With FIT, returns a rectangle in the destination that keeps the source's aspect. Example: a
	 * 1000x500 source (2.0) into 480x800 (0.6) gives srcAspect > dstAspect, so the result is 480
	 * by 480/2 = 240. Any other logic fills the whole destination.
	 */
	public static Rect calculateDstRect(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight,
			ScalingUtilities.ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingUtilities.ScalingLogic.FIT) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;

			if (srcAspect > dstAspect) {
				return new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
			} else {
				return new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
			}
		} else {
			return new Rect(0, 0, dstWidth, dstHeight);
		}
	}

	/**
	 * With CROP, returns a centred source region of the destination's aspect. Example: a 1000x500
	 * source into 480x800 (0.6) gives a width of 500*0.6 = 300 and a left edge of (1000-300)/2 =
	 * 350, so Rect(350,0,650,500). Any other logic uses the whole source.
	 */
	public static Rect calculateSrcRect(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight,
			ScalingUtilities.ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingUtilities.ScalingLogic.CROP) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;

			if (srcAspect > dstAspect) {
				final int srcRectWidth = (int) (srcHeight * dstAspect);
				final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
				return new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth,
						srcHeight);
			} else {
				final int srcRectHeight = (int) (srcWidth / dstAspect);
				final int srcRectTop = (srcHeight - srcRectHeight) / 2;
				return new Rect(0, srcRectTop, srcWidth, srcRectTop
						+ srcRectHeight);
			}
		} else {
			return new Rect(0, 0, srcWidth, srcHeight);
		}
	}

	/**
	 * Pairs the two rects against the screen size: with CROP, a centred slice is stretched to the
	 * full screen; with FIT, the whole image is shrunk to fit. It draws with bitmap filtering into
	 * a new ARGB_8888 bitmap.
	 */
	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap,
			ScalingUtilities.ScalingLogic scalingLogic) {
		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		try {
			// mWidth and mHeight come from initDisplay; while they are still 0, the rects collapse
			// to zero size.
			Rect srcRect = calculateSrcRect(unscaledBitmap.getWidth(),
					unscaledBitmap.getHeight(), mWidth, mHeight, scalingLogic);
			Rect dstRect = calculateDstRect(unscaledBitmap.getWidth(),
					unscaledBitmap.getHeight(), mWidth, mHeight, scalingLogic);
			Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(),
					dstRect.height(), config);
			Canvas canvas = new Canvas(scaledBitmap);
			canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(
					Paint.FILTER_BITMAP_FLAG));
			return scaledBitmap;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Toast.makeText(null, "Select Picture Error", Toast.LENGTH_LONG)
					.show();
		}
		return null;
	}

	/**
	 * type is not used. The name is the current time in yyyyMMMddHmmss, with the month as a word
	 * and the hour unpadded, plus ".9.JPEG", at the external storage root. Two calls within the
	 * same second give the same file.
	 */
	private File getOutputMediaFile(int type) {
		String ExternalStorageDirectoryPath = Environment
				.getExternalStorageDirectory().toString();
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMMddHmmss");
		String formattedDate = df.format(c.getTime());

		// Create a media file name
		String mImageName = formattedDate + ".9.JPEG";
		return new File(ExternalStorageDirectoryPath + "/" + mImageName);
	}

	private void initDisplay() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mHeight = dm.heightPixels;
		mWidth = dm.widthPixels;
	}

	/**
	 * True only for MEDIA_MOUNTED; a read-only mount reports a different state and counts as
	 * absent.
	 */
	public static boolean isSdPresent() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * return-data asks the crop activity to put the 256x256 result in the "data" extra, which the
	 * PIC_CROP branch of onActivityResult reads.
	 */
	private void performCrop() {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(imageUri, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 0);
		cropIntent.putExtra("aspectY", 0);
		cropIntent.putExtra("outputX", 256);
		cropIntent.putExtra("outputY", 256);
		cropIntent.putExtra("return-data", true);
		startActivityForResult(cropIntent, PIC_CROP);
	}

	private void startCamera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full photo to temp.jpg at the external root; onActivityResult
		// rebuilds that same path instead of reading the returned intent, so the two paths must
		// stay identical.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						"temp.jpg")));
		startActivityForResult(cameraIntent, CAMERA_CAPTURE);
	}

	private void startGalleryActivity() {
		// Any image type may be picked; its Uri comes back through data.getData().
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, LIBRARY_PIC_REQUEST);
	}

	/** Create a file Uri for saving an image */
	public Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}

	public static final int MEDIA_TYPE_IMAGE = 1;

	/**
	 * The camera and gallery branches require RESULT_OK, but the crop branch does not. If the
	 * crop's data or extras are null, the NullPointerException is caught and logged, and the face
	 * stays as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CAMERA_CAPTURE && resultCode == RESULT_OK) {
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/temp.jpg");
			imageUri = Uri.fromFile(file);
			performCrop();
		} else if (requestCode == PIC_CROP) {
			try {
				Bundle extras = data.getExtras();
				Bitmap selectedBitmap = extras.getParcelable("data");
				if (selectedBitmap != null) {
					// Clearing the background leaves only the cropped bitmap visible in the face
					// view.
					canvasImage.setBackgroundDrawable(null);
					canvasImage.setImageBitmap(selectedBitmap);
				} else {
					Toast.makeText(getApplicationContext(), "no image selected",
							Toast.LENGTH_LONG).show();
				}
			} catch (NullPointerException nulle) {
				nulle.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == LIBRARY_PIC_REQUEST
				&& resultCode == RESULT_OK) {
			try {
				// The picked image's Uri replaces imageUri so that performCrop works on it.
				imageUri = data.getData();
				performCrop();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Error",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// "No" only closes the dialog. "Yes" loads a fresh interstitial, which onReceiveAd shows
		// if it arrives, and then finishes the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher).setTitle("EXIT")
				.setMessage("Do you want to exit ?").setNegativeButton("No",
						null);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				interstitial = new InterstitialAd(FaceDetectActivity.this,
						"YOUR_ADMOB_PUBLISHER_ID");
				interstitial.loadAd(new AdRequest());
				interstitial.setAdListener(FaceDetectActivity.this);
				finish();
				// The face view lets go of the default face first, as it may draw again while closing.
				if (((BitmapDrawable) canvasImage.getDrawable()).getBitmap() == cameraBitmap) {
					canvasImage.setImageDrawable(null);
				}
				// Frees the default face's pixel memory once the view no longer points at it.
				cameraBitmap.recycle();
			}
		});
		builder.show();
	}

	@Override
	public void onClick(View v) {
		// Every clickable view registered in onCreate routes here and is told apart by its id.
		switch (v.getId()) {
		case R.id.hairBtn:
			if (hairSelect) {
				horizontalListLayout.setVisibility(View.INVISIBLE);
				hairSelect = false;
			} else {
				horizontalListLayout.setVisibility(View.VISIBLE);
				horizontalMustacheListView.setVisibility(View.GONE);
				horizontalHairListView.setVisibility(View.VISIBLE);
				hairSelect = true;
			}
			break;

		case R.id.mustachiconBtn:
			if (mustacheSelect) {
				horizontalListLayout.setVisibility(View.INVISIBLE);
				mustacheSelect = false;
			} else {
				horizontalListLayout.setVisibility(View.VISIBLE);
				horizontalMustacheListView.setVisibility(View.VISIBLE);
				horizontalHairListView.setVisibility(View.GONE);
				mustacheSelect = true;
			}
			break;

		case R.id.cameraBtn:
			startCamera();
			break;

		case R.id.galleryBtn:
			startGalleryActivity();
			break;

		// saveImage shows its own toasts for success and a missing file; any other exception it
		// throws becomes a "Save Error" toast here.
		case R.id.saveBtn:
			try {
				saveImage();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Save Error",
						Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Save Error",
						Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.shareImageView:
			btnShareOnClick();
			break;

		case R.id.rateUsImage:
			// Opens the app's store page in a new task, naming the store activity explicitly. Any
			// failure, such as no matching activity, is swallowed, so the click does nothing.
			try {
				Uri uri = Uri
						.parse("market://details?id=com.tornezo.hair.change");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				goToMarket.setClassName("com.android.vending",
						"com.android.vending.AssetBrowserActivity");
				goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(goToMarket);
			} catch (Exception e) {
			}
			break;

		case R.id.moreAppImageView:
			try {
				Uri uri = Uri.parse("market://search?q=pub:");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				goToMarket.setClassName("com.android.vending",
						"com.android.vending.AssetBrowserActivity");
				goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(goToMarket);
			} catch (Exception e) {
			}
			break;

		// The chosen colour is stored and applied only when a hair overlay exists; otherwise the
		// shared colour stays unchanged.
		case R.id.hairColorImageView:
			ColorSelectDialog dialog = new ColorSelectDialog(this, color,
					new ColorSelectDialog.OnColorSelectListener() {
						@Override
						public void onNewColor(int newColor) {
							if (hairBitmap != null) {
								color = newColor;
								adjustColor(hairBitmap, color, hairImage);
							} else {
								Toast.makeText(
										getApplicationContext(),
										"first select the hair for changing color",
										Toast.LENGTH_LONG).show();
							}
						}
					});
			dialog.show();
			break;

		// Same flow as the hair dialog, applied to mustacheBitmap and mustacheImage.
		case R.id.mustcheColorImage:
			ColorSelectDialog mustacheDialog = new ColorSelectDialog(this,
					color, new ColorSelectDialog.OnColorSelectListener() {
						@Override
						public void onNewColor(int newColor) {
							if (mustacheBitmap != null) {
								color = newColor;
								adjustColor(mustacheBitmap, color,
										mustacheImage);
							} else {
								Toast.makeText(
										getApplicationContext(),
										"first select the mustache for changing color",
										Toast.LENGTH_LONG).show();
							}
						}
					});
			mustacheDialog.show();
			break;

		case R.id.myWorkImage:
			Intent gallery = new Intent(this, MyGallery.class);
			startActivity(gallery);
			break;
		}
	}

	/**
	 * Background registration with the app server; it clears itself in onPostExecute and is
	 * cancelled in onDestroy if still running.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;

	/**
	 * initDisplay runs right after the layout is set, so the screen size is known before anything
	 * scales.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_face_detection);
		initDisplay();
		shareImageView = (ImageView) findViewById(R.id.shareImageView);
		rateUsImage = (ImageView) findViewById(R.id.rateUsImage);
		moreAppImageView = (ImageView) findViewById(R.id.moreAppImageView);
		hairColorImageView = (ImageView) findViewById(R.id.hairColorImageView);
		mustcheColorImage = (ImageView) findViewById(R.id.mustcheColorImage);

		canvasImage = (ImageView) findViewById(R.id.canvasImage);
		mustacheImage = (ImageView) findViewById(R.id.mustacheImage);
		hairImage = (ImageView) findViewById(R.id.hairImage);
		myWorkImage = (ImageView) findViewById(R.id.myWorkImage);

		hairBtn = (Button) findViewById(R.id.hairBtn);
		mustachiconBtn = (Button) findViewById(R.id.mustachiconBtn);
		cameraBtn = (Button) findViewById(R.id.cameraBtn);
		galleryBtn = (Button) findViewById(R.id.galleryBtn);
		saveBtn = (Button) findViewById(R.id.saveBtn);

		horizontalListLayout = (RelativeLayout) findViewById(R.id.horizontalListLayout);
		frameLayout = (RelativeLayout) findViewById(R.id.frameLayout);

		horizontalHairListView = (HorizontalListView) findViewById(R.id.horizontalHairListView);
		horizontalMustacheListView = (HorizontalListView) findViewById(R.id.horizontalMustacheListView);

		// Both adapters get the same arrays that the click handlers below index into.
		hairAdapter = new HairAdapter(this, R.layout.image_adapter, hairArray);
		horizontalHairListView.setAdapter(hairAdapter);

		mustacheAdapter = new MustacheAdapter(this, R.layout.mustache_adapter,
				mustacheArray);
		horizontalMustacheListView.setAdapter(mustacheAdapter);

		shareImageView.setOnClickListener(this);
		rateUsImage.setOnClickListener(this);
		moreAppImageView.setOnClickListener(this);
		hairColorImageView.setOnClickListener(this);
		mustcheColorImage.setOnClickListener(this);
		myWorkImage.setOnClickListener(this);

		hairBtn.setOnClickListener(this);
		mustachiconBtn.setOnClickListener(this);
		cameraBtn.setOnClickListener(this);
		galleryBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);

		// The built-in face shown until a cropped photo replaces it.
		cameraBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.human);
		canvasImage.setImageBitmap(cameraBitmap);

		horizontalHairListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Decodes a fresh full bitmap on each click and keeps it in hairBitmap for
						// later recolouring.
						hairBitmap = BitmapFactory.decodeResource(
								getResources(), hairArray[position]);
						hairImage.setImageBitmap(hairBitmap);
					}

				});

		horizontalMustacheListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						mustacheBitmap = BitmapFactory.decodeResource(
								getResources(), mustacheArray[position]);
						mustacheImage.setImageBitmap(mustacheBitmap);
					}

				});

		// Each overlay view gets its own touch listener built with this activity.
		hairImage.setOnTouchListener(new HairTouchListener(this));

		mustacheImage.setOnTouchListener(new MoucheListener(this));
		// checkDevice and checkManifest throw when the device or manifest lacks GCM support; the
		// exception is swallowed so the screen still opens.
		try {
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
		} catch (Exception e) {
		}
		// GCM registration runs only when CheckPackage reports that package as installed.
		if (new CheckPackage().isInstall("com.google.android.gsf" , FaceDetectActivity.this)) {
			final String regId = GCMRegistrar.getRegistrationId(this);
			// An empty id means no registration yet, so one is requested with the sender id.
			// Otherwise the stored id is sent to the server off the UI thread, and the device is
			// unregistered if the server call fails.
			if (regId.equals("")) {
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			} else {
				final Context context = this;
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						boolean registered = ServerUtilities.register(context,
								regId);
						if (!registered) {
							GCMRegistrar.unregister(context);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute(null, null, null);
			}
		}
		// This interstitial is requested at startup and shown by onReceiveAd once it loads.
		interstitial = new InterstitialAd(FaceDetectActivity.this,
				"YOUR_ADMOB_PUBLISHER_ID");
		interstitial.loadAd(new AdRequest());
		interstitial.setAdListener(FaceDetectActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Cancels a pending registration task with interruption, releases the GCM receiver, and
	 * recycles the default face bitmap.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		try {
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
		}
		cameraBitmap.recycle();
	}

	/**
	 * With external storage mounted, it creates the folder if needed, names the file as
	 * getOutputMediaFile does, and writes a full-quality JPEG of frameLayout.
	 * FileNotFoundException shows "Error" here; any other IOException, such as from close, is
	 * thrown on to onClick.
	 */
	public void saveImage() throws IOException {
		if (isSdPresent()) {
			String path = extStorageDirectory + newFolder;
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMMddHmmss");
			String formattedDate = df.format(c.getTime());

			// Create a media file name
			String mImageName = formattedDate + ".9.JPEG";
			File myFile = new File(path + "/" + mImageName);

			FileOutputStream fOut;
			try {
				fOut = new FileOutputStream(myFile);
				frameLayout.setDrawingCacheEnabled(true);
				// Copied before the cache is disabled, the same as in btnShareOnClick.
				Bitmap b = Bitmap.createBitmap(frameLayout.getDrawingCache());
				frameLayout.setDrawingCacheEnabled(false);
				b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.close();
				Toast.makeText(this, "Successfully saved", Toast.LENGTH_LONG)
						.show();
			} catch (FileNotFoundException filenotfound) {
				Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
				filenotfound.printStackTrace();
			}
		} else {
			try {
				// Without external storage the folder goes under the app's private files
				// directory.
				String path = getFilesDir() + newFolder;
				File file = new File(path);
				if (!file.exists()) {
					file.mkdir();
				}
				// Only the folder is made here: without the sd card no image is saved.
				Toast.makeText(this, "Desire folder in sd card not found",
						Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				Toast.makeText(this, "Desire folder in sd card not found",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
	}

	/**
	 * AdListener requires these callbacks; only onReceiveAd acts.
	 */
	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onReceiveAd(Ad ad) {
		// onBackPressed replaces the interstitial field, so an ad from an earlier request no
		// longer matches and is not shown.
		if (ad == interstitial) {
			interstitial.show();
		}
	}
}
