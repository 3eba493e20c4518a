/*
 * Opens EditActivity with act set to "weixin" through startActivityForResult with request code 0,
 * the same code the qq and username edit listeners use.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class EditWeixinClickListener implements View.OnClickListener {
	final SettingActivity activity;

	EditWeixinClickListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
  public void onClick(View v) {
    Intent intent = new Intent(activity.mContext, EditActivity.class);
    intent.putExtra("act", "weixin");
    activity.startActivityForResult(intent, 0);
	}
}
