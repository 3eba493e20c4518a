package com.zenretro.wudizhuan.net;

import android.content.Context;

import com.zenretro.wudizhuan.cache.UserCache;
import com.zenretro.wudizhuan.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the POST parameters of each backend call. Every map is a new mutable HashMap, so
 * callers may add their own values.
 */
public class RequestParams {

	/**
	 * "uid" of the signed-in user ("" when signed out) and the app's "version" code.
	 */
	public static Map<String, String> buildBaseParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		HashMap<String, Object> user = UserCache.getUser(context);
		params.put("uid", user.containsKey("uid") ? String.valueOf(user.get("uid")) : "");
		params.put("version", String.valueOf(AppUtils.getVersionCode(context)));
		return params;
	}

	public static Map<String, String> buildActParams(Context context, String act) {
		Map<String, String> params = buildBaseParams(context);
		params.put("act", act);
		return params;
	}

	public static Map<String, String> buildLoginParams(Context context, String nickname,
			String headimgurl, String openid, String accessToken) {
		Map<String, String> params = buildActParams(context, "login");
		params.put("nickname", nickname);
		params.put("headimgurl", headimgurl);
		params.put("openid", openid);
		params.put("access_token", accessToken);
		return params;
	}

	/**
	 * Callers add zf_id and share_type.
	 */
	public static Map<String, String> buildShareParams(Context context, String act) {
		return buildActParams(context, act);
	}

	/**
	 * type is qq, weixin or username.
	 */
	public static Map<String, String> buildSaveContactParams(Context context, String type,
			String value) {
		Map<String, String> params = buildActParams(context, "save_contact");
		params.put("type", type);
		params.put("value", value);
		return params;
	}

	public static Map<String, String> buildNoticeParams(Context context, int page, int pagesize) {
		Map<String, String> params = buildActParams(context, "gonggao");
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));
		return params;
	}

	/**
	 * type is zhuanfa, fencheng, qiang_hongbao, other, tixian, day_zhuanfa or jiangli.
	 */
	public static Map<String, String> buildUserListParams(Context context, String type,
			int page, int pagesize) {
		Map<String, String> params = buildActParams(context, "user_list");
		params.put("type", type);
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));
		return params;
	}

	public static Map<String, String> buildInviteParams(Context context, String level,
			int page, int pagesize) {
		Map<String, String> params = buildActParams(context, "yaoqing_list");
		params.put("level", level);
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));
		return params;
	}
}
