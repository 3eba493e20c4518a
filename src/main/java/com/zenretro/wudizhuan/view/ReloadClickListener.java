/*
 * Retry handler for the share-to-earn page: it shows loading through message 0 and reloads the
 * current url. An empty url skips the reload.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final ZhuanFaActivity activity;

	ReloadClickListener(ZhuanFaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handler.sendEmptyMessage(0);
		if (!activity.url.equals("")) {
			activity.webView.loadUrl(activity.url);
		}
	}
}
