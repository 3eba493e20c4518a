/*
 * On click, asks DuiHuanActivity to open DetailListActivity with the "tixian" argument through its
 * startActivity helper.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class WithdrawClickListener implements View.OnClickListener {
	final DuiHuanActivity activity;

	WithdrawClickListener(DuiHuanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(DetailListActivity.class, "tixian");
	}
}
