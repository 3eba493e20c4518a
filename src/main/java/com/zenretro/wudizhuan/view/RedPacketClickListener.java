/*
 * On click, opens ChaiHongBaoActivity for a result under request code 1, the code the notice and
 * exchange screens also use.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class RedPacketClickListener implements View.OnClickListener {
	final MainActivity activity;

	RedPacketClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(ChaiHongBaoActivity.class, 1);
	}
}
