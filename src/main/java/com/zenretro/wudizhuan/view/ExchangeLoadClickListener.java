/*
 * On click, sends message 0 so the handler shows progress, then starts a UrlLoadTask to fetch and
 * load the exchange URL.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class ExchangeLoadClickListener implements View.OnClickListener {
	final DuiHuanActivity activity;

	ExchangeLoadClickListener(DuiHuanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handler.sendEmptyMessage(0);
		new UrlLoadTask(activity);
	}
}
