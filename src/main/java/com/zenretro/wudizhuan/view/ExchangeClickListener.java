/*
 * Click handler that leaves the exchange screen by calling DuiHuanActivity.goBack.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class ExchangeClickListener implements View.OnClickListener {
	final DuiHuanActivity activity;

	ExchangeClickListener(DuiHuanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.goBack();
	}
}
