package com.zenretro.wudizhuan.view;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {
	final ApkDownloader dialog;

	DownloadThread(ApkDownloader dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void run() {
		HttpURLConnection hc = null;
		InputStream is = null;
		FileOutputStream fos = null;
		File ApkFile = null;
		try {
			String sdPath = this.dialog.getExternalStoragePath();
			URL url = new URL(this.dialog.apkUrl);
			hc = (HttpURLConnection) url.openConnection();
			hc.connect();
			int length = hc.getContentLength();
			is = hc.getInputStream();
			File file = new File(sdPath);
			if (!file.exists())
				file.mkdir();
			ApkFile = new File(sdPath, this.dialog.apkName);
			fos = new FileOutputStream(ApkFile);
			int count = 0;
			byte[] buffer = new byte[1024];
			while (true) {
				int numread = is.read(buffer);
				count += numread;
				int progress = (int) (((float) count / length) * 100);
				this.dialog.progress = progress;
				this.dialog.handler.sendEmptyMessage(1);
				if (numread <= 0) {
					this.dialog.installApk();
					break;
				}
				fos.write(buffer, 0, numread);
				if (this.dialog.finished) {
					break;
				}
			}
			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// a broken download is not kept, and the user is told
			if (ApkFile != null) {
				ApkFile.delete();
			}
			this.dialog.handler.sendEmptyMessage(2);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (hc != null) {
				hc.disconnect();
			}
		}
		dialog.dialog.dismiss();
	}
}
