/*
 * Puts the notice screen into its loading state by posting message 0 to its handler, then asks
 * NoticeActivity to refresh.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class NoticeRefreshClickListener implements View.OnClickListener {
	final NoticeActivity activity;

	NoticeRefreshClickListener(NoticeActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
    activity.handler.sendEmptyMessage(0);
    activity.refresh();
	}
}
