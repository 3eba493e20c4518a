package com.zenretro.wudizhuan.cache;

import android.content.Context;

import com.zenretro.wudizhuan.db.ConfigsDBHelper;
import com.zenretro.wudizhuan.utils.JsonUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The signed-in user, kept as JSON under the key "user" in ConfigsDBHelper.
 */
public class UserCache {

	private static final String KEY = "user";

	/**
	 * The signed-in user's fields; an empty map when nobody is signed in.
	 */
	public static HashMap<String, Object> getUser(Context context) {
		JSONObject json = JsonUtils.toJsonObject(ConfigsDBHelper.getInstance(context).getValue(KEY));
		if (json == null) {
			return new HashMap<String, Object>();
		}
		return JsonUtils.toMap(json);
	}

	public static void setUser(Context context, HashMap<String, Object> user) {
		ConfigsDBHelper.getInstance(context).setValue(KEY, new JSONObject(user).toString());
	}
}
