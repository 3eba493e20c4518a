/*
 * Sends the user request from its constructor with request(false), so building one is the whole
 * call; the reply comes back through onResult.
 */
package com.zenretro.wudizhuan.view;

import java.util.HashMap;

import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.JsonUtils;

/**
 * Reloads the signed-in user and redraws the main screen (MainHandler message 1).
 */
class UserInfoTask2 extends ApiClient {
	final MainActivity activity;

	public UserInfoTask2(MainActivity activity) {
		super();
		this.activity = activity;
		this.init(activity.mContext, RequestParams.buildActParams(activity.mContext, "user"));
		this.request(false);
	}

	@Override
	protected void onResult(String[] result) {
		if (result != null) {
			try {
				HashMap<String, Object> map = JsonUtils.toMap(JsonUtils.toJsonObject(result[0]));
				if (map.size() > 0) {
					// An error reply carries code and msg: only msg is toasted, and the stored
					// user and head image stay as they were.
					if (map.containsKey("code")) {
						activity.showToast(String.valueOf(map.get("msg")));
					} else {
						activity.setUser(map);
						activity.clearUserHeadImg();
						activity.handler.sendEmptyMessage(1);
					}
				}
			} catch (Exception e) {
				this.activity.showToast("网络繁忙，请稍候重试");
			}
		}
	}
}
