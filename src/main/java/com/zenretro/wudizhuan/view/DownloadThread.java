/*
 * Downloads the file at the downloader's apkUrl into apkName under its external storage path, on
 * its own thread. It reports progress through the downloader's handler and calls installApk at end
 * of stream. It stops early once the downloader's finished flag is set, and it dismisses the
 * dialog however the run ends.
 */
package com.zenretro.wudizhuan.view;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {
	final ApkDownloader downloader;

	DownloadThread(ApkDownloader downloader) {
		super();
		this.downloader = downloader;
	}

	@Override
	public void run() {
		HttpURLConnection hc = null;
		InputStream is = null;
		FileOutputStream fos = null;
		File apkFile = null;
		try {
			String sdPath = this.downloader.getExternalStoragePath();
			hc = (HttpURLConnection) new URL(this.downloader.apkUrl).openConnection();
			hc.connect();
			int length = hc.getContentLength();
			is = hc.getInputStream();
			File file = new File(sdPath);
			if (!file.exists())
				file.mkdir();
			apkFile = new File(sdPath, this.downloader.apkName);
			fos = new FileOutputStream(apkFile);
			int count = 0;
			byte[] buffer = new byte[1024];
			while (true) {
				int numread = is.read(buffer);
				count += numread;
				// Progress is a percentage of the length the server reported: with a length of
				// 2048, the first 1024-byte read gives 50.
				this.downloader.progress = (int) (((float) count / length) * 100);
				this.downloader.handler.sendEmptyMessage(1);
				// A read of zero or less marks the end of the stream, so the file is complete and
				// installation starts before the loop exits.
				if (numread <= 0) {
					this.downloader.installApk();
					break;
				}
				fos.write(buffer, 0, numread);
				// The finished flag is checked only after each chunk has been written.
				if (this.downloader.finished) {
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
			if (apkFile != null) {
				apkFile.delete();
			}
			this.downloader.handler.sendEmptyMessage(2);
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
		downloader.dialog.dismiss();
	}
}
