/*
 * On click, opens NoticeActivity for a result under request code 1, the code the exchange and red
 * packet screens also use.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class NoticeClickListener implements View.OnClickListener {
	final MainActivity activity;

	NoticeClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(NoticeActivity.class, 1);
	}
}
