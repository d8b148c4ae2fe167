/*
 * Backs the media store's authority in tests with temporary files, so the app can insert an image,
 * write it through openFile and get a share URI back. An id is a position in files plus one, so
 * insert and openFile must agree on that offset. Update, query, delete and getType store nothing
 * and answer with fixed values.
 */
package com.tornezo.hair.change;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the device's media provider for the tests: each inserted image gets a file of its own, and
 * a scanned file gets a content URI ending in its path.
 */
public class MediaHost extends ContentProvider {

	/**
	 * Package-private so tests can read the files in insert order.
	 */
	final List<File> files = new ArrayList<File>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		try {
			files.add(File.createTempFile("media", ".jpg"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// The id is the new size: the first insert returns the given URI with /1 appended.
		return ContentUris.withAppendedId(uri, files.size());
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Id 1 maps back to index 0; an id never handed out makes get throw.
		return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1),
				ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		// Whatever the method, the answer carries one URI made by appending arg to the file
		// prefix.
		out.putParcelable("android.intent.extra.STREAM", Uri.parse("content://media/external/file" + arg));
		return out;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Reports one row changed, so callers see the update succeed.
		return 1;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
