/*
 * Shows a wait dialog with a fixed text, then creates a HongBaoCallback for this activity; the new
 * instance is not stored here.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class OpenHongBaoClickListener implements View.OnClickListener {
	final ChaiHongBaoActivity activity;

	OpenHongBaoClickListener(ChaiHongBaoActivity chaiHongBaoActivity) {
		activity = chaiHongBaoActivity;
	}

	@Override
	public void onClick(View v) {
    activity.showDialog("\u8bf7\u7a0d\u5019...");
    new HongBaoCallback(activity);
	}
}
