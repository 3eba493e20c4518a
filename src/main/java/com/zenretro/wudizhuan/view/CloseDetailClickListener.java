/*
 * Click handler that closes the invite detail screen by finishing the activity it was built with.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class CloseDetailClickListener implements View.OnClickListener {
	final YaoQingDetailActivity activity;

	CloseDetailClickListener(YaoQingDetailActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
