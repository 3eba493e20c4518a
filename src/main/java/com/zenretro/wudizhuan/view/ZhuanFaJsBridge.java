/*
 * Methods that the share-to-earn page's JavaScript can call. Calls arrive on a WebView background
 * thread, so anything that touches views is wrapped in a Message to the activity's handler. Plain
 * setters write activity fields or AppConfig statics directly. The share fields set here are read
 * later by handler codes 10004 and 10008.
 */
package com.zenretro.wudizhuan.view;

import android.os.Message;
import android.webkit.JavascriptInterface;

import com.zenretro.wudizhuan.config.AppConfig;

/**
 * JsBridge
 * 
 * 
 */
final class ZhuanFaJsBridge {
	final ZhuanFaActivity activity;

	ZhuanFaJsBridge(ZhuanFaActivity context) {
		activity = context;
	}

	@JavascriptInterface
	public void setWxUrl(String wxUrl) {
		activity.wxUrl = wxUrl;
	}

	@JavascriptInterface
	public void share(String url, String imageUrl, String title,
			String content) {
		activity.shareUrl = url;
		// share() overwrites wxUrl with the same URL, so a separate setWxUrl value survives only
		// if it is set after share().
		activity.wxUrl = url;
		activity.shareImageUrl = imageUrl;
		activity.shareTitle = title;
		activity.shareContent = content;
	}

	@JavascriptInterface
	public void showTopFooter(String data) {
		Message msg = new Message();
		msg.what = 10000;
		msg.obj = data;
		activity.handler.sendMessage(msg);
	}

	@JavascriptInterface
	public void setBtn(String data) { // 设置分享确认按钮
		Message msg = new Message();
		msg.what = 10003;
		msg.obj = data;
		activity.handler.sendMessage(msg);
	}

	@JavascriptInterface
	public void showToast(String text) {
		Message msg = new Message();
		msg.what = 10007;
		msg.obj = text;
		activity.handler.sendMessage(msg);
	}

	@JavascriptInterface
	public void signShare(String channel) {
		Message msg = new Message();
		msg.what = 10004;
		msg.obj = channel;
		activity.handler.sendMessage(msg);
	}

	@JavascriptInterface
	public void zfrect(String url) { // 更换页面URL并刷新
		// url is stored before 10005 is sent, so the handler loads the new address.
		activity.url = url;
		activity.handler.sendEmptyMessage(10005);
	}

	@JavascriptInterface
	public void setTip(String tip) {
		activity.tipText = tip;
	}

	@JavascriptInterface
	public void refresh() {
		// Reloads the current activity.url unchanged.
		activity.handler.sendEmptyMessage(10005);
	}

	@JavascriptInterface
	public void openweb(String url) {
		Message msg = new Message();
		msg.what = 10009;
		msg.obj = url;
		activity.handler.sendMessage(msg);
	}

	@JavascriptInterface
	public void setZhuanFaId(String zfId) {
		// Stores the id globally, then has the handler report the package check back to the page
		// through 10010.
		AppConfig.zfId = zfId;
		activity.handler.sendEmptyMessage(10010);
	}

	@JavascriptInterface
	public void setShareType(
			String type) {
		// A non-numeric type makes parseInt throw NumberFormatException, and then nothing is
		// stored.
		AppConfig.shareType = Integer.parseInt(type);
	}

	@JavascriptInterface
	public void setShareType(String type,
			String channel) {
		// Type "2" stores channel as shareChannel, while "4" or "5" stores it as shareUrl; other
		// types store only the number. The Tx and Qz overloads follow the same rule.
		AppConfig.shareType = Integer.parseInt(type);
		if (type.equals("2")) {
			AppConfig.shareChannel = channel;
		}
		if (type.equals("4")
				|| type.equals("5")) {
			AppConfig.shareUrl = channel;
		}
	}
	
	@JavascriptInterface
	public void setTxShareType(
			String type) {
		AppConfig.txShareType = Integer.parseInt(type);
	}

	@JavascriptInterface
	public void setTxShareType(String type,
			String channel) {
		// These writes go to the same shareChannel and shareUrl statics as setShareType, so
		// whichever call runs last wins.
		AppConfig.txShareType = Integer.parseInt(type);
		if (type.equals("2")) {
			AppConfig.shareChannel = channel;
		}
		if (type.equals("4")
				|| type.equals("5")) {
			AppConfig.shareUrl = channel;
		}
	}
	
	@JavascriptInterface
	public void setQzShareType(
			String type) {
		AppConfig.qzShareType = Integer.parseInt(type);
	}

	@JavascriptInterface
	public void setQzShareType(String type,
			String channel) {
		AppConfig.qzShareType = Integer.parseInt(type);
		if (type.equals("2")) {
			AppConfig.shareChannel = channel;
		}
		if (type.equals("4")
				|| type.equals("5")) {
			AppConfig.shareUrl = channel;
		}
	}
}
