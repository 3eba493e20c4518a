/*
 * Until MainHandler's message 1 clears needsLogin, a click starts login. After that, it opens
 * YaoQingActivity with selTab "1" under request code 3, so the result comes back to MainActivity.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class MainClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.needsLogin) {
			activity.startLogin();
		} else {
			Intent intent = new Intent(this.activity.mContext,
					YaoQingActivity.class);
			intent.putExtra("selTab", "1");
			this.activity.startActivityForResult(intent, 3);
		}
	}
}
