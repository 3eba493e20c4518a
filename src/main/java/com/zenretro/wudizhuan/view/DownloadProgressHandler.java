/*
 * Message handler for an ApkDownloader: what 1 rewrites the dialog text with the current progress
 * percentage, what 2 shows a failure toast, and other codes are ignored.
 */
package com.zenretro.wudizhuan.view;

import android.os.Handler;
import android.os.Message;

import com.zenretro.wudizhuan.utils.ToastUtil;

class DownloadProgressHandler extends Handler {
	/**
	 * 记录downloader对象
	 */
	final ApkDownloader apkDownloader;
	
	DownloadProgressHandler(ApkDownloader apkDownloader) {
		this.apkDownloader = apkDownloader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// 正在下载
			case 1:
				// progress is read when the message is handled, so the text shows the latest value
				// rather than the value at send time.
				apkDownloader.progressText.setText("正在下载:" + apkDownloader.progress + "%");
				break;
			// 下载失败
			case 2:
				ToastUtil.show(apkDownloader.context, "下载失败，请稍后重试");
				break;
	
			default:
				break;
		}
	
		super.handleMessage(msg);
	}
}
