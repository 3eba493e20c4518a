/*
 * Cache listener that sets a loaded bitmap on the grid's ImageView tagged with the load tag. If no
 * view carries that tag, or the bitmap is null, nothing changes.
 */
package com.zenretro.wudizhuan.utils;

import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;

import com.zenretro.wudizhuan.cache.ImageLoadListener;

class GridViewCallback implements ImageLoadListener 
{
	private final GridView gridView;

	GridViewCallback(GridView inGridView) 
	{
		gridView = inGridView;
	}

	public void onBitmapLoaded(String uri, String tag, Bitmap bitmap)
	{
		ImageView img = (ImageView) gridView.findViewWithTag(tag);
		
		if (img != null && bitmap != null) 
		{
			img.setImageBitmap(bitmap);
		}
	}
}
