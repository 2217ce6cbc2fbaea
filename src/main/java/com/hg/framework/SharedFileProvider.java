/*
 * Serves files from a cache subfolder to other apps through content URIs. getUriForFile builds a
 * URI whose only path segment is the file's name, and openFile, query and getType each map that
 * last segment back to a file name; the first two go through getFile into cacheDir/hgutil_shared.
 * Reads are answered, while insert, update and delete each throw UnsupportedOperationException.
 */
package com.hg.framework;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Read-only provider for the files that FrameworkWrapper.share copies to cacheDir/hgutil_shared.
 * A URI is content://<authority>/<file name>; access comes from the read grant on the share
 * intent.
 */
public class SharedFileProvider extends ContentProvider {

	private static final String SHARED_DIR = "hgutil_shared";

	public static Uri getUriForFile(Context context, String authority, File file) {
		return new Uri.Builder().scheme("content").authority(authority).appendPath(file.getName()).build();
	}

	private File getFile(Uri uri) {
		// Inverse of getUriForFile: the last path segment of the URI is taken as a file name
		// inside the shared folder.
		return new File(new File(getContext().getCacheDir(), SHARED_DIR), uri.getLastPathSegment());
	}

	@Override
	public boolean onCreate() {
		// Nothing is prepared here; each call reads the context and cache folder at the moment it
		// needs them.
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The requested mode is ignored and the file is always opened read-only; a file that
		// cannot be opened makes open throw FileNotFoundException.
		return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	/**
	 * Answers the name and size columns that receiving apps ask for.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		File file = getFile(uri);
		MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
		// The projection is ignored and the single row is always built; for a file that does not
		// exist, File.length gives 0, so the row still comes back with size 0.
		cursor.addRow(new Object[] { file.getName(), file.length() });
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(uri.getLastPathSegment());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		// The type comes from the name's extension, for example shot.png gives image/png; an
		// extension the map does not know falls back to a generic binary type.
		return type != null ? type : "application/octet-stream";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
