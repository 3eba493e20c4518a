/*
 * Drives the share-to-earn WebView's loading state. Page start resets loadFinished and starts the
 * 30-second timeout thread; page finish sets the flag again. Both pick the view to show from the
 * network state. Every link click is taken over: .apk links start a download, and all others open
 * in a new share-to-earn screen.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenretro.wudizhuan.utils.NetworkUtil;

/**
 * WebViewClient
 * 
 * 
 */
class ZhuanFaWebViewClient extends WebViewClient {
	final ZhuanFaActivity activity;

	ZhuanFaWebViewClient(ZhuanFaActivity context) {
		super();
		activity = context;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (!NetworkUtil.isConnected(activity.mContext)) {
			// Offline: marks loading done so the timeout never fires, then shows the error view.
			activity.loadFinished = true;
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.loadFinished = false;
			new Thread(new PageTimeoutRunnable(this)).start();
			activity.handler.sendEmptyMessage(0);
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.indexOf(".apk") > -1) {
			// The name is the text between the last slash before ".apk" and ".apk" itself:
			// "x/dl/game.apk" gives "game".
			String apkName = url.substring(url.lastIndexOf("/", url.lastIndexOf(".apk")) + 1,
					url.lastIndexOf(".apk"));
			new ApkDownloader(activity.mContext, apkName, url);
			activity.handler.sendEmptyMessage(1);
		} else {
			Intent intent = new Intent(activity.mContext,
					ZhuanFaActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		}
		// Returning true stops the WebView from loading the URL itself.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadFinished = true;
		if (!NetworkUtil.isConnected(activity.mContext)) {
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.handler.sendEmptyMessage(1);
		}

		super.onPageFinished(view, url);
	}
}
