package com.zenretro.wudizhuan.view;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
	final MainActivity activity;

	DetailClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 收入明细; it returns -1, so request code 1 reloads the user
		activity.startActivityForResult(DetailActivity.class, 1);
	}
}
