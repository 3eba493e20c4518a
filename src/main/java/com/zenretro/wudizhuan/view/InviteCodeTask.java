package com.zenretro.wudizhuan.view;

import java.util.HashMap;
import java.util.Map;

import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.JsonUtils;

/**
 * New user's invite code. Without a code it asks for the code to prefill and opens the input
 * dialog; with one (empty when the user redeems without a code) it submits it and, on code 1,
 * closes the dialog, reloads the user and shows the choice dialog.
 */
class InviteCodeTask extends ApiClient {
	final MainActivity activity;
	private final boolean submit;

	public InviteCodeTask(MainActivity activity) {
		super();
		this.activity = activity;
		this.submit = false;
		this.init(activity.mContext, RequestParams.buildActParams(activity.mContext, "xinren_code"));
		this.request(false);
	}

	public InviteCodeTask(MainActivity activity, String inviteCode) {
		super();
		this.activity = activity;
		this.submit = true;
		Map<String, String> map = RequestParams.buildActParams(activity.mContext, "xinren_submit");
		map.put("invite_code", inviteCode);
		this.init(activity.mContext, map);
		this.request(false);
	}

	@Override
	protected void onResult(String[] result) {
		if (submit) {
			activity.dismissLoadingDialog();
		}
		if (result != null) {
			try {
				HashMap<String, Object> map = JsonUtils.toMap(JsonUtils.toJsonObject(result[0]));
				String code = String.valueOf(map.get("code"));
				if (!submit) {
					if (code.equals("1")) {
						activity.showInputDialog(map.containsKey("invite_code") ? String.valueOf(map
								.get("invite_code")) : "");
					}
				} else if (code.equals("1")) {
					activity.dialog.dismiss();
					new UserInfoTask2(activity);
					activity.showChoiceDialog();
				} else {
					activity.showToast(String.valueOf(map.get("msg")));
				}
			} catch (Exception e) {
				activity.showToast("网络繁忙，请稍候重试");
			}
		} else if (submit) {
			activity.showToast("网络繁忙，请稍候重试");
		}
	}
}
