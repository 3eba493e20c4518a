/*
 * On click, opens HelpActivity through MainActivity's startActivity overload that takes a class,
 * so no result comes back.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
	final MainActivity activity;

	HelpClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(HelpActivity.class);
	}
}
