/*
 * Cache listener for lists. It looks up the ImageView whose tag matches the load tag, so a
 * recycled row now tagged for another URI is skipped, and then sets a non-null bitmap.
 */
package com.zenretro.wudizhuan.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenretro.wudizhuan.cache.ImageLoadListener;

class ListViewTagCallback implements ImageLoadListener 
{
	private final ListView listView;

	ListViewTagCallback(ListView inListView) 
	{
		listView = inListView;
	}

	public void onBitmapLoaded(String uri, String tag, Bitmap bitmap)
	{
		ImageView img = (ImageView) listView.findViewWithTag(tag);
		
		if (img != null && bitmap != null)
		{
			img.setImageBitmap(bitmap);
		}
	}
}
