package com.android.camera.image;

/**
 * The source that an Image was taken from. Images only keep a reference to it.
 */
public interface ImageList {
}
