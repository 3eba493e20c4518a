/*
 * Opens EditActivity with act set to "username" for a result; request code 0 is shared with the qq
 * and weixin listeners, so only the extra distinguishes them.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class EditUsernameClickListener implements View.OnClickListener {
	final SettingActivity activity;

	EditUsernameClickListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onClick(View v) {
    Intent intent = new Intent(activity.mContext, EditActivity.class);
    intent.putExtra("act", "username");
    activity.startActivityForResult(intent, 0);
	}
}
