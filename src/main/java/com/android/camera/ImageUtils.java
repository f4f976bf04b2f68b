package com.android.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;

public class ImageUtils {

	/**
	 * Decodes the descriptor's image, sampled down by powers of two until it holds at most
	 * maxPixels pixels (no limit when maxPixels is 0 or less). Gives null for a null descriptor or
	 * an image that cannot be decoded. The descriptor is closed afterwards. minSideLength and
	 * useNative are taken for the callers' sake; neither changes the result.
	 */
	public static Bitmap makeBitmap(int minSideLength, int maxPixels, ParcelFileDescriptor pfd,
			boolean useNative) {
		if (pfd == null) {
			return null;
		}
		try {
			FileDescriptor fd = pfd.getFileDescriptor();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(fd, null, options);
			if (options.outWidth <= 0 || options.outHeight <= 0) {
				return null;
			}
			int sampleSize = 1;
			while (maxPixels > 0
					&& (long) (options.outWidth / sampleSize) * (options.outHeight / sampleSize) > maxPixels) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			return BitmapFactory.decodeFileDescriptor(fd, null, options);
		} catch (OutOfMemoryError e) {
			return null;
		} finally {
			try {
				pfd.close();
			} catch (IOException e) {
				// nothing left to release
			}
		}
	}
}
