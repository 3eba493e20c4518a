/*
 * Closes the notice screen through NoticeActivity.setResultFinish, passing Activity.RESULT_OK as
 * the result code.
 */
package com.zenretro.wudizhuan.view;

import android.app.Activity;
import android.view.View;

class NoticeCloseClickListener implements View.OnClickListener {
	final NoticeActivity activity;

	NoticeCloseClickListener(NoticeActivity act) {
		activity = act;
	}

	@Override
  public void onClick(View v) {
		activity.setResultFinish(Activity.RESULT_OK);
	}
}
