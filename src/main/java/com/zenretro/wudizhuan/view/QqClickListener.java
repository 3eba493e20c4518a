/*
 * On click, opens the main screen's qqGroupLink as a data-only intent. A toast is shown instead
 * when the link is empty or cannot be opened.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class QqClickListener implements View.OnClickListener {
	final MainActivity activity;

	QqClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// activity.qqGroupLink holds the QQ group's link from QqGroupTask2.
		if (!"".equals(activity.qqGroupLink)) {
			try {
				Intent intent = new Intent();
				intent.setData(Uri.parse(activity.qqGroupLink));
				this.activity.startActivity(intent);
			} catch (Exception e) {
				// Any exception, including having no app to handle the link, ends in the
				// not-installed message.
				this.activity.showToast("您尚未安装手Q或安装的版本不支持");
			}
		} else {
			this.activity.showToast("网络繁忙，请稍后重试");
		}
	}
}
