/*
 * Starts HelpActivity through the activity's startActivity(Class) helper with no extras, leaving
 * SettingActivity open underneath.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class HelpOpenClickListener implements View.OnClickListener {
	final SettingActivity activity;

	HelpOpenClickListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.startActivity(HelpActivity.class);
	}
}
