/*
 * Drives an app-update prompt. The static show stores the URLs and flags in static fields, then
 * opens the update dialog on a new instance. showDownloadDialog and installApk are
 * package-visible, so the listener, handler and thread objects built with this instance can call
 * them. Those objects share the instance's progress text, dialog, cancelled flag, progress and
 * savePath. installApk looks for the downloaded file under savePath and hands it to the system
 * installer.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.utils.ImageUtils;

import java.io.File;

/**
 * App升级对话框
 */
@SuppressLint("HandlerLeak")
public class UpdateActivity {
	
	// 参数
	public static String downloadUrl;//下载地址
	public static String apkUrl; //下载地址
	public static String backupApkUrl; // 备用下载地址
	/**
	 * When true, this flag hides both the ignore button in the update dialog and the cancel area
	 * in the progress dialog.
	 */
	private static boolean forceUpdate = true; // 强制更新
	static boolean autoInstall = false; // 是否自动安装
	
	// 状态
	TextView progressText;
	Dialog progressDialog;
	boolean cancelled = false;
	int progress;
	String savePath; // APK下载后目录
	Context context;
	/**
	 * The handler is built with this instance, so it can reach the progress fields that the
	 * download updates.
	 */
	Handler handler = new UpdateHandler(this);

	public UpdateActivity(Context context) {
		this.context = context;
	}

	/**
	 * 显示更新对话框
	 * @param context
	 */
	public static void show(Context context, String notice, String url, String backupUrl, String isforce, String isautoinstall) {
		
		apkUrl = url;
		backupApkUrl = backupUrl;
		UpdateActivity updateActivity = new UpdateActivity(context);
		// Only the exact string "1" turns either flag on. A null isforce or isautoinstall throws
		// here, because show has no catch.
		forceUpdate = isforce.equals("1");
		autoInstall = isautoinstall.equals("1");
		updateActivity.showUpdateDialog(notice);
	}

	/**
	 * 显示软件更新对话框
	 */
	private void showUpdateDialog(String notice) {
		
		try {
				// versionCheckEnabled works as a one-shot gate. It is cleared right after the
				// dialog appears, so later calls in the same process return at once until
				// something sets it true again.
				if (!AppConfig.versionCheckEnabled)
					return;
				 
				AlertDialog dialog = new AlertDialog.Builder(context).create();
				dialog.show();

				// 版本已经显示过了
				AppConfig.versionCheckEnabled = false;

				// 内容显示
				Window window = dialog.getWindow();
				WindowManager.LayoutParams params = window.getAttributes();
				// The dialog width is 280 dp converted to pixels for the current screen density.
				params.width = ImageUtils.dp2px(context, 280);
				window.setAttributes(params);
				window.setContentView(R.layout.dialog_update);
				((TextView) window.findViewById(R.id.update_install)).setOnClickListener(new UpdateModeClickListener(this));
				window.findViewById(R.id.update_open).setOnClickListener(new UpdateOpenClickListener(this));

				// 关闭按钮
				TextView ignoreButton = (TextView) window.findViewById(R.id.update_ignore);
				TextView noticeView = (TextView) window.findViewById(R.id.update_notice);
				
				// The HTML notice is rendered and made visible only when it is non-null and
				// non-empty; otherwise the view keeps the visibility set by its layout.
				if(notice != null && !notice.equals("")) {
					noticeView.setText(Html.fromHtml(notice));
					noticeView.setVisibility(View.VISIBLE);
				}

				if (forceUpdate)
					ignoreButton.setVisibility(View.GONE);
				else
					ignoreButton.setVisibility(View.VISIBLE);

				ignoreButton.setOnClickListener(new DialogDismissClickListener(this, dialog));

				// Touch and back cancel are off, and key handling is left to UpdateKeyListener, so
				// the dialog closes only through its own buttons or that listener.
				dialog.setCancelable(false);
				dialog.setOnKeyListener(new UpdateKeyListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 显示下载进度对话框
	 */
	final void showDownloadDialog() {
		try {
			// The flag is reset so that a cancel from an earlier download cannot stop this new
			// one.
			cancelled = false;
			progressDialog = new AlertDialog.Builder(context).create();
			progressDialog.show();
			Window window = progressDialog.getWindow();
			window.setContentView(R.layout.dialog_update_load);
			progressText = (TextView) window.findViewById(R.id.update_progress);

			if (forceUpdate)
				window.findViewById(R.id.update_cancelwrap).setVisibility(View.GONE);
			else
				window.findViewById(R.id.update_cancelwrap).setVisibility(View.VISIBLE);

			window.findViewById(R.id.update_cancel).setOnClickListener(new UpdateCancelClickListener(this));

			progressDialog.setCancelable(false);
			progressDialog.setOnKeyListener(new UpdateDialogKeyListener(this));
			startDownload();
		}catch (Exception e) { 
			e.printStackTrace();
		}
	}

	/**
	 * 开始下载
	 */
	private void startDownload() {
		// The download runs on its own thread, which receives this instance and so shares its
		// fields and handler.
		new ApkDownloadThread(this).start();
	}

	/**
	 * 安装APK文件
	 */
	final void installApk() {
		try {
			// The file name is fixed, so savePath must already be set. If the file is absent,
			// nothing happens.
			File apkFile = new File(savePath, "无敌赚.apk");
			if (apkFile.exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				((Activity) context).startActivityForResult(intent, 0);
				// The app's own process is killed immediately after the installer activity is
				// started.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
