/*
 * On click, opens DetailListActivity with the argument "day_zhuanfa"; DetailListClickListener2
 * opens the same screen with "tixian".
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class DetailTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	DetailTabClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 转发收入明细
		activity.startActivity(DetailListActivity.class, "day_zhuanfa");
	}
}
