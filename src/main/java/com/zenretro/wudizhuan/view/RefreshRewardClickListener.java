/*
 * Retry handler for the reward screen: it shows the loading view through handler message 0, then
 * asks the activity to refresh.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class RefreshRewardClickListener implements View.OnClickListener {
	final YaoQingJiangLiActivity activity;

	RefreshRewardClickListener(YaoQingJiangLiActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.handler.sendEmptyMessage(0);
		activity.refresh();
	}
}
