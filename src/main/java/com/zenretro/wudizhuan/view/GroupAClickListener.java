/*
 * On click, opens a QQ chat with the help screen's kefuQq number through an mqqwpa URI. An empty
 * number shows the busy toast instead.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class GroupAClickListener implements View.OnClickListener {
	final ZhuanFaHelpActivity activity;

	GroupAClickListener(ZhuanFaHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.kefuQq.equals("")) {
			try {
				String url = "mqqwpa://im/chat?chat_type=wpa&uin="
						+ activity.kefuQq + "&version=1";
				// startActivity throws ActivityNotFoundException when no app takes the URI, and
				// the catch turns that into the not-installed toast.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(url)));
			} catch (Exception e) {
				activity.showToast("您尚未安装手Q或安装的版本不支持");
			}
		} else {
			activity.showToast("网络繁忙，请稍后重试");
		}
	}
}
