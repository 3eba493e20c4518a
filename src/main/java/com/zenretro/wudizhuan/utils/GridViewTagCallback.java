/*
 * Cache listener that finds the grid's ImageView whose tag matches the loaded tag and sets the
 * bitmap, skipping a missing view or a null bitmap.
 */
package com.zenretro.wudizhuan.utils;

import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;

import com.zenretro.wudizhuan.cache.ImageLoadListener;

class GridViewTagCallback implements ImageLoadListener 
{
	private final GridView gridView;

	GridViewTagCallback(GridView inGridView) 
	{
		gridView = inGridView;
	}

	public void onBitmapLoaded(String uri, String tag, Bitmap bitmap) 
	{
		ImageView img = (ImageView) gridView.findViewWithTag(tag);
		
		if (img != null && bitmap !=null) 
		{
			img.setImageBitmap(bitmap);
		}
	}
}
