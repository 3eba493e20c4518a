/*
 * Shows a full-width share sheet whose buttons each pass the URL, title and content from the
 * launching intent to a per-channel click listener. onLoadContentView sizes the window and, in
 * forward mode, relabels two channels and shows a help entry. onLoad clears AppConfig.shareSent
 * and wires the buttons. onResume then closes the screen once a forward share has set that flag
 * again.
 */
package com.zenretro.wudizhuan.view;

import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.utils.ShareUtils;

public class ShareActivity extends BaseActivity {

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.auth_share);
		
		// 设置为屏幕等宽
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The window is widened to the display's pixel width so the layout spans the whole screen.
		params.width = display.getWidth();
		getWindow().setAttributes(params);
		
		// Forward mode is on when AppConfig.zfId is non-empty or the intent carries "iszhuanfa";
		// either one alone is enough.
		if(!"".equals(AppConfig.zfId) || getIntent().hasExtra("iszhuanfa")) {
			findViewById(R.id.share_zhuanfahelp).setOnClickListener(new ZhuanFaHelpClickListener(this));
			setText(R.id.share_channel_title, "微信群");
			setText(R.id.share_qq_title, "QQ群");
			setVisibility(new int[] { R.id.share_zhuanfahelp });
		}
		
	};


	@Override
	protected void onLoad(Bundle savedInstanceState) {
		
		// The flag is cleared before any button is wired, so onResume only finishes after a share
		// started from this screen sets it again.
		AppConfig.shareSent = false;
		
		String actionUrl = getIntent().getStringExtra("url");
		String wxUrl = getIntent().getStringExtra("wxurl");
		String shareTitle = getIntent().getStringExtra("title");
		String shareContent = getIntent().getStringExtra("content");
		ShareUtils.setShareImage(mContext, getIntent().getStringExtra("imgurl"));
		
		findViewById(R.id.share_close).setOnClickListener(new ShareCloseClickListener(this));
		// The WeChat Moments, WeChat and link buttons get the "wxurl" extra, while the QQ and
		// Qzone buttons get the "url" extra.
		findViewById(R.id.share_share_pyq).setOnClickListener(new ShareWechatMomentsClickListener(this, wxUrl, shareTitle, shareContent));
		findViewById(R.id.share_share_downaddr).setOnClickListener(new ShareLinkClickListener(this, shareTitle, wxUrl, actionUrl));
		findViewById(R.id.share_share_weixin).setOnClickListener(new ShareWechatClickListener(this, wxUrl, shareTitle, shareContent));
		findViewById(R.id.share_share_qq).setOnClickListener(new ShareQqClickListener(this, actionUrl, shareTitle, shareContent));
		findViewById(R.id.share_share_zone).setOnClickListener(new ShareQzoneClickListener(this, actionUrl, shareTitle, shareContent));
		
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both conditions must hold, so unlike onLoadContentView the "iszhuanfa" extra alone never
		// triggers the auto-close.
		if(!"".equals(AppConfig.zfId) && AppConfig.shareSent)
			finish();
	};

}
