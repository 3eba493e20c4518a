package com.zenretro.wudizhuan.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Images kept as files in one folder on the external storage. The folder is made when the
 * first image is saved.
 */
public class ImageFileCache {

	public static String getCacheDir() {
		return Environment.getExternalStorageDirectory().getPath() + "/wudizhuan/imgcache";
	}

	/**
	 * The cached image, or null when there is no readable file of that name.
	 */
	public static Bitmap getImage(String filename) {
		File file = new File(getCacheDir(), filename);
		if (!file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * Writes the image bytes as they were downloaded.
	 */
	public static void saveImage(byte[] data, String filename) {
		File dir = new File(getCacheDir());
		try {
			if (!dir.exists()) {
				dir.mkdirs();
			}
			FileOutputStream out = new FileOutputStream(new File(dir, filename));
			out.write(data);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
