/*
 * Shows a web page in a WebView with a JavaScript bridge named android and a custom WebViewClient.
 * The page url comes from the url extra; without one, a ZhuanFaUrlCallback is created instead.
 * Each onResume posts message 10005 to a ZhuanFaHandler. onDestroy resets share state held in
 * AppConfig.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.config.AppConfig;

public class ZhuanFaActivity extends BaseActivity {
    WebView webView;
    String tipText = "" ;
    
    String url = "";
	String shareUrl = "";
	String wxUrl = "";
	String shareImageUrl = "";
	String shareTitle = "";
	String shareContent = "";
	
	boolean loadFinished = false;
	boolean tipOpensShare = true;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new ZhuanFaHandler(this);
	
	@Override
	public void onDestroy() {
		// Resets the globals to fixed values: zfId and shareUrl to empty, shareType to 1,
		// txShareType and qzShareType to 0. These are the fields the share listeners write.
		AppConfig.zfId = "";
		AppConfig.shareUrl = "";
		AppConfig.shareType = 1;
		AppConfig.txShareType = 0;
		AppConfig.qzShareType = 0;
		super.onDestroy();
	}
	
	@Override       
    public boolean onKeyDown(int keyCode, KeyEvent event) {           
        if (keyCode == KeyEvent.KEYCODE_BACK){    
        	// Back sets RESULT_OK through setResultFinish before the default key handling runs.
        	setResultFinish(RESULT_OK);
        } 
        return super.onKeyDown(keyCode, event);
    }
	
    @Override
    protected void onLoad(Bundle state) {
        findViewById(R.id.close_btn).setOnClickListener(new FinishWithResultClickListener(this));
        findViewById(R.id.reload).setOnClickListener(new ReloadClickListener(this));
        
        findViewById(R.id.zhuanfa_help).setOnClickListener(new TipClickListener(this));
        findViewById(R.id.help).setOnClickListener(new HelpClickListener3(this));
        
    	// 获取跳转过来时的标识，获取数据
    	Intent intent = getIntent();
        webView = (WebView)findViewById(R.id.webview);
        initWebView(webView, false);
        webView.setWebViewClient(new ZhuanFaWebViewClient(this));
		webView.addJavascriptInterface(new ZhuanFaJsBridge(this), "android");
		
		// 判断上一页传过来了url地址
		if (intent.hasExtra("url")) {
			// 使用传过来的URL
			url = intent.getStringExtra("url");
			// The extra url is kept in the url field and loaded directly.
			webView.loadUrl(url);
			
		} else {
			// Without a url extra nothing is loaded here; a ZhuanFaUrlCallback is created with
			// this activity instead and no reference to it is kept.
			new ZhuanFaUrlCallback(this);
		}
		
	}
    
    /**
     * 重写onResume方法
     * */
    @Override
    protected void onResume() {
    	super.onResume();
		// super.onResume runs first, then message 10005 is posted on every resume.
		handler.sendEmptyMessage(10005);
    }
    
    @Override
	protected void onLoadContentView() {
		this.setContentView(R.layout.zhuanfa);
	}
}
