/*
 * Static bitmap and view helpers: dp conversion, circular cropping and scaling, WeChat API
 * creation that also records the chosen credentials in AppConfig, small-tag markup, clipboard copy
 * with a toast, and loading cached images into grid, list or single views. The grid and list
 * loaders tag each ImageView with its URI minus slashes, so the cache callbacks can later find the
 * matching view by that tag. Until a cached bitmap is available, a raw resource icon is shown.
 * Clipboard managers are kept in static fields after first use.
 */
package com.zenretro.wudizhuan.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenretro.wudizhuan.cache.ImageCache;
import com.zenretro.wudizhuan.config.AppConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("NewApi")
public class ImageUtils
{
	/**
	 * copyText fills these on first use and reuses them. Only the one matching the running SDK
	 * level is ever set.
	 */
	private static ClipboardManager clipboardManager = null;
	private static android.content.ClipboardManager newClipboardManager = null;

	public static int dp2px(Context context, int dip)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dip * scale + 0.5f);
	}

	public static Bitmap toRoundBitmap(Bitmap bitmap) 
	{
		Bitmap output = null;

		try
		{
			int bitmapWidth = bitmap.getWidth();   
			int bitmapHeight = bitmap.getHeight();
			int roundPx;
			float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
			
			// Crop to the centered square and clip it to a circle
			if (bitmapWidth <= bitmapHeight) 
			{
				roundPx = bitmapWidth / 2;
				left = 0;
				top = 0;
				right = bitmapWidth;
				bottom = bitmapWidth;
				bitmapHeight = bitmapWidth;
				dst_left = 0;
				dst_top = 0;
				dst_right = bitmapWidth;
				dst_bottom = bitmapWidth;
			}
			else
			{
				roundPx = bitmapHeight / 2;
				// Example: a 300x200 bitmap gives left 50 and right 250, a 200x200 output and a
				// corner radius of 100.
				left = (bitmapWidth - bitmapHeight) / 2;    
				top = 0;    
				right = bitmapWidth - left;    
				bottom = bitmapHeight;    
				bitmapWidth = bitmapHeight;    
				dst_left = 0;    
				dst_top = 0;    
				dst_right = bitmapHeight;    
				dst_bottom = bitmapHeight;
			}

			output = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
			
			final Canvas canvas = new Canvas(output);

			final Paint paint = new Paint();
			final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
			final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);
			final RectF rectF = new RectF(dst);

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff424242);
			// A rounded rect whose radius is half the side is a circle. Its color only serves as
			// the mask.
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			// SRC_IN keeps the source pixels only where the circle was drawn and drops the rest.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, src, dst, paint);
		}
		catch(Exception e)
		{
			// Any failure, such as a null bitmap, yields null.
			output = null;
		} 
		
		return output;
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) 
	{
		Bitmap resizedBitmap = null;
		
		try
		{
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			// The x and y factors are separate, so the aspect ratio is not kept: 100x50 scaled to
			// 200x200 uses factors 2 and 4.
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;

			Matrix matrix = new Matrix();
			
			matrix.postScale(scaleWidth, scaleHeight);
			resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		}
		catch(Exception e)
		{
		    
		}

		return resizedBitmap;
	}

	/**
	 * Chooses a different app id and secret for each case and stores them in AppConfig.currentWxAppId
	 * and AppConfig.currentWxAppSecret. Callers read those fields afterwards.
	 */
	public static IWXAPI createWxApi(Context context, boolean isLogin) 
	{
		IWXAPI msgApi = null;

		// Login always uses the main credentials. Otherwise a non-empty AppConfig.zfId selects the
		// share credentials, and an empty one selects the pay credentials.
		if (isLogin)
		{
			AppConfig.currentWxAppId = AppConfig.wxAppId;
			AppConfig.currentWxAppSecret = AppConfig.wxAppSecret;
			msgApi = WXAPIFactory.createWXAPI(context, AppConfig.currentWxAppId, true, true);  
		}
		else
		{
			if(!"".equals(AppConfig.zfId))
			{
				AppConfig.currentWxAppId = AppConfig.wxShareAppId;
				AppConfig.currentWxAppSecret = AppConfig.wxShareAppSecret;  
				msgApi = WXAPIFactory.createWXAPI(context, AppConfig.currentWxAppId, true, false);
			}
			else
			{
				AppConfig.currentWxAppId = AppConfig.wxPayAppId;
				AppConfig.currentWxAppSecret = AppConfig.wxPayAppSecret;  
				msgApi = WXAPIFactory.createWXAPI(context, AppConfig.currentWxAppId, true, true);
			}
		}

		return msgApi;
	}

	/**
	 * Wraps the span that starts at start and is length characters long in size nested small tags. A
	 * span that runs past the end of the text is closed at the last character.
	 */
	public static String highlight(String content, int start, int length, int size)
	{
		String highlightContent = "";
		String tagStart = "<small>";
		String tagEnd = "</small>";

		try
		{
			// Null content throws inside the try and yields the empty string.
			for (int i = 0; i < content.length(); i++)
			{
				char temp = content.charAt(i);

				// A start at or past the end of the text adds no opening tags, but closing tags
				// are still appended after the last character.
				if (i == start)
				{
					for (int j = 0; j < size; j++)
					{
						highlightContent = highlightContent + tagStart;
					}
				}

				highlightContent = highlightContent + temp;

				// For example, content "abcdef" with start 2, length 2 and size 1 gives
				// "ab<small>cd</small>ef".
				if (i == start + length - 1 || (start + length) > content.length() && i == content.length() - 1)
				{
					for (int k = 0; k < size; k++)
					{
						highlightContent = highlightContent + tagEnd;
					}
				}
			}
		}
		catch (Exception e)
		{
			highlightContent = "";
		}
		
		return highlightContent;
	}

	public static void loadGridImage(final Context context, ImageCache imageCache, final GridView gridView, String uri, View convertView, int imageViewId, int iconId) 
	{
		try
		{
			ImageView img = (ImageView) convertView.findViewById(imageViewId);
			// Slashes are stripped to make the tag, and the callback looks the view up by this
			// same tag.
			String tag = uri.replaceAll("/", "");
			// Clearing first stops a recycled row from showing the previous item's image.
			img.setImageBitmap(null);
			img.setTag(tag);
			// A non-null result is shown at once. When GridViewCallback is called, it sets the
			// image only if a view with this tag is still in the grid.
			Bitmap bitmap = imageCache.loadBitmap(uri, tag, new GridViewCallback(gridView));
			
			if (bitmap != null)
			{
				img.setImageBitmap(bitmap);
			}
			else
			{
				bitmap = decodeRawResource(context, iconId);
				// On a miss, the fallback icon is cropped to a circle, unlike in
				// loadGridImageFromCache.
				img.setImageBitmap(toRoundBitmap(bitmap));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void loadListImage(final Context context, ImageCache imageCache, final ListView listView, String uri, View convertView, int imageViewId, int iconId) 
	{
		try
		{
			ImageView img = (ImageView) convertView.findViewById(imageViewId);
			String tag = uri.replaceAll("/", "");
			img.setImageBitmap(null);
			img.setTag(tag);
			// Same flow as loadGridImage, with the tag lookup done in the ListView.
			Bitmap bitmap = imageCache.loadBitmap(uri, tag, new ListViewTagCallback(listView));
			
			if (bitmap != null)
			{
				img.setImageBitmap(bitmap);
			}
			else
			{
				bitmap = decodeRawResource(context, iconId);
				img.setImageBitmap(toRoundBitmap(bitmap));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void loadImage(final Context context, ImageCache imageCache, String uri, final ImageView imageView, int iconId)
	{
		try
		{
			String tag = uri.replaceAll("/", "");
			imageView.setImageBitmap(null);
			// No tag is set here because ImageViewCallback holds the view directly instead of
			// searching by tag.
			Bitmap bitmap = imageCache.loadBitmap(uri, tag, new ImageViewCallback(imageView));
			
			if (bitmap != null)
			{
				imageView.setImageBitmap(bitmap);
			}
			else
			{
				bitmap = decodeRawResource(context, iconId);
				imageView.setImageBitmap(toRoundBitmap(bitmap));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void copyText(Context context, String text)
	{
		try
		{
			// Honeycomb and later use android.content.ClipboardManager with ClipData. Older
			// releases use the text-only clipboard.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				if (newClipboardManager == null)
				{
					newClipboardManager = (android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
				}

				android.content.ClipData clip = android.content.ClipData.newPlainText("label", text);
				newClipboardManager.setPrimaryClip(clip);
			}
			else
			{
				if (clipboardManager == null)
				{
					clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
				}

				clipboardManager.setText(text);
			}
			
			// ToastUtil casts the context to Activity, so with any other context neither toast
			// appears.
			ToastUtil.show(context, "复制成功");
		}
		catch(Exception e)
		{
			ToastUtil.show(context, "复制失败");
		}
	}
	
	public static void loadGridImageFromCache(final Context context, ImageCache imageCache, final GridView gridView, String uri, View convertView, int imageViewId, int iconId) 
	{
		try
		{
			ImageView img = (ImageView) convertView.findViewById(imageViewId);
			String tag = uri.replaceAll("/", "");
			img.setImageBitmap(null);
			img.setTag(tag);
			// Uses loadBitmapAsync, and on a miss shows the fallback icon without rounding it.
			Bitmap bitmap = imageCache.loadBitmapAsync(uri, tag, new GridViewTagCallback(gridView));

			if (bitmap != null)
			{
				img.setImageBitmap(bitmap);
			}
			else
			{
				bitmap = decodeRawResource(context, iconId);
				img.setImageBitmap(bitmap);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Decodes a raw image resource and closes its stream.
	 */
	public static Bitmap decodeRawResource(Context context, int id)
	{
		// Runs outside the try, so a bad id throws before there is a stream to close.
		InputStream is = context.getResources().openRawResource(id);

		try
		{
			return BitmapFactory.decodeStream(is);
		}
		finally
		{
			try
			{
				is.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
