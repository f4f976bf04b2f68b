package com.android.camera.image;

import android.graphics.Bitmap;

/**
 * An image that can be decoded to a bitmap. Decoding gives null when the image cannot be read.
 */
public interface Image {
	Bitmap decodeBitmap(int minSideLength, int maxPixels);

	Bitmap thumbnailBitmap(boolean rotate);

	String getPath();

	long getTimestamp();

	String getUriString();
}
