package com.zenretro.wudizhuan.cache;

import android.graphics.Bitmap;

/**
 * Told on the main thread when ImageCache has loaded an image; bitmap is null when it failed.
 */
public interface ImageLoadListener {

	void onBitmapLoaded(String url, String filename, Bitmap bitmap);
}
