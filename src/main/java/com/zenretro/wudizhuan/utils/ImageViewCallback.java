/*
 * Cache listener bound directly to one ImageView. It sets the arriving bitmap, ignoring the URI
 * and tag, and skips a null view or bitmap.
 */
package com.zenretro.wudizhuan.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenretro.wudizhuan.cache.ImageLoadListener;

class ImageViewCallback implements ImageLoadListener 
{
	private final ImageView imageView;

	ImageViewCallback(ImageView inImageView) 
	{
		imageView = inImageView;
	}

	public void onBitmapLoaded(String uri, String tag, Bitmap bitmap) 
	{
		if (imageView != null && bitmap != null) 
		{
			imageView.setImageBitmap(bitmap);
		}
	}
}
