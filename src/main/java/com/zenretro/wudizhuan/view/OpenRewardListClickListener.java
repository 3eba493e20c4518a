/*
 * Click handler that replaces the invite detail screen with the reward list, carrying the current
 * level in the "level" extra.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class OpenRewardListClickListener implements View.OnClickListener {
	final YaoQingDetailActivity activity;

	OpenRewardListClickListener(YaoQingDetailActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.mContext,
				YaoQingJiangLiActivity.class);
		intent.putExtra("level", activity.level);
		activity.startActivity(intent);
		// 0, 0 suppresses the transition animation, so the switch shows no slide before finish()
		// closes the detail screen.
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}

}
