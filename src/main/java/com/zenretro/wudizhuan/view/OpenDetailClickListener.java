/*
 * Click handler that replaces the reward screen with the invite detail screen, carrying the
 * current level in the "level" extra.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class OpenDetailClickListener implements View.OnClickListener {
	final YaoQingJiangLiActivity activity;

	OpenDetailClickListener(YaoQingJiangLiActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.mContext,
				YaoQingDetailActivity.class);
		intent.putExtra("level", activity.level);
		activity.startActivity(intent);
		// 0, 0 suppresses the transition animation, so the swap looks in place before finish()
		// closes this screen.
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}

}
