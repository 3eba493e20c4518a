/*
 * Tests the paid forwarding flow from end to end through the test host: signing in, opening
 * article lists, tapping rows, then playing the page's script by calling the web view's "android"
 * bridge through reflection. WeChat shares are read back from the request the WXAPIFactory stub
 * records last. QQ and copy shares are read back as started intents and clipboard text through
 * Robolectric shadows. Some tests point the static AppConfig.apiUrl at a missing script to force
 * failures and put the saved value back before steps that need the server. Toasts and "my
 * forwards" rows show whether a share was paid.
 */
package com.zenretro.wudizhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.host.Host;
import com.zenretro.wudizhuan.view.MainActivity;
import com.zenretro.wudizhuan.view.ShareActivity;
import com.zenretro.wudizhuan.view.WebDetailActivity;
import com.zenretro.wudizhuan.view.ZhuanFaActivity;
import com.zenretro.wudizhuan.view.ZhuanFaHelpActivity;
import com.zenretro.wudizhuan.view.ZhuanFaListActivity;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;

/** Forwarding articles and sharing. */
public class ShareTest extends AppTest {

	/**
	 * This is the article link that openArticle passes to the page's share call; tests expect it
	 * as the WeChat webpage URL, in the QQ text and in the copied text.
	 */
	static final String LINK = "https://app.example/shell/article.php?id=1&from=1";
	static final String IMG = "https://app.example/img/zf_1.png";

	/** Signs in and opens the forward list from the main screen. */
	ZhuanFaListActivity openList() {
		return (ZhuanFaListActivity) click(signIn(), R.id.llkblink2);
	}

	/** Signs in and opens the invite share screen from the invite screen. */
	Activity openInviteShare() {
		return click(click(signIn(), R.id.llyaoqing_bg), R.id.invite_button_share);
	}

	/** Taps the list's row (0 = first article) as a person would. */
	Activity tapRow(ZhuanFaListActivity list, int row) {
		GridView g = list.gridView;
		for (int p = 0; p < g.getAdapter().getCount(); p++) {
			// Disabled positions are skipped without touching row, because && stops before the
			// decrement. Each enabled position counts row down. With row 1 and positions 0
			// enabled, 1 disabled, 2 enabled: position 0 compares 1 and leaves 0, position 1 is
			// skipped, and position 2 matches and is clicked.
			if (g.getAdapter().isEnabled(p) && row-- == 0) {
				g.performItemClick(null, p, 0);
				// Returns what host.settle() hands back, which callers cast to the screen the tap
				// opened.
				return host.settle();
			}
		}
		// Reached when there are fewer enabled rows than asked for, including an empty adapter.
		throw new AssertionError("no row");
	}

	/** Opens the first article of the list; its page reports forward id 1 and its share data. */
	ZhuanFaActivity openArticle(boolean withId) throws Exception {
		ZhuanFaActivity zf = (ZhuanFaActivity) tapRow(openList(), 0);
		if (withId) {
			// Without a forward id the page's shares get the plain success toast and no pay, as
			// wechatAnswersOfAShareEachShowTheirToast checks.
			js(zf, "setZhuanFaId", "1");
		}
		// Arguments go in bridge order: link, image, title, text.
		js(zf, "share", LINK, IMG, "Title1", "Text1");
		host.settle();
		return zf;
	}

	static WebView web(Activity a) {
		return (WebView) a.findViewById(R.id.webview);
	}

	/** Calls the page's bridge object of a forward page, as its script would. */
	static void js(Activity a, String name, String... args) throws Exception {
		call(shadowOf(web(a)).getJavascriptInterface("android"), name, args);
	}

	static void call(Object bridge, String name, String... args) throws Exception {
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		// getMethod sees only public methods, and throws NoSuchMethodException unless one has this
		// name and exactly args.length String parameters.
		Method m = bridge.getClass().getMethod(name, types);
		// Lets invoke succeed even when the bridge's own class is not public, which would
		// otherwise raise IllegalAccessException.
		m.setAccessible(true);
		// The cast to Object[] spreads the strings as separate arguments instead of passing the
		// array as one argument.
		m.invoke(bridge, (Object[]) args);
	}

