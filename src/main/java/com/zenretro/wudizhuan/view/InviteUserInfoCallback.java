/*
 * Fetches the user record with the "user" action on construction and fills the invite screen from
 * it: the balance, the invite counts and the invite code. It then hands the map to the activity
 * through setUser. Replies that are empty or carry a code field leave the screen unchanged, and
 * any exception shows the busy toast.
 */
package com.zenretro.wudizhuan.view;

import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.JsonUtils;

import java.util.HashMap;

/**
 * 获取邀请界面用户信息
 */
class InviteUserInfoCallback extends ApiClient {
	final YaoQingActivity activity;

	public InviteUserInfoCallback(final YaoQingActivity context) {
		super();
		activity = context;
		this.init(
				activity.mContext,
				RequestParams.buildActParams(activity.mContext,
						"user"));
		request(false);
	}

	@Override
	protected void onResult(String[] values) {
		try {
			// Only null is checked here; an empty array throws on values[0] and ends in the catch
			// toast.
			if (values != null) {
				HashMap<String, Object> map = JsonUtils.toMap(JsonUtils
						.toJsonObject(values[0]));
				if (map.size() > 0 && !map.containsKey("code")) {
					String money = "0";
					if (map.containsKey("fc_jifenbao"))
						money = String.valueOf(map.get("fc_jifenbao"));
					((TextView) activity.findViewById(R.id.yaoqing_money))
							.setText(money);
					String countText = "0";
					if (map.containsKey("yaoqing_count"))
						countText = String.valueOf(map.get(
								"yaoqing_count"));
					// With exactly three parts, for example "5|3|2", parts 1 and 2 ("3" and "2")
					// fill the two count views and part 0 is unused. Any other shape, including
					// the default "0", leaves those views unchanged.
					String[] data = countText.split("\\|");
					if (data.length == 3) {
						((TextView) activity.findViewById(R.id.yaoqing_count_1))
								.setText(data[1]);
						((TextView) activity.findViewById(R.id.yaoqing_count_2))
								.setText(data[2]);
					}
					// The invite code comes from activity.getUserInfo(), not from this reply's
					// map, and it is read before setUser(map) is called.
					if (activity.getUserInfo().containsKey("invite_code"))
						activity.inviteCode = String.valueOf(activity
								.getUserInfo().get("invite_code"));
					else
						activity.inviteCode = "";
					((TextView) activity.findViewById(R.id.tv_yaoqingma))
							.setText(activity.inviteCode);
					activity.setUser(map);
				}
			}
		} catch (Exception e) {
			activity.showToast("网络繁忙，请稍候重试");
		}
	}
}
