/*
 * On click, opens the help screen's qqGroupLink as an intent that has only data set. A toast is
 * shown instead when the link is empty or when starting the activity throws.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class GroupBClickListener implements View.OnClickListener {
	final ZhuanFaHelpActivity activity;

	GroupBClickListener(ZhuanFaHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.qqGroupLink.equals("")) {
			try {
				Intent intent = new Intent();
				intent.setData(Uri.parse(activity.qqGroupLink));
				activity.startActivity(intent);
			} catch (Exception e) {
				activity.showToast("您尚未安装手Q或安装的版本不支持");
			}
		} else {
			activity.showToast("网络繁忙，请稍后重试");
		}
	}
}
