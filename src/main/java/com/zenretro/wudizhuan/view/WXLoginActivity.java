/*
 * Shows the login choices (WeChat, channel, help) and coordinates with other screens through
 * AppConfig. loginOpen marks that a login screen is open, and wxState receives a fresh random
 * state string on every load. loginResult is read on every resume: 1 finishes the screen with
 * RESULT_OK, -1 only closes the "正在登录" dialog, and the value is then reset to 0.
 */
package com.zenretro.wudizhuan.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.utils.ImageUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class WXLoginActivity extends BaseActivity {
	
	private AlertDialog loginDialog;
	
	IWXAPI wxApi;

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.auth_begin2);
	}
	
	private void dismissLoginDialog() {
		if(loginDialog != null)
			loginDialog.dismiss();
	}
	
	/**
	 * The layout is applied after show() to the dialog's window. The title is overwritten with the
	 * login text, and outside touches cannot dismiss it.
	 */
	final void showLoginDialog() {
		loginDialog = new AlertDialog.Builder(this).create();
		loginDialog.show();
		loginDialog.getWindow().setContentView(R.layout.webview_loading);
		((TextView) loginDialog.getWindow().findViewById(R.id.loading_title)).setText("正在登录");
		loginDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onLoad(Bundle savedInstanceState) {
		
		try {
			wxApi = ImageUtils.createWxApi(mContext, true);
			// 100000000 plus nextInt(899999999) falls in 100000000..999999998, so the suffix
			// always has nine digits; for example, nextInt returning 0 gives
			// "wudizhuan_100000000".
			AppConfig.wxState = "wudizhuan_" + (100000000 + (new Random()).nextInt(899999999));
			
			// If another screen already set loginOpen, this one finishes. finish() does not return
			// early, so the listeners below are still wired.
			if(AppConfig.loginOpen)
				finish();
			else
				AppConfig.loginOpen = true;
			
			findViewById(R.id.auth_wechat_login).setOnClickListener(new WxLoginClickListener(this));
			findViewById(R.id.auth_channel_login).setOnClickListener(new ChannelLoginClickListener(this));
			findViewById(R.id.shouji_help).setOnClickListener(new HelpClickListener2(this));
		} catch (Exception e) {}
		
	}
	
	

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// The flag is cleared on back, so the next login screen is not closed at once by the
        	// check in onLoad.
        	AppConfig.loginOpen = false;
        	MobclickAgent.onEvent(mContext, "channellogin");
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
		if(AppConfig.loginResult == 1)
			setResultFinish(Activity.RESULT_OK);
		if(AppConfig.loginResult == -1)
			dismissLoginDialog();
    	// The result is reset to 0 so each result is acted on only once.
    	AppConfig.loginResult = 0;
    }

}
