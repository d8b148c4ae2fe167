/*
 * Opens My Work as a user would: it launches the editor, taps myWorkImage and starts MyGallery
 * with the intent that tap produced. It then drives the grid and the popup each cell opens. Every
 * test starts with empty storage, where the HairGallery folder does not exist until a test makes
 * it. AsyncTasks run inline, so the grid is filled before setup returns.
 */
package com.tornezo.hair.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.tornezo.hair.change.gallery.MyGallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** My Work, opened from the editor's myWorkImage. */
@RunWith(RobolectricTestRunner.class)
public class MyGalleryTest {

	private File works;
	private Activity gallery;

	@Before
	public void mount() {
		works = new File(Launcher.mountEmptyStorage(), "HairGallery");
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	private GridView openGallery() throws Exception {
		Activity editor = Launcher.start();
		editor.findViewById(R.id.myWorkImage).performClick();
		Intent open = shadowOf(editor).getNextStartedActivity();
		gallery = Robolectric.buildActivity(MyGallery.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return (GridView) gallery.findViewById(R.id.gridView);
	}

	/** Taps the cell given and then the popup's button given. */
	private void tap(GridView grid, int cell, int button) {
		// performItemClick fires the grid's item click listener, which opens the popup used next.
		grid.performItemClick(grid.getChildAt(cell), cell, 0);
		// The popup is found as the latest dialog, so each tap must open a new one.
		Dialog popup = ShadowDialog.getLatestDialog();
		popup.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Every popup button closes the popup after acting.
		assertFalse(popup.isShowing());
	}

	@Test
	public void withNoFolderTheGridIsEmpty() throws Exception {
		// With no folder the gallery sets no adapter at all, not an empty one.
		assertNull(openGallery().getAdapter());
	}

	@Test
	public void deleteRemovesTheFileAndItsCell() throws Exception {
		works.mkdirs();
		// The names end in .9.JPEG, like the files the editor saves.
		for (String name : new String[] { "a.9.JPEG", "b.9.JPEG" }) {
			try (FileOutputStream out = new FileOutputStream(new File(works, name))) {
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		GridView grid = openGallery();
		assertEquals(2, grid.getAdapter().getCount());
		// Both cells are laid out, not only counted by the adapter.
		assertEquals(2, grid.getChildCount());

		tap(grid, 0, R.id.myCloseButton);
		// Close changes nothing on disk.
		assertEquals(2, works.list().length);
		tap(grid, 0, R.id.deleteButton);
		assertEquals("Successfully Deleted", ShadowToast.getTextOfLatestToast());
		// Delete shrinks the adapter and removes the file.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(1, works.list().length);

		tap(grid, 0, R.id.myEmailButton);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals("Send mail client :", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// One file is left, so list()[0] names the one that the mail attaches by its file URI.
		assertEquals(Uri.fromFile(new File(works, works.list()[0])), mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
