/*
 * Sends zhuanfa_cate on construction with request(true); onResult turns every reply row into one
 * category entry and writes the joined line into the main screen's zhuanfa_cate text.
 */
package com.zenretro.wudizhuan.view;

import android.widget.TextView;

import java.util.HashMap;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.utils.JsonUtils;

/**
 * Loads the article categories and shows each name with its article count on the forward entry.
 */
class ZhuanFaCateTask extends ApiClient {
	final MainActivity activity;

	public ZhuanFaCateTask(MainActivity activity) {
		super();
		this.activity = activity;
		this.init(activity.mContext, RequestParams.buildActParams(activity.mContext, "zhuanfa_cate"));
		this.request(true);
	}

	@Override
	protected void onResult(String[] result) {
		if (result != null && result.length > 0) {
			try {
				String text = "";
				for (String row : result) {
					HashMap<String, Object> cate = JsonUtils.toMap(JsonUtils.toJsonObject(row));
					// Rows {cate_name 推荐, count 4} and {生活, 3} build "  推荐 4篇  生活 3篇"; trim then
					// drops only the leading spaces.
					text += "  " + cate.get("cate_name") + " " + cate.get("count") + "篇";
				}
				((TextView) activity.findViewById(R.id.zhuanfa_cate)).setText(text.trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
