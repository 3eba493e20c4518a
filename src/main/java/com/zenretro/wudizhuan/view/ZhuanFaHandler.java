/*
 * Runs on the main thread and turns numbered messages from the JS bridge, web client, timeout
 * thread and click listeners into view updates, intents, shares or calls back into the page
 * script. Codes 0 to 2 switch between the loading, web content and error views. Codes from 10000
 * up carry page data in msg.obj, often pipe-separated. The share branches read the URL, title,
 * content and image fields that the bridge stored earlier.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.utils.ImageUtils;
import com.zenretro.wudizhuan.utils.ShareUtils;

/**
 * "转发赚钱"页面的消息处理
 * 
 */
class ZhuanFaHandler extends Handler {
	final ZhuanFaActivity activity;

	ZhuanFaHandler(ZhuanFaActivity context) {
		super();
		activity = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.setVisibility(new int[] { R.id.loading });
			break;
		case 1:
			activity.setGoneVisibility(new int[] { R.id.error_wifi,
					R.id.loading }, new int[] { R.id.web_content });
			break;
		case 2:
			activity.setGoneVisibility(new int[] { R.id.web_content,
					R.id.loading }, new int[] { R.id.error_wifi });
			break;
		case 10000:
			String value = String.valueOf(msg.obj);
			String[] data = value.split("\\|");
			// The parts are pm, dianji and money, each rendered as HTML. With fewer than three
			// parts the texts stay unchanged, but the menu, help button and top bar below are
			// still shown.
			if (data.length >= 3) {
				((TextView) activity.findViewById(R.id.pm)).setText(Html
						.fromHtml(data[0]));
				((TextView) activity.findViewById(R.id.dianji)).setText(Html
						.fromHtml(data[1]));
				((TextView) activity.findViewById(R.id.money)).setText(Html
						.fromHtml(data[2]));
			}
			activity.setVisibility(new int[] { R.id.share_menu, R.id.btn_help,
					R.id.rl_topper });
			break;
		case 10003:
			value = String.valueOf(msg.obj);
			data = value.split("\\|");
			TextView btn = (TextView) activity.findViewById(R.id.btn);
			TextView tip = (TextView) activity.findViewById(R.id.about_content);
			// Example: "Go|Tip|#FF0000|1" has four parts, so tipOpensShare becomes true, the
			// button turns red, and then the tip and button text are set. Five or more parts set
			// nothing.
			switch (data.length) {
			case 1:
				btn.setText(Html.fromHtml(data[0]));
				break;
			// 字段越多设置越多，以下分支依次贯穿
			case 4:
				activity.tipOpensShare = data[3].equals("1");
			case 3:
				btn.setBackgroundColor(Color.parseColor(data[2]));
			case 2:
				tip.setText(Html.fromHtml(data[1]));
				btn.setText(Html.fromHtml(data[0]));
				break;
			}
			break;
		case 10004:
			// The image is prepared for every channel, even 5. Channels 1 and 2 share wxUrl as
			// types 0 and 1, channels 3 and 4 share shareUrl as types 2 and 3, and channel 5
			// copies the title plus the URL.
			ShareUtils.prepareImage(activity.mContext, activity.shareImageUrl);
			switch (Integer.parseInt(String.valueOf(msg.obj))) {
			case 1:
				ShareUtils.share(activity.mContext, 0,
						activity.wxUrl, activity.shareTitle,
						activity.shareContent);
				break;
			case 2:
				ShareUtils.share(activity.mContext, 1,
						activity.wxUrl, activity.shareTitle,
						activity.shareContent);
				break;
			case 3:
				ShareUtils.share(activity.mContext, 2,
						activity.shareUrl, activity.shareTitle,
						activity.shareContent);
				break;
			case 4:
				ShareUtils.share(activity.mContext, 3,
						activity.shareUrl, activity.shareTitle,
						activity.shareContent);
				break;
			case 5:
				ImageUtils.copyText(activity.mContext, activity.shareTitle
						+ activity.shareUrl);
				break;
			}
			break;
		case 10005:
			activity.webView.loadUrl(activity.url);
			break;
		case 10007:
			activity.showToast(String.valueOf(msg.obj));
			break;
		case 10008:
			// Acts only when tipOpensShare is set, as by a four-part setBtn value ending in 1.
			if (activity.tipOpensShare) {
				Intent intent = new Intent(activity.mContext,
						ShareActivity.class);
				intent.putExtra("iszhuanfa", "1");
				intent.putExtra("url", activity.shareUrl);
				intent.putExtra("wxurl", activity.wxUrl);
				intent.putExtra("imgurl", activity.shareImageUrl);
				intent.putExtra("title", activity.shareTitle);
				intent.putExtra("content", activity.shareContent);
				activity.startActivity(intent);
			}
			break;
		case 10009:
			Uri uri = Uri.parse(String.valueOf(msg.obj));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
			break;
		case 10010:
			PackageInfo packageInfo = null;
			try {
				// Tells the page whether the package below is installed. The lookup throws
				// NameNotFoundException when the package is absent, which leaves packageInfo null.
				packageInfo = activity.getPackageManager().getPackageInfo(
						"com.tencent.mobileqq", 0);
			} catch (PackageManager.NameNotFoundException e) {
				// 没有找到应用
			}
			if (packageInfo == null) {
				activity.webView.loadUrl("javascript:checkInstalledQQ(0);");
			} else {
				activity.webView.loadUrl("javascript:checkInstalledQQ(1);");
			}
			break;
		}
		super.handleMessage(msg);
	}
}
