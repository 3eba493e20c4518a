/*
 * Click handler that closes FUserActivity by calling finish.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final FUserActivity activity;

	FinishClickListener(FUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