	/** The intent the activity started last that the host can't open (other apps). */
	static Intent started(Activity a) {
		// Runs posted main-thread work first, so that a start queued by a bridge call is recorded
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Removes the intent from the shadow's queue, so each call returns the next start, and
		// null once none is left.
		return shadowOf(a).getNextStartedActivity();
	}

	static String clip(Activity a) {
		ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		// A clip must have been set: with no primary clip, getPrimaryClip returns null and this
		// line throws.
		return cm.getPrimaryClip().getItemAt(0).getText().toString();
	}

	static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static SendMessageToWX.Req lastShare() {
		// Throws ClassCastException when the last request was not a send-message request, such as
		// an auth request.
		return (SendMessageToWX.Req) WXAPIFactory.lastReq;
	}

	// ---- article lists ----------------------------------------------------------------

	@Test
	public void articleListsByCategoryOpenTheForwardPage() {
		ZhuanFaListActivity list = openList();
		assertEquals("转发赚钱", text(list, R.id.title));
		// The selected tab's text colour is opaque white.
		assertEquals(0xffffffff, ((android.widget.TextView) list.findViewById(R.id.tab_99)).getCurrentTextColor());
		String rows = Host.texts(list.gridView).toString();
		// Rows come out as flat texts in adapter order; read and remaining counts vary, so the
		// pattern matches them only as digits.
		assertTrue(rows, rows.matches(".*每天五分钟，坚持下来的人都变了, 阅读单价：0.30, 阅读量：\\d+, 说明, "
				+ "\\[高价\\]这份周末出游清单请收好, 阅读单价：0.80, 剩余份数：\\d+, 一碗好粥.*"));

		// Switching tabs finishes the current list and opens a new one, so the stack depth stays
		// the same.
		int depth = host.stack.size();
		Activity tab = click(list, R.id.tab_101);
		assertTrue(list.isDestroyed());
		assertEquals(depth, host.stack.size());
		assertTrue(Host.texts(tab).toString().contains("收纳做得好，小房子也宽敞"));

		// Child 1 is the second row on screen; its explain control opens the high-price list.
		View explain = ((ZhuanFaListActivity) tab).gridView.getChildAt(1).findViewById(R.id.explain);
		explain.performClick();
		ZhuanFaListActivity high = (ZhuanFaListActivity) host.settle();
		assertEquals("高价文章", text(high, R.id.title));
		assertEquals(View.GONE, high.findViewById(R.id.order).getVisibility());
		assertEquals(3, high.dataList.size());
		for (java.util.HashMap<String, Object> row : high.dataList) {
			assertTrue(String.valueOf(row.get("zf_name")).startsWith("[高价]"));
		}

		// Index 1 counts only enabled rows, so this is the second article, and the new page loads
		// its detail_url.
		Activity page = tapRow(high, 1);
		assertTrue(page instanceof ZhuanFaActivity);
		assertEquals(high.dataList.get(1).get("detail_url"), shadowOf(web(page)).getLastLoadedUrl());
	}

	@Test
	public void emptyAndFailedListsShowTheirStateAndReload() {
		ZhuanFaListActivity list = openList();
		ZhuanFaListActivity mine = (ZhuanFaListActivity) click(list, R.id.out_put);
		assertEquals("我的转发", text(mine, R.id.title));
		// An empty list shows the retry and subscribe areas and hides the content and keyword
		// areas.
		assertTrue(shown(mine, R.id.retry) && shown(mine, R.id.subscribe_layout));
		assertTrue(!shown(mine, R.id.content_group) && !shown(mine, R.id.keyword_layout));
		mine.finish();
		host.settle();

		String api = AppConfig.apiUrl;
		// apiUrl is static and read by every screen, so the value saved above is restored before
		// the reload.
		AppConfig.apiUrl = "https://app.example/shell/none.php";
		ZhuanFaListActivity failed = (ZhuanFaListActivity) click(list, R.id.tab_102);
		assertTrue(shown(failed, R.id.retry) && shown(failed, R.id.keyword_layout));
		assertTrue(!shown(failed, R.id.content_group) && failed.dataList.isEmpty());
		AppConfig.apiUrl = api;
		click(failed, R.id.reload);
		assertTrue(shown(failed, R.id.content_group) && !shown(failed, R.id.retry));
		assertEquals("久坐族的五个拉伸动作", failed.dataList.get(0).get("zf_name"));
	}

