/*
 * Shows one web page in a WebView, with the title and settings chosen from the "act" extra.
 * onLoadContentView reads the extras, picks the title and calls initWebView before loading the
 * URL. For "kefu", initWebView sets its own options and a file-chooser client; other acts use the
 * base setup; every act gets WebDetailViewClient and a JavaScript bridge named "handlerJs". Image
 * picks return through onActivityResult under request code 10000 to whichever file callback is
 * pending. Refresh requests go to the handler as message -11.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.db.ConfigsDBHelper;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class WebDetailActivity extends BaseActivity {
	
	WebView webView; //web页面
	String url; // 要显示的网页地址
	String title; // 网页标题
	String action; // 网页类型
	ValueCallback<Uri> filePathCallback;
	ValueCallback<Uri[]> filePathCallbackLollipop;
	
	int rectType = 1;//网页背景类型
	boolean isOutUrl = false; // 是否是外部网址
	boolean loadFinished = false; // 页面是否已加载完成
	boolean returnOnBack = false;//退出是否回到空页面
	boolean needRefresh = false; // 是否需要刷新
	boolean loaded = false;//是否已加载地址

	@SuppressLint("HandlerLeak")
	Handler handler = new WebDetailHandler(this);
	
	@Override
    protected void onLoadContentView() {
		
		setContentView(R.layout.web_detail);

		// 获取参数
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		// A missing "act" extra defaults to "help". Any act not matched below, including "help",
		// falls through to the title "常见问题".
		action = intent.hasExtra("act") ? intent.getStringExtra("act") : "help";
		isOutUrl = intent.hasExtra("isOutUrl") ? intent.getBooleanExtra("isOutUrl", false) : false;
		rectType = intent.hasExtra("recttype") ? intent.getIntExtra("recttype", 1) : 1;
		
		if(action.equals("wdmp"))
			title = "我的名片";
		else if(action.equals("tggl"))
			title = "推广攻略";
		else if(action.equals("szkb")) {
			// Opening the "szkb" page stores "jdb_show" as "0" in the config database before the
			// title is chosen.
			ConfigsDBHelper.getInstance(this).saveConfig("jdb_show", "0");
			title = intent.hasExtra("title") ? intent.getStringExtra("title") : "无敌赚";
		} else if(action.equals("jinrong"))
			title = intent.hasExtra("title") ? intent.getStringExtra("title") : "无敌赚";
		else if(action.equals("phb"))
			title = "规则说明";
		else if(action.equals("gonggao"))
			title = "公告";
		else if(action.equals("kefu"))
			title = "在线客服";
		else
			title = "常见问题";
		
		if(intent.hasExtra("isreturn"))
			this.returnOnBack = true;

		// 添加标题
		((TextView) findViewById(R.id.web_detail_title)).setText(title);

		webView = (WebView) findViewById(R.id.web_detail);
		// initWebView is called after action is set, because it branches on action; the defaulting
		// above keeps action from being null.
		initWebView(webView, true);
		webView.loadUrl(url);

	}
	
	@Override
    protected void initWebView(WebView webView, boolean loadUrl) {
		
		// For the support page, this branch enables JavaScript, DOM storage and databases, and
		// turns off caching. It also installs WebFileChooserClient instead of calling the base
		// setup.
		if(action.equals("kefu")) {
			// 设置WebView属性，能够执行Javascript脚本
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setDatabaseEnabled(true);
			
			webView.setWebChromeClient(new WebFileChooserClient(this));
		} else {
			super.initWebView(webView, loadUrl);
		}
			
		webView.setWebViewClient(new WebDetailViewClient(this));
		webView.addJavascriptInterface(new WebJsBridge(this), "handlerJs");
		
		webView.setVerticalScrollBarEnabled(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setFocusable(true);
	}
	
	
    final void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Request code 10000 is the value that onActivityResult and handleFileChooserResult check
        // for.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000);
    }
	
	@TargetApi(21)
	private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
		// This path runs only for code 10000 with an array-style callback pending.
		if (requestCode != 10000 || filePathCallbackLollipop == null) 
			return;
		
		Uri[] data = null;
		// Cancelled picks and a null intent leave data as null.
		if (resultCode == RESULT_OK) {
            if (intent != null) {
            	String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple picks fill one Uri per clip item; for example, three items with no data
                // string give three URIs.
                if (clipData != null) {
                    data = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        data[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any clip-data array with a single parsed Uri.
                if (dataString != null)
                    data = new Uri[]{Uri.parse(dataString)};
            }
        }
        filePathCallbackLollipop.onReceiveValue(data);
        // The callback is nulled so it receives a value only once.
        filePathCallbackLollipop = null;
	}
	
    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) { 

        super.onActivityResult(requestCode, resultCode, intent);

        // When both callbacks are set, the array-style callback is served and the single-Uri one
        // is left untouched.
        if(requestCode == 10000 && (filePathCallback != null || filePathCallbackLollipop != null)) {

            // result is null when the pick was cancelled or returned no intent.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();   

            if(filePathCallbackLollipop != null)
            	this.handleFileChooserResult(requestCode, resultCode, intent);
            else if(filePathCallback != null) {
	            filePathCallback.onReceiveValue(result);  
	            filePathCallback = null;            	
            }
        } 
    }

	
	@Override
	protected void onResume() {
		super.onResume();

		// 需要刷新
		if (needRefresh)
			handler.sendEmptyMessage(-11);
	}
	
	@Override
    public void onDestroy() {
		// shareType is reset to 1 whenever this screen is destroyed.
		AppConfig.shareType = 1;
        super.onDestroy();
    }
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When "isreturn" was passed, back hands RESULT_OK to setResultFinish; the key is then
        // still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && returnOnBack) 
            setResultFinish(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onLoad(Bundle savedInstanceState) {
		// 刷新
		findViewById(R.id.web_detail_retry).setOnClickListener(new WebRefreshClickListener(this));
		// 关闭
		findViewById(R.id.web_detail_close).setOnClickListener(new WebBackClickListener(this));
	}

}
