/*
 * Opens a chat with the friend number given at construction by viewing an mqqwpa URI. An empty
 * number instead shows a toast whose wording depends on whether friendStatus is "1", and a failed
 * start shows the not-installed toast.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class QqContactClickListener implements View.OnClickListener {
	final FUserActivity activity;
	private final String qq;

	QqContactClickListener(FUserActivity activity, String qq) {
		super();
		this.activity = activity;
		this.qq = qq;
	}

	@Override
	public void onClick(View v) {
		if (this.qq.isEmpty()) {
			this.activity.showToast("您的"
					+ (this.activity.friendStatus.equals("1") ? "上线" : "好友")
					+ "尚未填写QQ");
		} else {
			try {
				String url = "mqqwpa://im/chat?chat_type=wpa&uin="
						+ this.qq + "&version=1";
				this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				this.activity.showToast("您尚未安装手Q或安装的版本不支持");
			}
		}
	}
}
