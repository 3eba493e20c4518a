/*
 * Switches the invite reward screen between its loading and error views on the main thread, driven
 * by message codes 0, 1 and 2.
 */
package com.zenretro.wudizhuan.view;

import android.os.Handler;
import android.os.Message;

import com.zenretro.wudizhuan.R;

/**
 * 邀请奖励页的消息处理
 * 
 */
class RewardHandler extends Handler {
	final YaoQingJiangLiActivity activity;

	RewardHandler(YaoQingJiangLiActivity context) {
		super();
		activity = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 0 passes the loading view to setVisibility; 1 and 2 pass different splits of the
		// loading and error views to setGoneVisibility; other codes only reach the base Handler.
		switch (msg.what) {
		case 0:
			activity.setVisibility(new int[] { R.id.loading });
			break;
		case 1:
			activity.setGoneVisibility(new int[] { R.id.error_wifi,
					R.id.loading }, new int[] { R.id.error_500 });
			break;
		case 2:
			activity.setGoneVisibility(new int[] { R.id.loading },
					new int[] { R.id.error_500, R.id.error_wifi });
			break;
		}
		super.handleMessage(msg);
	}
}
