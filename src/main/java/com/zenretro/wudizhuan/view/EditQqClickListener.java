/*
 * Opens EditActivity with act set to "qq" through startActivityForResult, so its result returns to
 * SettingActivity with request code 0, shared with the other edit listeners.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class EditQqClickListener implements View.OnClickListener {
	final SettingActivity activity;

	EditQqClickListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
  public void onClick(View v) {
    Intent intent = new Intent(activity.mContext, EditActivity.class);
    intent.putExtra("act", "qq");
    activity.startActivityForResult(intent, 0);
	}
}
