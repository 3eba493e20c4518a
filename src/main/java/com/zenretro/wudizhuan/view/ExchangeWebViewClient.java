/*
 * Drives the exchange WebView: a finished page sends message 1 so the handler switches to the web
 * view. Each link is routed to DuiHuanActivity.handleUrl, whose return value decides whether the
 * WebView loads it itself.
 */
package com.zenretro.wudizhuan.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ExchangeWebViewClient extends WebViewClient {
	final DuiHuanActivity activity;

	ExchangeWebViewClient(DuiHuanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.activity.handler.sendEmptyMessage(1);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return this.activity.handleUrl(view, url);
	}
}