	// ---- the forward page and its shares -------------------------------------

	@Test
	public void forwardPageSharesToWechatAndMomentsAndIsPaidOnce() throws Exception {
		ZhuanFaActivity zf = openArticle(true);
		// The footer is pipe-separated, and the money view shows its third field, 0.30元.
		js(zf, "showTopFooter", "第1名|阅读1203|0.30元");
		host.settle();
		assertTrue(shown(zf, R.id.rl_topper) && shown(zf, R.id.share_menu));
		assertEquals("0.30元", text(zf, R.id.money));

		// Channel 1 is a chat share with scene WXSceneSession. WXEntryActivity opens and control
		// comes back to the forward page.
		js(zf, "signShare", "1");
		host.settle();
		assertEquals("WXEntryActivity", host.opened.get(host.opened.size() - 1));
		assertEquals(zf, host.top());
		assertEquals("分享成功，获得转发收入0.30元", toast());
		assertEquals(SendMessageToWX.Req.WXSceneSession, lastShare().scene);
		assertEquals(LINK, lastShare().message.mediaObject.webpageUrl);
		assertEquals("Title1", lastShare().message.title);

		// Once a WeChat URL is set, it replaces the article link as the shared webpage.
		js(zf, "setWxUrl", "https://app.example/wx");
		// Channel 2 is the timeline; a second share of an already paid article only gets the
		// already-counted toast.
		js(zf, "signShare", "2");
		host.settle();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, lastShare().scene);
		assertEquals("https://app.example/wx", lastShare().message.mediaObject.webpageUrl);
		assertEquals("分享成功，这篇文章已计过转发收入", toast());

