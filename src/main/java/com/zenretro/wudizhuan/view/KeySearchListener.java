package com.zenretro.wudizhuan.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeySearchListener implements DialogInterface.OnKeyListener {
	final ApkDownloader downloader;

	KeySearchListener(ApkDownloader downloader) {
		super();
		this.downloader = downloader;
	}

	// Consumes the search key so it does not close the download dialog
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else {
			return false;
		}
	}
}
