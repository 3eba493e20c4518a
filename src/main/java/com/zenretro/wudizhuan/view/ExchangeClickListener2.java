/*
 * On click, opens DuiHuanActivity for a result under request code 1, the same code the notice and
 * red packet screens use.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class ExchangeClickListener2 implements View.OnClickListener {
	final MainActivity activity;

	ExchangeClickListener2(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(DuiHuanActivity.class, 1);
	}
}
