package com.zenretro.wudizhuan.view;

import android.view.View;

/**
 * Shows the loading state through handler message 0, then starts a new PhbLoadTask, which appends
 * its rows to dataList.
 */
class PhbRefreshClickListener implements View.OnClickListener {
	final PhbActivity activity;

	PhbRefreshClickListener(PhbActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
    activity.handler.sendEmptyMessage(0);
    new PhbLoadTask(activity);
	}
}
