package com.zenretro.wudizhuan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * The avatar change of the settings screen: the choice of a picture and the files it uses.
 * The photo (169) or the picked picture (168), then its crop (170), come back to the activity's
 * onActivityResult.
 */
public class LogoutUtils 
{
	/** Folder of the temporary and the cropped picture. */
	public static String imageDir = Environment.getExternalStorageDirectory().getPath() + "/wudizhuan/image";

	/**
	 * The photo the camera writes; cropped when the result returns no data.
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
	 * Called by the avatar row: asks for a new photo from the camera (request 169) or a picture
	 * from the phone's pictures (request 168).
	 */
	public static void chooseAvatar(final Activity activity)
	{
		new File(imageDir).mkdirs();
		
		new AlertDialog.Builder(activity).setTitle("修改头像")
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (which == 0)
						{
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
							activity.startActivityForResult(intent, 169);
						}
						else
						{
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
							activity.startActivityForResult(intent, 168);
						}
					}
				}).show();
	}
}
