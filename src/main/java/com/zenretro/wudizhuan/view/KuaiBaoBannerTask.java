/*
 * The request starts in the constructor, so creating the object is enough. onResult parses the
 * first reply string as a JSON object and writes its gonggao_title into kuaibao_text.
 */
package com.zenretro.wudizhuan.view;

import android.widget.TextView;

import java.util.HashMap;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.utils.JsonUtils;

/**
 * 快报：shows the newest notice's title in the main screen's banner.
 */
class KuaiBaoBannerTask extends ApiClient {
	final MainActivity activity;

	public KuaiBaoBannerTask(MainActivity activity) {
		super();
		this.activity = activity;
		this.init(activity.mContext, RequestParams.buildNoticeParams(activity.mContext, 1, 1));
		this.request(true);
	}

	@Override
	protected void onResult(String[] result) {
		// A null or empty reply leaves the banner unchanged. A parse failure or a missing view is
		// only printed.
		if (result != null && result.length > 0) {
			try {
				// A missing gonggao_title shows as the text "null", because String.valueOf is
				// used.
				HashMap<String, Object> notice = JsonUtils.toMap(JsonUtils.toJsonObject(result[0]));
				((TextView) activity.findViewById(R.id.kuaibao_text)).setText(String.valueOf(notice
						.get("gonggao_title")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
