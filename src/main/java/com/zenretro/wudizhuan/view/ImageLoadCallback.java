/*
 * Image-load callback that, when a non-null bitmap arrives, stores it in the global
 * AppConfig.userHeadBitmap and shows it in the given ImageView; a null bitmap leaves both
 * unchanged.
 */
package com.zenretro.wudizhuan.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenretro.wudizhuan.cache.ImageLoadListener;
import com.zenretro.wudizhuan.config.AppConfig;

class ImageLoadCallback implements ImageLoadListener {
	/**
	 * 显示图片的视图
	 */
	private final ImageView imageView;
	
	/**
	 * 记录当前activity
	 */
	final BaseActivity activity;

	ImageLoadCallback(BaseActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onBitmapLoaded(String storeKey, String url, Bitmap bitmap) {
		if (bitmap != null) {
			AppConfig.userHeadBitmap = bitmap;
			imageView.setImageBitmap(AppConfig.userHeadBitmap);
		}
	}

}
