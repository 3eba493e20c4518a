/*
 * Shows a non-cancelable progress dialog for downloading an APK and starts a DownloadThread with
 * this downloader. DownloadProgressHandler rewrites the dialog text from the progress field.
 * DownloadCancelListener and installApk both dismiss the dialog and set finished. installApk opens
 * the package installer for the file in the external storage root. The fields are package-visible
 * because these helper classes read and write them directly.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;

import java.io.File;

/**
 * APK下载器
 * */
public class ApkDownloader {
	Context context;
	String apkName;
	String apkUrl;
	
	// 当前进度
	int progress;
	// 标识下载是否结束或被取消
	boolean finished = false;
	
	// 进度条提示View
	Dialog dialog;
	TextView progressText;
	
	/**
	 * 消息处理
	 * */
	@SuppressLint("HandlerLeak")
	Handler handler = new DownloadProgressHandler(this);

	
	public ApkDownloader(Context context, String apkName, String apkUrl) {
		try {
			this.context = context;
			// The .apk suffix is added here, so callers pass the bare name; installApk looks for
			// exactly this name in the external storage root.
			this.apkName = apkName + ".apk";
			this.apkUrl = apkUrl;
			
			// 重设标识
			this.finished = false;
			// 创建进度提示对话框
			dialog = new AlertDialog.Builder(context).create();
				
			// The dialog is shown first, and only then is its window given the progress_dialog
			// layout and its views looked up.
			dialog.show();
			
			// 设置进度提示视图
			Window window = dialog.getWindow();
			window.setContentView(R.layout.progress_dialog);
			progressText = (TextView) window.findViewById(R.id.progress_text);
			window.findViewById(R.id.visible_progress).setVisibility(View.VISIBLE);
			
			// 绑定取消按钮点击事件
			window.findViewById(R.id.cancle_btn).setOnClickListener(
					new DownloadCancelListener(this));
			
			// 禁止取消对话框
			dialog.setCancelable(false);
			// With setCancelable(false) the back key does not close the dialog; key events for the
			// dialog also go to KeySearchListener.
			dialog.setOnKeyListener(new KeySearchListener(this));
			
			// 开启下载线程
			new DownloadThread(this).start();
		} catch(Exception e) {
			// A failure, such as a view missing from the layout, is only logged; if it happens
			// before start(), no download thread runs.
			e.printStackTrace();
		}
	}

	/**
	 * Returns the external storage root as a string, or null when storage is not mounted or the
	 * lookup throws.
	 */
	public String getExternalStoragePath() {
		try {
			String external = null;
			File path = null;
			
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				path = Environment.getExternalStorageDirectory();
			}
			if(path != null){
				external = path.toString();
			}
			return external;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 安装
	 * */
	protected void installApk() {
		try {
			// A null parent path makes new File treat apkName as a bare relative name. If the file
			// does not exist, nothing happens: the dialog stays open and finished is unchanged.
			File file = new File(getExternalStoragePath(), apkName);
			if (file.exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK lets the installer start even when context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				context.startActivity(intent);
				// 关闭进度提示框
				dialog.dismiss();
				// finished is set only after startActivity returns; if it throws, the dialog stays
				// open and finished keeps its value.
				finished = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
