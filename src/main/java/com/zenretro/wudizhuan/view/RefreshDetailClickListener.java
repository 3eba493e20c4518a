/*
 * Retry handler for the detail screen: it shows the loading view through handler message 0, then
 * asks the activity to refresh.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class RefreshDetailClickListener implements View.OnClickListener {
	final YaoQingDetailActivity activity;

	RefreshDetailClickListener(YaoQingDetailActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.handler.sendEmptyMessage(0);
		activity.refresh();
	}
}
