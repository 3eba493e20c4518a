/*
 * Ends the settings screen via SettingActivity.setResultFinish, passing Activity.RESULT_OK as its
 * result code.
 */
package com.zenretro.wudizhuan.view;

import android.app.Activity;
import android.view.View;

class SettingCloseClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingCloseClickListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
  public void onClick(View v) {
		activity.setResultFinish(Activity.RESULT_OK);
	}
}
