/*
 * Refreshes a local cache of more-games files from a zip archive on a low-priority background
 * thread. It first fetches an MD5 hash from a URL derived from the archive URL and compares it
 * with the hash stored in the cache folder. The archive is downloaded only when the two hashes
 * differ. Once the archive's computed MD5 matches, the thread empties and recreates the folder,
 * unpacks each file entry into it, and writes the hash file last. Any failure is logged and ends
 * the run early.
 */
package com.hg.framework.moregames;

import com.hg.framework.FrameworkWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MoreGamesCacheUpdater extends Thread {
	private boolean mEnableDebugLogs;
	private final String url;
	private File mCacheDirecory;
	
	public MoreGamesCacheUpdater(String moduleIdentifier, boolean enableDebugLogs, String url, File cacheDirectory) {
		// Minimum priority lets this thread yield CPU to the normal-priority threads.
		setPriority( MIN_PRIORITY);
		this.url = url;
		mEnableDebugLogs = enableDebugLogs;
		mCacheDirecory = cacheDirectory;
	}
	
	public void run() {
		if (mEnableDebugLogs) {
			FrameworkWrapper.logDebug("MoreGamesBackendRichMoreGames: Start downloading " + url);
		}
		
		byte[] zipdata, md5data;
		String md5_expected, md5_received;
		
		md5data = download(url.toLowerCase(Locale.US).replace(".zip", ".md5"));
		if (md5data == null) {
			FrameworkWrapper.logWarning("MoreGamesBackendRichMoreGames: Failed to load moregames md5 hash.");
			return;
		}
		
		// Lowercasing and trimming strip case differences and a trailing newline, so the value can
		// match the lowercase hex from computeMd5.
		md5_expected = new String(md5data).toLowerCase(Locale.US).trim();
		// With no stored hash file the cached value is empty, so any non-empty expected hash leads
		// to a download.
		if (md5_expected.equals(getCachedHash())) {
			if (mEnableDebugLogs) {
				FrameworkWrapper.logDebug("MoreGamesBackendRichMoreGames: MoreGames hash is up to date.");
			}
			return;
		}
		
		zipdata = download(url);
		
		if (zipdata == null) {
			FrameworkWrapper.logWarning("MoreGamesBackendRichMoreGames: Failed to load moregames cache.");
			return;
		}
		
		// The archive is checked before the cache is touched, so a corrupt or partial download
		// leaves the old cache in place.
		md5_received = computeMd5(zipdata).toLowerCase(Locale.US).trim();
		if (!md5_expected.equals(md5_received)) {
			FrameworkWrapper.logWarning("MoreGamesBackendRichMoreGames: Hash failed. Has " + md5_received + ", expected: " + md5_expected);
			return;
		}
		
		// Delete the old cache.
		if (mCacheDirecory.exists()) {
			// The files are cleared first because File.delete removes a directory only when it is
			// empty.
			for (File file : mCacheDirecory.listFiles()) {
				file.delete();
			}
			mCacheDirecory.delete();
		}
		
		// Create the cache folder.
		mCacheDirecory.mkdirs();
		
		// Store downloaded moregames.zip.
		try {
			ZipEntry entry;
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipdata));
			FileOutputStream out;
			int bytes_read;
			byte[] buffer = new byte[1024];
			// Directory entries are skipped, and each file entry is written under its entry name
			// relative to the cache folder.
			while ((entry = zip.getNextEntry()) != null) {
				if (!entry.isDirectory()) {
					try {
						File file = new File(mCacheDirecory, entry.getName());
						// Skip entries that would end up outside the cache folder.
						if (!file.getCanonicalPath().startsWith(mCacheDirecory.getCanonicalPath() + File.separator)) {
							FrameworkWrapper.logWarning("MoreGamesBackendRichMoreGames: Store moregames zip #" + entry.getName() + ": invalid path");
						} else {
							out = new FileOutputStream(file);
							// ZipInputStream.read returns only the current entry's bytes and stops
							// at the end of that entry.
							while((bytes_read = zip.read(buffer)) > 0) {
								out.write(buffer, 0, bytes_read);
							}
							out.close();
						}
					} catch (IllegalArgumentException e) {
						// An IllegalArgumentException skips only this entry, while an IOException
						// ends the whole update.
						FrameworkWrapper.logWarning("MoreGamesBackendRichMoreGames: Store moregames zip #" + entry.getName() + ": " + e.getMessage());
					} catch (IOException e) {
						FrameworkWrapper.logWarning("MoreGamesBackendRichMoreGames: Store moregames zip #" + entry.getName() + ": " + e.getMessage());
						// Returning before the hash file is written means the next run finds no
						// cached hash and downloads again.
						return;
					}
				}
				// Called for every entry, including skipped directories, before moving to the next
				// one.
				zip.closeEntry();
			}
		} catch (IOException e) {
			FrameworkWrapper.logWarning("MoreGamesBackendRichMoreGames: Store moregames zip: " + e.getMessage());
			return;
		}
		
		// Store the md5 hash.
		try {
			// The hash is written last, after all entries are stored. It holds the raw downloaded
			// bytes, which getCachedHash normalizes when it reads them.
			FileOutputStream out = new FileOutputStream( new File(mCacheDirecory, "md5"));
			out.write(md5data);
			out.close();
		} catch (IOException e) {
			FrameworkWrapper.logWarning("MoreGamesBackendRichMoreGames: Store moregames hash: " + e.getMessage());
			return;
		}
		
		if (mEnableDebugLogs) {
			FrameworkWrapper.logDebug("MoreGamesBackendRichMoreGames: Stored moregames cache. hash=" + md5_received + ", size=" + zipdata.length);
		}
	}
	
	/**
	 * Returns the whole response body, or null on any IOException, including HTTP error statuses
	 * that getInputStream reports as exceptions.
	 */
	private byte[] download(String url) {
		HttpURLConnection connection;
		byte[] data = null;
		
		try {
			connection = (HttpURLConnection)(new URL(url)).openConnection();
			connection.setRequestMethod("GET");
			connection.connect();
			InputStream in = connection.getInputStream();
			data = readFromStream(in);
			in.close();
		} catch (IOException e) {
			FrameworkWrapper.logWarning("MoreGamesBackendRichMoreGames: Download Failed " + url + ": " + e.getMessage());
			data = null;
		}
		
		return data;
	}
	
	/**
	 * Produces two lowercase hex digits per digest byte, for example 0xF0 becomes "f0", giving 32
	 * characters. Returns an empty string if MD5 is unavailable.
	 */
	private String computeMd5(byte[] data) {
		String md5 = "";
		
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : messageDigest.digest()) {
				sb.append(String.format("%02x", b));
			}
			md5 = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			FrameworkWrapper.logWarning("MoreGamesBackendRichMoreGames: Compute MD5 Hash failed: " + e.getMessage());
		}
		
		return md5;
	}
	
	/**
	 * Reads the stored hash and normalizes it the same way as the expected hash, or returns an
	 * empty string if the file can't be read.
	 */
	private String getCachedHash() {
		String md5 = "";
		byte[] data;
		
		try {
			FileInputStream in = new FileInputStream(new File(mCacheDirecory, "md5"));
			data = readFromStream(in);
			in.close();
			md5 = new String(data).toLowerCase(Locale.US).trim();
		} catch (IOException e) {
			// No cached hash available.
		}
		
		return md5;
	}
	
	/**
	 * Copies the stream in 1024-byte chunks until the end of the stream and returns all bytes as
	 * one array.
	 */
	private byte[] readFromStream(InputStream in) throws IOException {
		int bytes_read;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		
		while((bytes_read = in.read(buffer)) > 0) {
			out.write(buffer, 0, bytes_read);
		}
		
		byte[] data = out.toByteArray();
		out.close();
		
		return data;
	}
}
