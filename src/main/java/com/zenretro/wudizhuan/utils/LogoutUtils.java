package com.zenretro.wudizhuan.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * The avatar change of the settings screen: the choice of a picture and the files it uses.
 * The picked picture (168), then its crop (170), come back to the activity's onActivityResult.
 */
public class LogoutUtils 
{
	/** Folder of the temporary and the cropped picture. */
	public static String imageDir = Environment.getExternalStorageDirectory().getPath() + "/wudizhuan/image";

	/**
	 * The picture to crop when the picker returns no data.
	 */
	public static Uri getImageUri()
	{
		return Uri.fromFile(new File(imageDir, "wudizhuan_temp.png"));
	}

	/**
	 * Where the crop writes its picture.
	 */
	public static Uri getCropUri()
	{
		return Uri.fromFile(new File(imageDir, "wudizhuan_crop.png"));
	}

	/**
	 * Called by the avatar row: asks for a new picture from the phone's pictures (request 168).
	 */
	public static void logout(Activity activity)
	{
		new File(imageDir).mkdirs();
		
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, 168);
	}
}
