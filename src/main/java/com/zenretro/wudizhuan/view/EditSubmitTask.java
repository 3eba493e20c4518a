/*
 * Saves one contact field for the edit screen: the constructor builds save-contact parameters and
 * starts the request, and onResult reads the JSON reply.
 */
package com.zenretro.wudizhuan.view;

import java.util.HashMap;

import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.utils.JsonUtils;

class EditSubmitTask extends ApiClient {
	final EditActivity activity;

	public EditSubmitTask(EditActivity activity, String type, String value) {
		super();
		this.activity = activity;
		this.init(activity.mContext, RequestParams.buildSaveContactParams(activity.mContext, type, value));
		this.request(false);
	}

	@Override
	protected void onResult(String[] result) {
		if (result != null) {
			try {
				HashMap<String, Object> map = JsonUtils.toMap(JsonUtils.toJsonObject(result[0]));
				// A reply carrying "code" has its msg shown and starts a UserInfoTask to reload
				// the user, and a reply without it is ignored. A null result or unparsable JSON
				// shows the network-busy toast.
				if (map.containsKey("code")) {
					this.activity.showToast(String.valueOf(map.get("msg")));
					new UserInfoTask(activity);
				}
			} catch (Exception e) {
				this.activity.showToast("网络繁忙，请稍候重试");
			}
		} else {
			this.activity.showToast("网络繁忙，请稍候重试");
		}
	}
}
