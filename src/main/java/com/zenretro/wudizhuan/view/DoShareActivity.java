/*
 * Full-width share panel. On load it reads the share configs from DataCache, pre-caches the image
 * of each config whose "tip" is empty, and wires each platform button to its own listener. The
 * copy-link path shows a 280dp dialog. onDestroy resets the static share fields in AppConfig so
 * the next share starts from defaults.
 */
package com.zenretro.wudizhuan.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.cache.DataCache;
import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.utils.ImageUtils;
import com.zenretro.wudizhuan.utils.ShareUtils;

import java.util.HashMap;

public class DoShareActivity extends BaseActivity {
	/**
	 * Config entries from DataCache; each entry's "tip" and "img" values are read here.
	 */
	HashMap<String, HashMap<String, Object>> shareConfigs;

	/**
	 * 分享链接对话框
	 */
	final void showCopyLinkDialog(String tip) {
		try {
			AlertDialog dialog = new AlertDialog.Builder(mContext).create();
			dialog.show();
			Window window = dialog.getWindow();
			WindowManager.LayoutParams attributes = window.getAttributes();
			// Width is fixed at 280dp converted to pixels and applied before the content layout is
			// set.
			attributes.width = ImageUtils.dp2px(mContext, 280);
			window.setAttributes(attributes);
			window.setContentView(R.layout.common_dialog);
			TextView confirm = (TextView) window.findViewById(R.id.confirm);
			confirm.setText("复制链接");
			TextView content = (TextView) window.findViewById(R.id.dialog_content);
			content.setText(tip);
			confirm.setOnClickListener(new LinkShareConfirmListener(this, dialog));
			window.findViewById(R.id.cancel).setOnClickListener(new DismissDialogListener(this, dialog));
			// Not cancelable, so only the copy or cancel button closes the dialog; any failure
			// building it is only printed.
			dialog.setCancelable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 网络超时提示
	 */
	final void showTimeoutToast(String platform) {
		showToast("网络超时，建议重新进入当前页面!");
	}

	@Override
	public void onDestroy() {
		// Clears the shared share state so it does not carry over to the next share screen.
		AppConfig.shareType = 1;
		AppConfig.txShareType = 0;
		AppConfig.qzShareType = 0;
		AppConfig.shareUrl = "";
		super.onDestroy();
	}

	@Override
	protected void onLoad(Bundle savedInstanceState) {
		shareConfigs = DataCache.getShareConfigs();
		for (String key : shareConfigs.keySet()) {
			// Only an exactly empty tip triggers caching; a missing "tip" key becomes the string
			// "null" through String.valueOf and is skipped.
			if (String.valueOf(shareConfigs.get(key).get("tip")).equals("")) {
				ShareUtils.cacheImage(mContext, String.valueOf(shareConfigs.get(key).get("img")));
			}
		}
		
		this.findViewById(R.id.share_close).setOnClickListener(new ShareCloseListener(this));
		this.findViewById(R.id.wechat).setOnClickListener(new WechatShareListener(this));
		this.findViewById(R.id.wxfriend).setOnClickListener(new WechatMomentsShareListener(this));
		this.findViewById(R.id.qq).setOnClickListener(new QqShareListener(this));
		this.findViewById(R.id.qzone).setOnClickListener(new QzoneShareListener(this));
		this.findViewById(R.id.copylink).setOnClickListener(new LinkShareListener(this));
	}

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.share_dialog);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		// Stretches the window to the full display width.
		attributes.width = display.getWidth(); // 设置dialog宽度为屏幕的
		getWindow().setAttributes(attributes);
	}
}
