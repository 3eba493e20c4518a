/*
 * Hosts a WebView page whose links carry markers (dbnewopen, dbbackrefresh, dbbackrootrefresh,
 * dbbackroot, dbback) that open a new instance, return to the previous one with a URL, or pop back
 * to the root. Every instance is pushed onto one static activity stack, and popToRoot and
 * finishActivity keep that stack in step with the finished activities. The static needRefresh flag
 * makes the root reload its intent URL on resume; otherwise onResume calls the page's
 * onDBNewOpenBack hook.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.config.AppConfig;

import java.util.Stack;

@SuppressLint({ "deprecation", "SetJavaScriptEnabled", "HandlerLeak" })
public class DuiHuanActivity extends BaseActivity {
	protected WebView webView;
	protected TextView titleView;
	protected String url;
	// Shared by all instances: set by a dbbackrootrefresh link and cleared in onResume or
	// onActivityResult.
	protected static Boolean needRefresh = false;
	// Used both as the request code when starting a child and as the result code a child returns;
	// onActivityResult only acts on 100.
	private int resultCode = 100;
	Handler handler = new ExchangeHandler(this);
	// Created lazily in the first onLoad and shared by every instance; its bottom element is the
	// root page.
	private static Stack<Activity> activityStack;

	final void showRetryView() {
		setGoneVisibility(R.id.load_empty, R.id.load_content);
		findViewById(R.id.retry_load).setOnClickListener(new ExchangeLoadClickListener(this));
		handler.sendEmptyMessage(2);
	}

	protected void goBack() {
		// Result 99 is set first. The root page (url equals AppConfig.duiHuanUrl) is removed from
		// the stack and closed through setResultFinish(RESULT_OK), and any other page through
		// finishActivity.
		setResult(99, new Intent());
		if(url.equals(AppConfig.duiHuanUrl)){
			activityStack.remove(this);
			setResultFinish(RESULT_OK);
		}else{					
			finishActivity(this);
		}
	}
	
	public void finishActivity(Activity activity){
        // A null activity is ignored. Removing it from the stack before finishing keeps popToRoot
        // from popping an already finished page.
        if (activity!=null){
            activityStack.remove(activity);
            activity.finish();
        }
    }

	// Reloads when the URL equals the current one and otherwise dispatches on markers. Longer
	// markers are tested first because "dbbackrootrefresh" also contains "dbbackroot" and
	// "dbback", and "dbbackrefresh" contains "dbback". Each path, including an exception, returns
	// true, so the WebView never navigates on its own.
	protected boolean handleUrl(WebView view, String url) {
		try {
			if (this.url.equals(url)) {
				view.loadUrl(url);
			} else {
				if (url.contains("dbnewopen")) {
					Intent intent = new Intent();
					intent.setClass(DuiHuanActivity.this, DuiHuanActivity.this.getClass());
					// The child is a new instance of this same class, started for result with code
					// 100, and the marker is replaced by "none" so the child does not reopen it.
					intent.putExtra("url", url.replace("dbnewopen", "none"));
					DuiHuanActivity.this.startActivityForResult(intent, resultCode);
				} else if (url.contains("dbbackrefresh")) {
					String newUrl = url.replace("dbbackrefresh", "none");
					Intent intent = new Intent();
					intent.putExtra("url", newUrl);
					// Hands the rewritten URL back with code 100, which the parent's
					// onActivityResult loads.
					DuiHuanActivity.this.setResult(resultCode, intent);
					DuiHuanActivity.this.finishActivity(DuiHuanActivity.this);
				} else if (url.contains("dbbackrootrefresh")) {
					String newUrl = url.replace("dbbackrootrefresh", "none");
					Intent intent = new Intent();
					intent.putExtra("url", newUrl);
					DuiHuanActivity.this.popToRoot();
					// popToRoot leaves only the root, which then reloads its intent URL in
					// onResume because of this flag.
					needRefresh = true;
				} else if (url.contains("dbbackroot")) {
					String newUrl = url.replace("dbbackroot", "none");
					this.popToRoot();
				} else if (url.contains("dbback")) {
					String newUrl = url.replace("dbback", "none");
					DuiHuanActivity.this.finishActivity(DuiHuanActivity.this);
				} else if (url.endsWith(".apk")) {
					// A link ending in ".apk" is handed to the system through an ACTION_VIEW
					// intent.
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		} catch (Exception e) {
		}
		return true;
	}

	protected void initDuibaWebView() {
		try {
			webView = ((WebView) this.findViewById(R.id.duiba));
			WebSettings webSettings = webView.getSettings();
			// Appends a Duiba marker to the WebView's own user agent string.
			webSettings.setUserAgentString(new StringBuilder(String.valueOf(webView.getSettings().getUserAgentString())).append(" Duiba/1.0.7").toString());
			webSettings.setJavaScriptEnabled(true);
			webSettings.setLoadsImagesAutomatically(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(false);
			webSettings.setSaveFormData(true);
			webSettings.setSavePassword(true);
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			CookieManager.getInstance().setAcceptCookie(true);
			// Plugin state is set only on API levels above FROYO.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
				webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
			webSettings.setSupportZoom(true);
			webSettings.setSupportMultipleWindows(true);
			webView.setLongClickable(true);
			webView.setScrollbarFadingEnabled(true);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.setDrawingCacheEnabled(true);
			webSettings.setAppCacheEnabled(true);
			webSettings.setDatabaseEnabled(true);
			webSettings.setDomStorageEnabled(true);
		} catch (Exception e) {
		}
	}

	public void popToRoot() {
		// Pops size-1 entries so the bottom root stays; with 4 pages, the 3 above the root, this
		// one included, are finished.
		int size = activityStack.size();
		for (int i = 0; i < size - 1; i++) {
			Activity activity = activityStack.pop();
			activity.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only code 100 with a "url" extra is handled; the page loads that URL in this instance
		// and clears the refresh flag.
		if ((resultCode == 100) && (intent.getStringExtra("url") != null)) {
			this.url = intent.getStringExtra("url");
			webView.loadUrl(this.url);
			needRefresh = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through goBack so the stack and result codes are updated; other keys
		// use the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onLoad(Bundle savedInstanceState) {
		try {
			// A missing "url" extra becomes "", which sends loading to UrlLoadTask in place of a
			// direct load.
			url = getIntent().hasExtra("url") ? getIntent().getStringExtra("url") : "";
			initDuibaWebView();
			if(activityStack == null){
				activityStack = new Stack<Activity>();
			}
			// Every instance registers itself so the back markers and popToRoot can reach it.
			activityStack.push(this);
			titleView = ((TextView) findViewById(R.id.text_con));
			findViewById(R.id.back).setOnClickListener(new ExchangeClickListener(this));
			findViewById(R.id.duiba_right_button).setOnClickListener(new WithdrawClickListener(this));
			webView.setWebViewClient(new ExchangeWebViewClient(this));
			if (!url.equals("")) {
				webView.loadUrl(url);
			} else {
				new UrlLoadTask(this);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.duiba);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The refresh reloads the URL from this instance's launching intent, not the last loaded
		// URL; otherwise the page's onDBNewOpenBack is called if it defines one.
		if (needRefresh) {
			this.url = getIntent().getStringExtra("url");
			this.webView.loadUrl(this.url);
			needRefresh = false;
		} else
			this.webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
	}
}
