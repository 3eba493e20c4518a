package com.zenretro.wudizhuan.view;

import android.os.Handler;
import android.os.Message;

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
				apkDownloader.progressText.setText("正在下载:" + apkDownloader.progress + "%");
				break;
	
			default:
				break;
		}
	
		super.handleMessage(msg);
	}
}
