/*
 * On click, opens DetailListActivity with the argument "tixian"; DetailTabClickListener opens the
 * same screen with another argument.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class DetailListClickListener2 implements View.OnClickListener {
	final MainActivity activity;

	DetailListClickListener2(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 提现记录
		activity.startActivity(DetailListActivity.class, "tixian");
	}
}
