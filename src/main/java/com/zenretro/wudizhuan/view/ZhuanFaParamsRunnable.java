/*
 * Builds the base request parameters with act "zhuanfa" on a background thread, then initialises
 * the callback with them and starts its request.
 */
package com.zenretro.wudizhuan.view;

import com.zenretro.wudizhuan.net.RequestParams;

import java.util.Map;

class ZhuanFaParamsRunnable implements Runnable {
	final ZhuanFaUrlCallback callback;

	ZhuanFaParamsRunnable(ZhuanFaUrlCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		Map<String, String> values = RequestParams
				.buildBaseParams(callback.activity.mContext);
		values.put("act", "zhuanfa");
		callback.init(callback.activity.mContext, values);
		callback.request(false);
	}
}
