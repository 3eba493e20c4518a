/*
 * Sends the "hongbao" action request as soon as it is constructed and handles the reply. A code of
 * 1 clears AppConfig.hongBaoShown, opens the result screen and finishes the calling screen with
 * RESULT_OK. Any other code shows the server's msg text. The progress dialog is dismissed after
 * each reply.
 */
package com.zenretro.wudizhuan.view;

import android.app.Activity;

import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.JsonUtils;

import java.util.HashMap;

/**
 * 拆红包
 */
class HongBaoCallback extends ApiClient {
	final ChaiHongBaoActivity activity;

	public HongBaoCallback(final ChaiHongBaoActivity activity) {
		super();
		this.activity = activity;
		this.init(
				activity.mContext,
				RequestParams.buildActParams(activity.mContext,
						"hongbao"));
		this.request(false);
	}

	@Override
	protected void onResult(String[] values) {
		if (values != null && values.length > 0) {
			try {
				HashMap<String, Object> map = JsonUtils.toMap(JsonUtils
						.toJsonObject(values[0]));
				// String.valueOf turns a missing code into "null", so such a reply goes to the msg
				// branch instead of throwing.
				String code = String.valueOf(map.get("code"));
				if (code.equals("1")) {
					AppConfig.hongBaoShown = false;
					activity.startActivity(ChaiHongBaoResultActivity.class);
					activity.setResultFinish(Activity.RESULT_OK);
				} else {
					activity.showToast(String.valueOf(map.get("msg")));
				}
			} catch (Exception e) {
				// Any parse failure shows a generic busy message.
				activity.showToast("网络繁忙，请稍候重试");
			}
		}
		activity.dismissDialog();
	}
}
