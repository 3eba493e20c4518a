/*
 * On click, opens SettingActivity for a result under request code 2, which differs from codes 1
 * and 3 used by the other launches here.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class SettingClickListener implements View.OnClickListener {
	final MainActivity activity;

	SettingClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(SettingActivity.class, 2);
	}
}
