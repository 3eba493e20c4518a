/*
 * Starts fetching the page address on a background thread as soon as it is constructed, and loads
 * the returned address into the WebView.
 */
package com.zenretro.wudizhuan.view;

import com.zenretro.wudizhuan.net2.ApiClient;

/**
 * 获取"转发赚钱"请求地址
 * 
 * 
 */
class ZhuanFaUrlCallback extends ApiClient {
	final ZhuanFaActivity activity;

	public ZhuanFaUrlCallback(final ZhuanFaActivity context) {
		super();
		activity = context;
		new Thread(new ZhuanFaParamsRunnable(this)).start();
	}

	@Override
	protected void onResult(String[] values) {
		// Exactly one value is expected; anything else shows the error view through message 2. The
		// strings "" and "null" are stored in url but not loaded.
		if (values != null && values.length == 1) {
			try {
				activity.url = values[0];
				if (activity.url != null && !activity.url.equals("")
						&& !activity.url.equals("null")
						&& activity.webView != null) {
					activity.webView.loadUrl(activity.url);
				}
			} catch (Exception e) {
				activity.showToast("网络繁忙，请稍候重试");
			}
		} else {
			activity.handler.sendEmptyMessage(2);
		}
	}
}
