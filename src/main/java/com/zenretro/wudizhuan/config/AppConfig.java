package com.zenretro.wudizhuan.config;

import android.graphics.Bitmap;

/**
 * App-wide settings and the share/sign-in state that the screens pass to each other.
 * The string fields start as "" because callers test them against "".
 */
public class AppConfig {

	/** 后台接口地址 */
	public static String apiUrl = "https://app.example/shell/api.php";

	/** WeChat app id and secret for sign-in, sharing with a forward id, and other sharing. */
	public static String wxAppId = "wx_app_id";
	public static String wxAppSecret = "wx_app_secret";
	public static String wxShareAppId = "wx_share_app_id";
	public static String wxShareAppSecret = "wx_share_app_secret";
	public static String wxPayAppId = "wx_pay_app_id";
	public static String wxPayAppSecret = "wx_pay_app_secret";

	/** 帮助页的问题 (HelpActivity) */
	public static String[] questionUrls = new String[] {
			"https://app.example/shell/question1.html",
			"https://app.example/shell/question2.html",
			"https://app.example/shell/question3.html",
			"https://app.example/shell/question4.html",
			"https://app.example/shell/question5.html" };

	/** 转发帮助页的问题 (ZhuanFaHelpActivity) */
	public static String[] questionDetailUrls = new String[] {
			"https://app.example/shell/zhuanfa_question1.html",
			"https://app.example/shell/zhuanfa_question2.html",
			"https://app.example/shell/zhuanfa_question3.html",
			"https://app.example/shell/zhuanfa_question4.html",
			"https://app.example/shell/zhuanfa_question5.html" };

	/** The version check runs on resume while this is set. */
	public static boolean versionCheckEnabled = true;

	/** Set by ShareUtils when a share goes out; ShareActivity closes on coming back from a forward's share. */
	public static boolean shareSent = false;

	/** The forward id (zf_id) of the article being shared; "" when none. */
	public static String zfId = "";

	/** "wudizhuan_" + number while signing in; otherwise the share channel ("1" is Moments). */
	public static String wxState = "";

	/** App id and secret picked by ImageUtils.createWxApi. */
	public static String currentWxAppId = "";
	public static String currentWxAppSecret = "";

	public static String shareUrl = "";
	public static String shareChannel = "";
	public static String duiHuanUrl = "";
	public static Bitmap userHeadBitmap = null;

	/** Share types of the WeChat, QQ and Qzone channels. */
	public static int shareType = 1;
	public static int txShareType = 0;
	public static int qzShareType = 0;

	/** Sign-in result read by WXLoginActivity: 1 signed in, -1 failed, 0 none. */
	public static int loginResult = 0;

	public static boolean hongBaoShown = false;
	/** Set while WXLoginActivity is open. */
	public static boolean loginOpen = false;
}
