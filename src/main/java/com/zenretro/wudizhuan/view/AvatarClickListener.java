package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.utils.LogoutUtils;

/**
 * This click on the avatar row logs the user out.
 */
class AvatarClickListener implements View.OnClickListener {
	final SettingActivity activity;

	AvatarClickListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		LogoutUtils.logout(activity);
	}
}
