/*
 * Cancel-button handler for ApkDownloader's progress dialog: it dismisses the dialog and sets the
 * downloader's finished flag to mark the download as ended.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

/**
 * 取消按钮点击事件: 
 * */
class DownloadCancelListener implements View.OnClickListener {
	/**
	 * 记录当前下载器
	 */
	final ApkDownloader apkDownloader;
	
	DownloadCancelListener(ApkDownloader apkDownloader) {
		this.apkDownloader = apkDownloader;
	}
	
	@Override
	public void onClick(View v) {
		// 關閉dialog
		apkDownloader.dialog.dismiss();
		apkDownloader.finished = true;
	}
}
