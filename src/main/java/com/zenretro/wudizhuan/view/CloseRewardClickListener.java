/*
 * Click handler that closes the invite reward screen by finishing the activity passed to its
 * constructor.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class CloseRewardClickListener implements View.OnClickListener {
	final YaoQingJiangLiActivity activity;

	CloseRewardClickListener(YaoQingJiangLiActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
