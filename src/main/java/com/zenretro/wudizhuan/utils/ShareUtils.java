package com.zenretro.wudizhuan.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenretro.wudizhuan.config.AppConfig;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shares a link to one of four channels: 0 WeChat, 1 Moments, 2 QQ, 3 Qzone. WeChat and Moments go
 * through the WeChat SDK as a web page; QQ and Qzone hand the text and link to the QQ app.
 */
public class ShareUtils
{
	/** The thumbnail of the next WeChat share, or null for none. */
	private static volatile Bitmap shareImage = null;

	/**
	 * AppConfig.shareSent tells ShareActivity, when it comes back to the front, that a share went out.
	 */
	public static void share(Context context, int type, String url, String title, String content)
	{
		AppConfig.shareSent = true;
		if (type == 0 || type == 1)
		{
			shareToWx(context, type, url, title, content);
		}
		else
		{
			shareToQq(context, url, title, content);
		}
	}

	/**
	 * The name card of the web pages: takes its image as the thumbnail of the shareTo that follows.
	 */
	public static void share(Context context, String url)
	{
		prepareImage(context, url);
	}

	public static void shareTo(Context context, int type, String url)
	{
		share(context, type, url, "", "");
	}

	public static void shareToPlatform(Context context, int type, String url, String title, String content)
	{
		share(context, type, url, title, content);
	}

	/**
	 * WXEntryActivity tells a share from a sign-in by AppConfig.wxState: "1" is Moments, "0" WeChat.
	 */
	private static void shareToWx(Context context, int type, String url, String title, String content)
	{
		AppConfig.wxState = String.valueOf(type);
		IWXAPI api = ImageUtils.createWxApi(context, false);

		WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
		msg.title = title;
		msg.description = content;
		Bitmap thumb = shareImage;
		if (thumb != null)
		{
			Bitmap small = ImageUtils.scaleBitmap(thumb, 100, 100);
			if (small != null)
			{
				msg.setThumbImage(small);
			}
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	private static void shareToQq(Context context, String url, String title, String content)
	{
		StringBuilder text = new StringBuilder();
		for (String part : new String[] { title, content, url })
		{
			if (part != null && part.length() > 0)
			{
				if (text.length() > 0)
				{
					text.append("\n");
				}
				text.append(part);
			}
		}

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage("com.tencent.mobileqq");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		try
		{
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			ToastUtil.show(context, "您尚未安装QQ或安装的版本不支持");
		}
	}

	/**
	 * Downloads the image into the cache folder in the background, unless it is there already.
	 */
	public static void cacheImage(Context context, String url)
	{
		if (isImageUrl(url))
		{
			new Thread(new ImageCacheRunnable(imageFile(context, url), url, false)).start();
		}
	}

	/**
	 * Takes the cached image as the thumbnail of the share that follows; without a cached file the
	 * share goes out without one and the image is cached for the next time.
	 */
	public static void cacheShareImage(Context context, String url)
	{
		shareImage = null;
		if (!isImageUrl(url))
		{
			return;
		}
		File file = imageFile(context, url);
		if (file.exists())
		{
			shareImage = BitmapFactory.decodeFile(file.getPath());
		}
		else
		{
			cacheImage(context, url);
		}
	}

	public static void prepareImage(Context context, String url)
	{
		cacheShareImage(context, url);
	}

	/**
	 * For a share screen that opens before the share: caches the image in the background and takes it
	 * as the thumbnail once it is there.
	 */
	public static void setShareImage(Context context, String url)
	{
		shareImage = null;
		if (isImageUrl(url))
		{
			new Thread(new ImageCacheRunnable(imageFile(context, url), url, true)).start();
		}
	}

	private static boolean isImageUrl(String url)
	{
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}

	/** The image's file in the app's cache folder, named by the address. */
	static File imageFile(Context context, String url)
	{
		return new File(context.getCacheDir(), "share_" + Integer.toHexString(url.hashCode()) + ".png");
	}

	private static class ImageCacheRunnable implements Runnable
	{
		private final File file;
		private final String url;
		private final boolean setShare;

		ImageCacheRunnable(File file, String url, boolean setShare)
		{
			this.file = file;
			this.url = url;
			this.setShare = setShare;
		}

		@Override
		public void run()
		{
			try
			{
				if (!file.exists())
				{
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					Bitmap bitmap;
					InputStream in = conn.getInputStream();
					try
					{
						bitmap = BitmapFactory.decodeStream(in);
					}
					finally
					{
						in.close();
						conn.disconnect();
					}
					if (bitmap == null)
					{
						return;
					}
					File tmp = new File(file.getPath() + ".tmp");
					FileOutputStream out = new FileOutputStream(tmp);
					try
					{
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
					finally
					{
						out.close();
					}
					tmp.renameTo(file);
				}
				if (setShare)
				{
					shareImage = BitmapFactory.decodeFile(file.getPath());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
