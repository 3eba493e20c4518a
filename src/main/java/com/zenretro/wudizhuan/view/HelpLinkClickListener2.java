/*
 * Opens HelpActivity with the string extra islink set to "1", unlike HelpOpenClickListener, which
 * starts HelpActivity without any extra.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class HelpLinkClickListener2 implements View.OnClickListener {
	final SettingActivity activity;

	HelpLinkClickListener2(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.mContext, HelpActivity.class);
		intent.putExtra("islink", "1");
		activity.startActivity(intent);
	}
}
