package com.tornezo.hair.change.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tornezo.hair.change.CutPictureName;
import com.tornezo.hair.change.R;
import com.tornezo.hair.change.constant.Constant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyGallery extends Activity {

	private GridView gridView;
	/**
	 * The storage root is read once, when the activity object is constructed.
	 */
	private String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	private ImageAdapter imageAdapter;
	private String[] imageFileList;
	private String newFolder = "/HairGallery/";
	/**
	 * Shared by the loader task, the adapter and the popup actions. An entry's index equals its
	 * grid position, so removals must be followed by an adapter refresh.
	 */
	private ArrayList<String> photo = new ArrayList<String>();
	private String _location;

	/**
	 * Removes the file first, then the list entry at the same index, then refreshes the grid. A file
	 * that can't be removed keeps its entry.
	 */
	private void deleted(int position) {

		File file = new File(CutPictureName.cutnofile(photo.get(position)));
		if (!file.delete()) {
			Toast.makeText(MyGallery.this, "Delete Error", Toast.LENGTH_LONG).show();
			return;
		}

		photo.remove(position);
		imageAdapter.updateItemList(photo);
		Toast.makeText(MyGallery.this, "Successfully Deleted", Toast.LENGTH_LONG).show();
	}

	private boolean isNetworkConnected() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// True whenever the system reports an active network of any type.
		return cm.getActiveNetworkInfo() != null;
	}

	public static boolean isSdPresent() {

		// Only the fully mounted state counts, so read-only media returns false.
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Runs on the background thread. It appends to photo without clearing it, and leaves photo
	 * untouched if storage isn't mounted, the folder is missing or list() returns null.
	 */
	private void readImage() {

		try {
			if (!isSdPresent()) {
				return;
			} else {
				_location = extStorageDirectory + newFolder;
				File flocation = new File(_location);
				if (!flocation.isDirectory()) {
					return;
				} else {
					imageFileList = flocation.list();
					if (imageFileList == null) {

						return;
					} else {
						for (int i = 0; i < imageFileList.length; i++) {
							photo.add("file://" + _location + imageFileList[i].trim());
						}
					}
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Sends the tapped image as an attachment stream, with a body ending in a clickable link. Any
	 * failure is only printed.
	 */
	private void sendemail(int position) {

		try {

			// photo, not imageFileList, follows the grid once a cell is deleted.
			Uri path = Uri.parse(photo.get(position));
			String appurl = Constant.AppUrl;
             SpannableStringBuilder builder = new SpannableStringBuilder();

		       builder.append("Hair Changer and Mustache App Available here..Play Link");
		       // start and end bracket just the appended link, so the URLSpan covers only that
		       // text.
		       int start = builder.length();
		       builder.append(appurl);
		       int end = builder.length();
		       builder.setSpan(new URLSpan(appurl), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL, new String[] { "recipient@example.com", "" });
			email.putExtra(Intent.EXTRA_SUBJECT, "Sample mail");
			email.putExtra(android.content.Intent.EXTRA_STREAM, path);
			email.putExtra(Intent.EXTRA_TEXT, builder);
			email.setType("text/html");
			// This second setType replaces the first, so the intent goes out typed as a PNG image.
			email.setType("image/png");
			startActivity(Intent.createChooser(email, "Send mail client :"));
			
		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * Each button cancels the dialog before acting on the captured position, which must be final
	 * for the listeners to read it.
	 */
	private void sharePopup(final int position) {

		final Dialog dialog = new Dialog(MyGallery.this, R.style.CustomStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.work_popup);

		Button btndelete = (Button) dialog.findViewById(R.id.deleteButton);
		Button btnclose = (Button) dialog.findViewById(R.id.myCloseButton);
		Button btnemail = (Button) dialog.findViewById(R.id.myEmailButton);

		btndelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();
				deleted(position);
			}
		});
		btnemail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();
				sendemail(position);
			}
		});
		btnclose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();

			}
		});
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mygallery);

		// The options are built before the task starts because every ImageAdapter.getView passes
		// them to the loader.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_action_search)
				.showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.error).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).build();

		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				sharePopup(position);
				System.out.println("position is : " + position);
			}
		});

		// The folder scan runs off the UI thread, and the grid has no adapter until onPostExecute.
		new MyGalleryAsy().execute();
	}

	public class MyGalleryAsy extends AsyncTask<Void, Void, Void> {

		private ProgressDialog dialog;
		Bitmap mBitmap;

		@Override
		protected void onPreExecute() {

			dialog = ProgressDialog.show(MyGallery.this, "", "Loading ...", true);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			readImage();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			dialog.dismiss();

			// Each cell's height is a third of the screen width. For example, a 1080-pixel display
			// gives 360-pixel cells.
			int columnWidth = MyGallery.this.getWindowManager().getDefaultDisplay().getWidth() / 3;
			// With no images, no adapter is set and the grid stays empty.
			if (photo.size() > 0) {
				imageAdapter = new ImageAdapter(MyGallery.this, columnWidth);
				gridView.setAdapter(imageAdapter);
			}
		}
	}

	public class ImageAdapter extends BaseAdapter {

		int mGalleryItemBackground;
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		private LayoutInflater layoutInflater;
		private Context context;
		private int width;

		public ImageAdapter(Context _context) {
			context = _context;
		}

		/**
		 * width becomes the height of both the cell and its image.
		 */
		public ImageAdapter(Context c, int columnWidth) {
			this.context = c;
			width = columnWidth;

		}

		@Override
		public int getCount() {
			// The count follows photo directly, so it changes as soon as the list or the field
			// changes.
			return photo.size();
		}

		@Override
		public Object getItem(int position) {
			// Only position matters to this adapter; it offers no item objects or stable ids.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, ignoring convertView. A new ImageView is
			// added to it each time.
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.galleryadapter, null);
			RelativeLayout galleryLayout = (RelativeLayout) convertView.findViewById(R.id.galleryLayout);
			ImageView view = new ImageView(context);
			galleryLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width));
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			galleryLayout.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, width));

			// The singleton loader is configured with defaults and then loads the file URI into
			// the view with the cached options and the fade-in listener.
			imageLoader.init(ImageLoaderConfiguration.createDefault(MyGallery.this));
			imageLoader.displayImage(photo.get(position), view, options, animateFirstListener);

			return convertView;
		}

		/**
		 * Reassigns the shared photo field and redraws. deleted passes photo itself, so the
		 * reference is unchanged there.
		 */
		public void updateItemList(ArrayList<String> uriList) {
			photo = uriList;
			notifyDataSetChanged();
		}
	}

	// ImageLoader start
	DisplayImageOptions options;
	/**
	 * One process-wide loader instance is shared by every adapter.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Fades an image in only the first time its URI finishes loading. The static, synchronized
	 * list spans all instances and is never cleared, so images shown before appear later without
	 * animation.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// The fade lasts 500 milliseconds.
					FadeInBitmapDisplayer.animate(view, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
