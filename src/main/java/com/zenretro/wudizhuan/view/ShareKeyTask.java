package com.zenretro.wudizhuan.view;

import com.zenretro.wudizhuan.cache.DataCache;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.JsonUtils;

import java.util.HashMap;

/**
 * Loads the share configs, keyed by share channel, into DataCache as InviteDataCallback does;
 * an error reply is left silent on the main screen.
 */
class ShareKeyTask extends ApiClient {
	final MainActivity activity;

	public ShareKeyTask(MainActivity activity) {
		super();
		this.activity = activity;
		this.init(activity.mContext, RequestParams.buildShareParams(activity.mContext, "yaoqing"));
		this.request(false);
	}

	@Override
	protected void onResult(String[] values) {
		if (values != null && values.length > 0) {
			try {
				HashMap<String, Object> map = JsonUtils.toMap(JsonUtils.toJsonObject(values[0]));
				if (!map.containsKey("code")) {
					HashMap<String, HashMap<String, Object>> data = new HashMap<String, HashMap<String, Object>>();
					for (String key : map.keySet()) {
						data.put(key, JsonUtils.toMap(JsonUtils.toJsonObject(String.valueOf(map.get(key)))));
					}
					DataCache.save(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
