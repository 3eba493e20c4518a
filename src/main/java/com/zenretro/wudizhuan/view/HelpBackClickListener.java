/*
 * Click handler that closes the help screen by calling HelpActivity.finish.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener {
	final HelpActivity activity;

	HelpBackClickListener(HelpActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
