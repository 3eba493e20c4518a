package com.zenretro.wudizhuan.cache;

import java.util.HashMap;

/**
 * The invite share configs of InviteDataCallback's reply, keyed by share channel (wechat,
 * wechatmoments, qq, qzone, lianjie); empty until a reply came.
 */
public class DataCache {

	private static HashMap<String, HashMap<String, Object>> cache = new HashMap<String, HashMap<String, Object>>();

	public static void save(HashMap<String, HashMap<String, Object>> data) {
		cache = data;
	}

	public static HashMap<String, HashMap<String, Object>> getCache() {
		return cache;
	}

	public static HashMap<String, HashMap<String, Object>> getShareConfigs() {
		return cache;
	}
}
