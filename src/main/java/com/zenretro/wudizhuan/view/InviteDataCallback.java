/*
 * Requests the invite data with the "yaoqing" share parameters on construction and caches the
 * reply. A reply without a code field counts as success. Each top-level value is parsed again as
 * its own JSON object, and the resulting map of maps goes to DataCache.save. A reply with a code
 * shows its msg.
 */
package com.zenretro.wudizhuan.view;

import com.zenretro.wudizhuan.cache.DataCache;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.JsonUtils;

import java.util.HashMap;

/**
 * 获取邀请相关的数据
 */
class InviteDataCallback extends ApiClient {
	final YaoQingActivity activity;

	public InviteDataCallback(final YaoQingActivity context) {
		super();
		activity = context;
		this.init(
				activity.mContext,
				RequestParams.buildShareParams(activity.mContext,
						"yaoqing"));
		this.request(false);
	}

	@Override
	protected void onResult(String[] values) {
		// Null or empty results are ignored, with no toast.
		if (values != null && values.length > 0)
			try {
				HashMap<String, Object> map = JsonUtils.toMap(JsonUtils
						.toJsonObject(values[0]));
				if (!map.containsKey("code")) {
					HashMap<String, HashMap<String, Object>> data = new HashMap<String, HashMap<String, Object>>();
					for (String key : map.keySet()) {
						// If parsing any single value throws, the catch skips DataCache.save, so
						// nothing from this reply is cached.
						data.put(key, JsonUtils.toMap(JsonUtils
								.toJsonObject(String.valueOf(map.get(key)))));
					}
					DataCache.save(data);
				} else {
					activity.showToast(String.valueOf(map.get("msg")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

}
