/*
 * Copies the friend's WeChat ID given at construction through ImageUtils.copyText. An empty ID
 * instead shows a toast whose wording depends on whether friendStatus is "1".
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.utils.ImageUtils;

class WeChatContactClickListener implements View.OnClickListener {
	final FUserActivity activity;
	private final String weixin;

	WeChatContactClickListener(FUserActivity activity, String weixin) {
		super();
		this.activity = activity;
		this.weixin = weixin;
	}

	@Override
	public void onClick(View v) {
		if (this.weixin.isEmpty()) {
			this.activity.showToast("您的"
					+ (this.activity.friendStatus.equals("1") ? "上线"
							: "好友")
					+ "尚未填写微信");
		} else {
			ImageUtils.copyText(this.activity.mContext, this.weixin);
		}
	}
}
