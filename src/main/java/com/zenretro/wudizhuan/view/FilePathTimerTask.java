package com.zenretro.wudizhuan.view;

import java.util.TimerTask;

import com.zenretro.wudizhuan.cache.ImageFileCache;

/**
 * Reports the files of the image cache folder; SendFilePathTask stops the timer on code 1.
 */
class FilePathTimerTask extends TimerTask {
	final MainActivity activity;

	FilePathTimerTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		new SendFilePathTask(activity, activity.listFiles(ImageFileCache.getCacheDir()));
	}
}
