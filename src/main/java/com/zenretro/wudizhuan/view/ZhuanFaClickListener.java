/*
 * Click handler that opens the forward article list from the main screen, whichever view it is set
 * on.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class ZhuanFaClickListener implements View.OnClickListener {
	final MainActivity activity;

	ZhuanFaClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(ZhuanFaListActivity.class);
	}
}
