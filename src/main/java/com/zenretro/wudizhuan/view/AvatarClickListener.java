package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.utils.LogoutUtils;

/**
 * This click on the avatar row starts the choice of a new avatar picture (LogoutUtils).
 */
class AvatarClickListener implements View.OnClickListener {
	final SettingActivity activity;

	AvatarClickListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		LogoutUtils.chooseAvatar(activity);
	}
}
