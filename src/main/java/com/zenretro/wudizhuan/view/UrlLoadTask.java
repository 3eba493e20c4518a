/*
 * Fetches the exchange page URL and, on success, stores it in the activity, in
 * AppConfig.duiHuanUrl and in the intent extra "url", then loads it into the WebView. A null
 * result or any exception shows the retry view instead.
 */
package com.zenretro.wudizhuan.view;

import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.net.RequestParams;

class UrlLoadTask extends ApiClient {
	final DuiHuanActivity activity;

	public UrlLoadTask(DuiHuanActivity activity) {
		super();
		this.activity = activity;
		init(activity.mContext, RequestParams.buildActParams(
				activity.mContext, "url"));
		this.request(false);
	}

	@Override
	protected void onResult(String[] result) {
		if (result != null) {
			try {
				activity.url = result[0];
				AppConfig.duiHuanUrl = activity.url;
				activity.getIntent().putExtra("url", activity.url);
				activity.webView.loadUrl(activity.url);
			} catch (Exception e) {
				activity.showRetryView();
			}
		} else {
			activity.showRetryView();
		}
	}
}
