/*
 * Passes the user's uid, converted with String.valueOf, to ImageUtils.copyText with the context of
 * the handler's SettingActivity; a missing uid gives "null".
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

import java.util.HashMap;

import com.zenretro.wudizhuan.utils.ImageUtils;

class UidClickListener implements  View.OnClickListener {
	final SettingHandler handler;
	private final HashMap user;

	UidClickListener(SettingHandler handler, HashMap user) {
		this.handler = handler;
    this.user = user;
	}

	@Override
	public void onClick(View v) {
		ImageUtils.copyText(handler.activity.mContext, String.valueOf(user.get("uid")));
	}
}
