package com.zenretro.wudizhuan.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Images by file name: from memory, then from ImageFileCache, then downloaded from the url.
 */
public class ImageCache {

	private static final int TIMEOUT = 15000;

	private final LruCache<String, Bitmap> memoryCache;

	public ImageCache(Context context) {
		int size = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
		memoryCache = new LruCache<String, Bitmap>(size) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}

	/**
	 * Returns the image at once when it is in memory or in the file cache. Otherwise returns
	 * null, downloads it on a worker thread and tells the listener on the main thread.
	 */
	public Bitmap loadBitmap(String url, String filename, ImageLoadListener listener) {
		Bitmap bitmap = memoryCache.get(filename);
		if (bitmap == null) {
			bitmap = ImageFileCache.getImage(filename);
			if (bitmap != null) {
				memoryCache.put(filename, bitmap);
			}
		}
		if (bitmap != null) {
			return bitmap;
		}
		load(url, filename, listener, false);
		return null;
	}

	/**
	 * Like loadBitmap, but only memory is read at once; the file cache is read on the worker
	 * thread before downloading.
	 */
	public Bitmap loadBitmapAsync(String url, String filename, ImageLoadListener listener) {
		Bitmap bitmap = memoryCache.get(filename);
		if (bitmap != null) {
			return bitmap;
		}
		load(url, filename, listener, true);
		return null;
	}

	private void load(final String url, final String filename, final ImageLoadListener listener,
			final boolean readFile) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = readFile ? ImageFileCache.getImage(filename) : null;
				if (bitmap == null) {
					bitmap = download(url, filename);
				}
				if (bitmap != null) {
					memoryCache.put(filename, bitmap);
				}
				final Bitmap result = bitmap;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onBitmapLoaded(url, filename, result);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Downloads and decodes the image and keeps its bytes in the file cache; null on failure.
	 */
	private Bitmap download(String url, String filename) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			byte[] data = out.toByteArray();
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null) {
				ImageFileCache.saveImage(data, filename);
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
