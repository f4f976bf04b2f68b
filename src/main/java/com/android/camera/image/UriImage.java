/*
 * Wraps a content or file Uri as an Image whose bitmaps are decoded on demand. Each decode opens a
 * fresh read-only descriptor with openDescriptor and hands it to ImageUtils.makeBitmap. The
 * overloads fill in default flags and funnel into the four-argument decodeBitmap.
 */
package com.android.camera.image;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;

class UriImage implements Image {
	private final ContentResolver resolver;
	private final ImageList source;
	private final Uri uri;

	UriImage(ImageList source, ContentResolver resolver, Uri uri) {
		this.source = source;
		this.resolver = resolver;
		this.uri = uri;
	}

	/**
	 * A "file" scheme opens the path directly and any other scheme goes through the
	 * ContentResolver; a FileNotFoundException from either path yields null.
	 */
	private ParcelFileDescriptor openDescriptor() {
		ParcelFileDescriptor descriptor = null;
		try {
			if (this.uri.getScheme().equals("file")) {
				String path = this.uri.getPath();
				descriptor = ParcelFileDescriptor.open(new File(path),
						ParcelFileDescriptor.MODE_READ_ONLY);
			} else {
				descriptor = this.resolver.openFileDescriptor(this.uri, "r");
			}
		} catch (FileNotFoundException e) {
			// a missing file yields a null descriptor
		}
		return descriptor;
	}

	@Override
	public Bitmap decodeBitmap(int minSideLength, int maxPixels) {
		// Defaults are rotate true and native decoding off.
		return decodeBitmap(minSideLength, maxPixels, true, false);
	}

	public Bitmap decodeBitmap(int minSideLength, int maxPixels,  boolean rotate) {
		return decodeBitmap(minSideLength, maxPixels, rotate, false);
	}

	/**
	 * Any exception from opening or decoding is logged and turns into a null result, so callers
	 * must handle null.
	 */
	public Bitmap decodeBitmap(int minSideLength, int maxPixels, boolean rotate, boolean useNative) {
		Bitmap bitmap = null;
		try {
			bitmap = com.android.camera.ImageUtils.makeBitmap(minSideLength, maxPixels, openDescriptor(), useNative);
		} catch (Exception e) {
			Log.e("UriImage", "got exception decoding bitmap ", e);
		}
		return bitmap;
	}

	@Override
	public Bitmap thumbnailBitmap(boolean rotate) {
		// Thumbnails use fixed bounds passed as minSideLength and maxPixels.
		return decodeBitmap(320, 196608, rotate);
	}

	@Override
	public String getPath() {
		return this.uri.getPath();
	}

	@Override
	public long getTimestamp() {
		// No timestamp is known for a bare Uri, so 0 is reported.
		return 0L;
	}

	@Override
	public String getUriString() {
		return this.uri.toString();
	}
}