		// the forwards show in "my forwards"
		click(zf, R.id.close_btn);
		// Both shares of article 1 make a single row in the forwards list.
		ZhuanFaListActivity mine = (ZhuanFaListActivity) click(host.top(), R.id.out_put);
		assertEquals(1, mine.dataList.size());
		assertEquals("1", mine.dataList.get(0).get("zf_id"));
	}

	@Test
	public void wechatAnswersOfAShareEachShowTheirToast() throws Exception {
		ZhuanFaActivity zf = openArticle(false);
		js(zf, "signShare", "1");
		host.settle();
		assertEquals("分享成功", toast());

		js(zf, "setZhuanFaId", "1");
		// These are parallel arrays: the error code the stub answers with, and the toast expected
		// for it. -1 is a code outside the two named ones.
		int[] codes = { BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, -1 };
		String[] toasts = { "分享已取消", "分享被拒绝", "分享失败" };
		for (int i = 0; i < codes.length; i++) {
			// Set before each share so that this share's answer carries the code.
			WXAPIFactory.nextErrCode = codes[i];
			js(zf, "signShare", "2");
			host.settle();
			assertEquals(toasts[i], toast());
			// A cancelled, denied or failed share leaves the forward page on top.
			assertEquals(zf, host.top());
		}
		// none of these paid: the first confirmed share does
		js(zf, "signShare", "2");
		host.settle();
		assertEquals("分享成功，获得转发收入0.30元", toast());
	}

	@Test
	public void qqAndQzoneHandTheTextToTheQqAppAndFiveCopies() throws Exception {
		ZhuanFaActivity zf = openArticle(true);
		// Channels 3 and 4 send the same ACTION_SEND intent to the QQ package, with title, text
		// and link on three lines.
		for (String channel : new String[] { "3", "4" }) {
			js(zf, "signShare", channel);
			// No settle is needed, because started idles the main looper itself.
			Intent qq = started(zf);
			assertEquals(Intent.ACTION_SEND, qq.getAction());
			assertEquals("com.tencent.mobileqq", qq.getPackage());
			assertEquals("Title1\nText1\n" + LINK, qq.getStringExtra(Intent.EXTRA_TEXT));
		}
		// Channel 5 copies the title and link with no separator between them.
		js(zf, "signShare", "5");
		host.settle();
		assertEquals("Title1" + LINK, clip(zf));
	}

	@Test
	public void forwardPageStatesLinksAndLeaving() throws Exception {
		ZhuanFaActivity zf = openArticle(true);
		WebViewClient client = shadowOf(web(zf)).getWebViewClient();
		ConnectivityManager cm = (ConnectivityManager) zf.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo on = cm.getActiveNetworkInfo();
		// With no active network, the page start shows the no-network view instead of the content.
		// The saved info is put back before the page finishes.
		shadowOf(cm).setActiveNetworkInfo(null);
		client.onPageStarted(web(zf), LINK, null);
		host.settle();
		assertTrue(shown(zf, R.id.error_wifi) && !shown(zf, R.id.web_content));
		click(zf, R.id.reload);
		assertTrue(shown(zf, R.id.loading));
		// Reload loads the intent's url extra again, not the page's last address.
		assertEquals(zf.getIntent().getStringExtra("url"), shadowOf(web(zf)).getLastLoadedUrl());
		shadowOf(cm).setActiveNetworkInfo(on);
		client.onPageFinished(web(zf), LINK);
		host.settle();
		assertTrue(shown(zf, R.id.web_content) && !shown(zf, R.id.error_wifi) && !shown(zf, R.id.loading));

		// zfrect loads the new address in the same web view.
		js(zf, "zfrect", "https://app.example/shell/article.php?id=2");
		host.settle();
		assertEquals("https://app.example/shell/article.php?id=2", shadowOf(web(zf)).getLastLoadedUrl());
		js(zf, "showToast", "页面提示");
		host.settle();
		assertEquals("页面提示", toast());
		// openweb leaves the app with an intent whose data is the address.
		js(zf, "openweb", "https://app.example/x.html");
		assertEquals("https://app.example/x.html", started(zf).getDataString());

		// setBtn: text, tip, colour and "1" = the tip button may open the share screen
		js(zf, "setBtn", "去分享|分享后有收入|#ff0000|0");
		host.settle();
		assertEquals("去分享", text(zf, R.id.btn));
		assertEquals("分享后有收入", text(zf, R.id.about_content));
		// The last setBtn field is 0, so this tap stays on the page; after setTip the same tap
		// shows the tip as a toast.
		click(zf, R.id.zhuanfa_help);
		assertEquals(zf, host.top());
		js(zf, "setTip", "先阅读再分享");
		click(zf, R.id.zhuanfa_help);
		assertEquals("先阅读再分享", toast());

		// A true result means the client handles the article link itself, opening a new forward
		// page with the link as its url extra.
		assertTrue(client.shouldOverrideUrlLoading(web(zf), "https://app.example/shell/article.php?id=3"));
		Activity next = host.settle();
		assertEquals("https://app.example/shell/article.php?id=3", next.getIntent().getStringExtra("url"));
		click(next, R.id.close_btn);
		// An APK link starts a download dialog with a progress text; the dialogs are dismissed
		// before going on.
		client.shouldOverrideUrlLoading(web(zf), "https://app.example/download/wudizhuan_1.0.apk?from=/shell/");
		host.settle();
		assertNotNull("the download's progress", org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.progress_text));
		dismissDialogs();

		js(zf, "setZhuanFaId", "2");
		js(zf, "setShareType", "4", "https://app.example/ch");
		js(zf, "setTxShareType", "2", "s1");
		js(zf, "setQzShareType", "3");
		assertEquals(4, AppConfig.shareType);
		assertEquals(2, AppConfig.txShareType);
		// The bridge setters write static AppConfig fields. Closing the page clears the forward id
		// and share URL, sets shareType back to 1 and brings the other two types to a sum of zero.
		click(zf, R.id.close_btn);
		assertTrue(zf.isDestroyed());
		assertEquals("", AppConfig.zfId);
		assertEquals("", AppConfig.shareUrl);
		assertEquals(1, AppConfig.shareType);
		assertEquals(0, AppConfig.txShareType + AppConfig.qzShareType);
	}

	// ---- the share screen -------------------------------------------------------------

	@Test
	public void shareScreenOfAForwardReportsSharesAndCloses() throws Exception {
		ZhuanFaActivity zf = openArticle(true);
		// With no setBtn call on this page, the help control opens the share screen.
		Activity share = click(zf, R.id.zhuanfa_help);
		assertTrue(share instanceof ShareActivity);
		assertEquals("微信群", text(share, R.id.share_channel_title));
		assertEquals("QQ群", text(share, R.id.share_qq_title));
		assertTrue(shown(share, R.id.share_zhuanfahelp));
		// The zone control hands off to the QQ app. The download-address control copies title and
		// link and returns to the forward page.
		click(share, R.id.share_share_zone);
		assertEquals("com.tencent.mobileqq", started(share).getPackage());
		click(share, R.id.share_share_downaddr);
		assertEquals("Title1" + LINK, clip(zf));
		assertEquals(zf, host.top());

		// both shares were reported: the article is in "my forwards", not yet paid
		click(zf, R.id.close_btn);
		ZhuanFaListActivity mine = (ZhuanFaListActivity) click(host.top(), R.id.out_put);
		assertEquals("1", mine.dataList.get(0).get("zf_id"));
		// A new forward page knows nothing of the old page's id or share data, so the script calls
		// are made again.
		zf = (ZhuanFaActivity) tapRow(mine, 0);
		js(zf, "setZhuanFaId", "1");
		js(zf, "share", LINK, IMG, "Title1", "Text1");
		share = click(zf, R.id.zhuanfa_help);
		click(share, R.id.share_share_pyq);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, lastShare().scene);
		assertEquals("分享成功，获得转发收入0.30元", toast());
		assertEquals(zf, host.top());

		share = click(zf, R.id.zhuanfa_help);
		assertTrue(click(share, R.id.share_zhuanfahelp) instanceof ZhuanFaHelpActivity);
	}

	// ---- the invite share screen ------------------------------------------------------

	@Test
	public void inviteShareScreenSharesEachChannelByItsConfig() throws Exception {
		Activity share = openInviteShare();
		// The WeChat share uses the invite configs: the invite title, the invite link with its
		// code, and the cached image as thumbnail.
		click(share, R.id.wechat);
		assertEquals("分享成功", toast());
		assertEquals("无敌赚邀请你一起赚钱", lastShare().message.title);
		assertTrue(lastShare().message.mediaObject.webpageUrl.startsWith("https://app.example/shell/invite.php?code=WD"));
		assertNotNull("the cached image is the thumbnail", lastShare().message.thumbData);
		assertEquals(share, host.top());

		click(share, R.id.qq);
		Intent qq = started(share);
		assertEquals("com.tencent.mobileqq", qq.getPackage());
		assertTrue(qq.getStringExtra(Intent.EXTRA_TEXT).contains("领取新人红包"));
		// The QQ share sets the tx share type to 1.
		assertEquals(1, AppConfig.txShareType);

		// qzone has a tip: the copy-link dialog instead of a share
		click(share, R.id.qzone);
		assertEquals("QQ空间分享容易被屏蔽，请复制链接后发表到QQ空间", text(dialog().getWindow().getDecorView(), R.id.dialog_content));
		// Cancel closes the tip dialog and copies nothing; confirm closes it and copies the invite
		// text with the link.
		dialog().findViewById(R.id.cancel).performClick();
		assertNull(dialog());
		click(share, R.id.qzone);
		dialog().findViewById(R.id.confirm).performClick();
		assertNull(dialog());
		String link = clip(share);
		assertTrue(link, link.startsWith("无敌赚，转发文章就能赚钱") && link.contains("https://app.example/shell/invite.php?code=WD"));
		click(share, R.id.copylink);
		assertEquals(link, clip(share));
	}

	@Test
	public void inviteShareWithoutConfigsShowsTheTimeoutToast() {
		signIn();
		// The API points at a missing script before the invite share screen opens, so the screen
		// has no configs.
		AppConfig.apiUrl = "https://app.example/shell/none.php";
		Activity share = click(click(host.top(), R.id.llyaoqing_bg), R.id.invite_button_share);
		for (int id : new int[] { R.id.wechat, R.id.wxfriend, R.id.qq, R.id.qzone, R.id.copylink }) {
			// Clears recorded toasts so the assertion reads only this click's toast.
			org.robolectric.shadows.ShadowToast.reset();
			click(share, id);
			assertEquals("网络超时，建议重新进入当前页面!", toast());
		}
		// No share went out: the last WeChat request is still an auth request.
		assertTrue(WXAPIFactory.lastReq instanceof com.tencent.mm.sdk.modelmsg.SendAuth.Req);
	}

	// ---- forwarding help --------------------------------------------------------------

	@Test
	public void forwardHelpContactsAndQuestions() throws Exception {
		MainActivity main = startApp();
		dismissDialogs();
		ZhuanFaActivity zf = (ZhuanFaActivity) tapRow((ZhuanFaListActivity) click(main, R.id.llkblink2), 0);
		Activity help = click(zf, R.id.help);
		assertEquals("800012345", text(help, R.id.help_content_1));
		assertEquals("345678912", text(help, R.id.help_content_3));
		click(help, R.id.copy_kefu_qq);
		assertEquals("800012345", clip(help));
		click(help, R.id.copy_weixin);
		assertEquals("无敌赚", clip(help));
		click(help, R.id.group_a);
		// group_a opens a chat URI built around the same number that help_content_1 shows.
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345&version=1", started(help).getDataString());
		click(help, R.id.group_b);
		assertTrue(started(help).getDataString().startsWith("mqqapi://card/show_pslcard?"));

		Activity page = click(help, R.id.question3);
		assertTrue(page instanceof WebDetailActivity);
		// question3 maps to index 2 of the detail URL array.
		assertEquals(AppConfig.questionDetailUrls[2], page.getIntent().getStringExtra("url"));
	}

	@Test
	public void forwardHelpWithoutAnswersAndAsLink() {
		AppConfig.apiUrl = "https://app.example/shell/none.php";
		host.launch(ZhuanFaHelpActivity.class, new Intent());
		Activity help = host.settle();
		click(help, R.id.group_a);
		assertEquals("网络繁忙，请稍后重试", toast());
		assertNull(started(help));
		click(help, R.id.group_b);
		assertNull(started(help));
		// islink "1" hides both contact areas.
		help = host.launch(ZhuanFaHelpActivity.class, new Intent().putExtra("islink", "1"));
		assertTrue(!shown(help, R.id.kefu_qq_layout) && !shown(help, R.id.kefu_qqgroup_layout));
	}

	@Test
	public void forwardPageWithoutAddressAsksTheServer() throws Exception {
		signIn();
		Activity page = host.launch(WebDetailActivity.class, new Intent().putExtra("url", AppConfig.questionDetailUrls[0]));
		Object bridge = shadowOf((WebView) page.findViewById(R.id.web_detail)).getJavascriptInterface("handlerJs");
		// rect "1" opens the forward page, which loads zhuanfa.php with a numeric uid query.
		call(bridge, "rect", "1");
		Activity zf = host.settle();
		assertTrue(zf instanceof ZhuanFaActivity);
		String url = shadowOf(web(zf)).getLastLoadedUrl();
		assertTrue(url, url.matches("https://app\\.example/shell/zhuanfa\\.php\\?uid=\\d+"));
	}
}
