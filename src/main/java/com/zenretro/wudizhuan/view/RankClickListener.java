/*
 * On click, opens PhbActivity through MainActivity's startActivity overload that takes a class,
 * with no request code, so no result is handled.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class RankClickListener implements View.OnClickListener {
	final MainActivity activity;

	RankClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(PhbActivity.class);
	}
}
