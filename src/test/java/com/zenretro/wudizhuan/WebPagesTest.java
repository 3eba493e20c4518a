/*
 * Tests the app's in-app web pages, the exchange screen and APK downloads through the test host
 * and Robolectric shadows. Pages are driven by calling their web view client as a link or load
 * event would, and by invoking the "handlerJs" bridge methods by reflection. Tests then check
 * titles, loaded addresses, visible views and the intents the host records as leaving the app.
 * Some tests remove the network or point the static AppConfig.apiUrl at an unreachable address to
 * reach error states, restoring it for the retry step. The download tests mark external storage as
 * mounted and fetch from app.example themselves to compare bytes.
 */
package com.zenretro.wudizhuan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenretro.wudizhuan.cache.UserCache;
import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.db.ConfigsDBHelper;
import com.zenretro.wudizhuan.view.HelpActivity;
import com.zenretro.wudizhuan.view.MainActivity;
import com.zenretro.wudizhuan.view.WebDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Web pages (WebDetailActivity), the exchange screen and APK downloads. */
public class WebPagesTest extends AppTest {

	private static final String Q1 = AppConfig.questionUrls[0];
	private static final String APK = "https://app.example/download/wudizhuan_1.0.apk";

	private static WebView web(Activity a) {
		View v = a.findViewById(R.id.web_detail);
		// The exchange screen has no web_detail view, so its web view is found under duiba.
		return (WebView) (v != null ? v : a.findViewById(R.id.duiba));
	}

	private static WebViewClient client(Activity a) {
		return shadowOf(web(a)).getWebViewClient();
	}

	private static String loaded(Activity a) {
		return shadowOf(web(a)).getLastLoadedUrl();
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String name(Activity a) {
		return a.getClass().getSimpleName();
	}

	/** The page follows a link. */
	private Activity link(Activity a, String url) {
		// Fails unless the client claims the link; the screen that settle returns may be new or
		// the same one.
		assertTrue(client(a).shouldOverrideUrlLoading(web(a), url));
		return host.settle();
	}

	/** The page calls window.handlerJs.name(args). */
	private Activity js(Activity a, String name, String... args) throws Exception {
		Object bridge = shadowOf(web(a)).getJavascriptInterface("handlerJs");
		// getDeclaredMethods also finds non-public methods. Every method with this name and
		// argument count is invoked, always with String arguments. An unknown name invokes nothing
		// and only settles.
		for (Method m : bridge.getClass().getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				m.invoke(bridge, (Object[]) args);
			}
		}
		return host.settle();
	}

	private Activity close(Activity a) {
		a.finish();
		return host.settle();
	}

	private Activity page(String act, String title) {
		// Always loads the first question page; the act and title extras are added only when they
		// are non-null.
		Intent intent = new Intent().putExtra("url", Q1);
		if (act != null) {
			intent.putExtra("act", act);
		}
		if (title != null) {
			intent.putExtra("title", title);
		}
		host.launch(WebDetailActivity.class, intent);
		return host.settle();
	}

	private Intent outside() {
		// Returns the last intent the host recorded as leaving the app, and throws when none was
		// recorded.
		return host.outside.get(host.outside.size() - 1);
	}

	private static Object field(Object o, String name) throws Exception {
		// Finds only fields declared on the object's own class, not inherited ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	// ---- web pages ------------------------------------------------------------------

	@Test
	public void helpQuestionOpensItsPageAndThePageReachesTheApp() throws Exception {
		signIn();
		Activity page = click(click(host.top(), R.id.llhelp_bg), R.id.question1);
		assertEquals("常见问题", text(page, R.id.web_detail_title));
		assertEquals(Q1, loaded(page));
		// rect "5" opens the invite screen. Closing it returns to the page, whose close control
		// leads back to help.
		assertEquals("YaoQingActivity", name(js(page, "rect", "5")));
		close(host.top());
		assertTrue(click(page, R.id.web_detail_close) instanceof HelpActivity);
	}

	@Test
	public void titleFollowsTheAct() {
		// Each row gives the act, the title extra and the expected title. szkb's title extra is
		// shown as given; no act gives the question-page title.
		String[][] cases = { { "wdmp", null, "我的名片" }, { "tggl", null, "推广攻略" }, { "szkb", "快报", "快报" },
				{ "jinrong", null, "无敌赚" }, { "phb", null, "规则说明" }, { "gonggao", null, "公告" },
				{ "kefu", null, "在线客服" }, { null, null, "常见问题" } };
		for (String[] c : cases) {
			assertEquals(c[0], c[2], text(page(c[0], c[1]), R.id.web_detail_title));
		}
		assertEquals("0", ConfigsDBHelper.getInstance(host.top()).getValue("jdb_show"));
	}

	@Test
	public void errorRetryAndRefreshes() throws Exception {
		signIn();
		Activity page = page(null, null);
		ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		client(page).onPageStarted(web(page), Q1, null);
		host.settle();
		assertTrue(shown(page, R.id.error_wifi));
		assertFalse(shown(page, R.id.web_content) || shown(page, R.id.loading));
		shadowOf(cm).setActiveNetworkInfo(network);
		// needrefresh: each return to the page calls its page_refresh()
		js(page, "needrefresh");
		// Opening and then closing another screen is the return that runs page_refresh().
		close(js(page, "rect", "5"));
		assertEquals("javascript:page_refresh();", loaded(page));
		click(page, R.id.web_detail_retry);
		assertTrue(shown(page, R.id.loading));
		assertEquals(Q1, loaded(page));
		// the page tells it has loaded
		js(page, "exit");
		assertTrue(shown(page, R.id.web_content));
		assertFalse(shown(page, R.id.error_wifi) || shown(page, R.id.loading));
		close(js(page, "rect", "5"));
		assertEquals("javascript:page_refresh();", loaded(page));
		// refresh loads the page's own url again.
		js(page, "refresh");
		assertEquals(Q1, loaded(page));
	}

	@Test
	public void bridgeCallsReachTheirScreensAndEffects() throws Exception {
		MainActivity main = signIn();
		Activity page = page(null, null);
		// Each row gives the bridge method, its argument (null for none), the expected screen, and
		// the extra's name and value. rectphb's "2|x" gives phb_type "2".
		String[][] screens = { { "rect", "1", "ZhuanFaActivity", "act", null }, { "rect", "7", "DuiHuanActivity", "act", null },
				{ "rectphb", "2|x", "PhbActivity", "phb_type", "2" }, { "yaoqing", null, "YaoQingActivity", "selTab", "1" } };
		for (String[] s : screens) {
			Activity opened = s[1] == null ? js(page, s[0]) : js(page, s[0], s[1]);
			assertEquals(s[2] + " " + s[4], name(opened) + " " + opened.getIntent().getStringExtra(s[3]));
			close(opened);
		}
		// The fifth argument becomes wxurl; an empty one is passed on as empty.
		Activity share = js(page, "share", "https://app.example/a", "https://app.example/img/a.png", "T", "C", "https://app.example/w");
		assertEquals("ShareActivity", name(share));
		assertEquals("https://app.example/a|https://app.example/img/a.png|T|C|https://app.example/w",
				String.join("|", share.getIntent().getStringExtra("url"), share.getIntent().getStringExtra("imgurl"),
						share.getIntent().getStringExtra("title"), share.getIntent().getStringExtra("content"),
						share.getIntent().getStringExtra("wxurl")));
		close(share);
		share = js(page, "share", "https://app.example/a", "https://app.example/img/a.png", "T", "C", "");
		assertEquals("", share.getIntent().getStringExtra("wxurl"));
		close(share);
		js(page, "copy", "WD10001");
		assertEquals("WD10001", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE))
				.getPrimaryClip().getItemAt(0).getText().toString());
		js(page, "openweb", "https://app.example/shell/question2.html");
		assertEquals(Intent.ACTION_VIEW, outside().getAction());
		assertEquals("https://app.example/shell/question2.html", outside().getDataString());
		js(page, "open_weixin");
		assertEquals("com.tencent.mm.ui.LauncherUI", outside().getComponent().getClassName());
		// The card image address goes out as the timeline webpage URL, and the page stays on top.
		js(page, "mingpian_share", "https://app.example/img/card.png");
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("https://app.example/img/card.png", req.message.mediaObject.webpageUrl);
		assertSame(page, host.top());
		js(page, "setShareType", "3");
		assertEquals(3, AppConfig.shareType);
		// rect "2" returns to the main screen and sets shareType back to 1.
		assertSame(main, js(page, "rect", "2"));
		assertEquals(1, AppConfig.shareType);
	}

	@Test
	public void followedLinksOpenANewPageUnlessRectTypeIsZero() throws Exception {
		Activity page = page("gonggao", null);
		Activity next = link(page, "https://app.example/shell/question2.html");
		assertNotSame(page, next);
		assertEquals("https://app.example/shell/question2.html", loaded(next));
		assertEquals("公告", text(next, R.id.web_detail_title));
		// an outside address: the page's own end shows it
		Activity out = link(next, "out:https://app.example/shell/question3.html");
		// The out: prefix is dropped, and the address opens in a new page.
		assertEquals("https://app.example/shell/question3.html", loaded(out));
		click(out, R.id.web_detail_retry);
		client(out).onPageFinished(web(out), loaded(out));
		host.settle();
		assertTrue(shown(out, R.id.web_content));
		assertFalse(shown(out, R.id.loading));
		// finish on the outside page returns to the page below it.
		assertSame(next, js(out, "finish"));
		// rectnew "0" makes later links load in the same page instead of a new one.
		js(next, "rectnew", "0");
		assertSame(next, link(next, "https://app.example/shell/question4.html"));
		assertEquals("https://app.example/shell/question4.html", loaded(next));
	}

	@Test
	public void kefuFileChooserHandsThePickedFileBack() throws Exception {
		Activity kefu = page("kefu", null);
		WebChromeClient chrome = shadowOf(web(kefu)).getWebChromeClient();
		List<Uri[]> picked = new ArrayList<>();
		// picked::add is the file callback; each chooser answers it once.
		chrome.onShowFileChooser(web(kefu), picked::add, null);
		host.settle();
		assertEquals(Intent.ACTION_CHOOSER, outside().getAction());
		Intent get = outside().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT + " image/*", get.getAction() + " " + get.getType());
		Uri pic = Uri.parse("content://media/external/images/media/7");
		// Request code 10000 sends the result to the chooser: OK gives the picked URI in an array,
		// and cancel gives null.
		shadowOf(kefu).callOnActivityResult(10000, Activity.RESULT_OK, new Intent().setData(pic));
		chrome.onShowFileChooser(web(kefu), picked::add, null);
		shadowOf(kefu).callOnActivityResult(10000, Activity.RESULT_CANCELED, null);
		assertEquals(2, picked.size());
		assertArrayEquals(new Uri[] { pic }, picked.get(0));
		assertNull(picked.get(1));
	}

	// ---- exchange -------------------------------------------------------------------

	@Test
	public void exchangeFromTheMainScreenShowsTheServersPage() {
		MainActivity main = signIn();
		Activity ex = click(main, R.id.llhbexchage2);
		assertEquals("https://app.example/shell/duihuan.php?uid=" + UserCache.getUser(ex).get("uid"), loaded(ex));
		client(ex).onPageFinished(web(ex), loaded(ex));
		host.settle();
		assertTrue(shown(ex, R.id.webView));
		assertFalse(shown(ex, R.id.layError));
		// The records control opens the detail list with act tixian.
		Activity records = click(ex, R.id.duiba_right_button);
		assertEquals("DetailListActivity tixian", name(records) + " " + records.getIntent().getStringExtra("act"));
		close(records);
		assertSame(main, click(ex, R.id.back));
	}

	@Test
	public void exchangeFromEarningsRetriesWhenTheAddressCannotBeHad() throws Exception {
		signIn();
		Activity earnings = click(host.top(), R.id.llkbFind2);
		String api = AppConfig.apiUrl;
		// With the API unreachable, fetching the exchange address fails, so url stays empty and
		// the error layout shows.
		AppConfig.apiUrl = "https://app.example:9/shell/api.php";
		Activity ex = click(earnings, R.id.button3);
		assertEquals("DuiHuanActivity", name(ex));
		assertTrue(shown(ex, R.id.layError) && shown(ex, R.id.load_content));
		assertFalse(shown(ex, R.id.webView));
		assertEquals("", field(ex, "url"));
		AppConfig.apiUrl = api;
		click(ex, R.id.retry_load);
		assertTrue(loaded(ex).startsWith("https://app.example/shell/duihuan.php?uid="));
		client(ex).onPageFinished(web(ex), loaded(ex));
		host.settle();
		assertTrue(shown(ex, R.id.webView));
		assertFalse(shown(ex, R.id.layError) || shown(ex, R.id.progress));
	}

	@Test
	public void pageLinksMoveThroughTheExchangeScreens() throws Exception {
		MainActivity main = signIn();
		Activity root = click(main, R.id.llhbexchage2);
		String home = loaded(root);
		// dbnewopen opens a new exchange screen whose url has the marker replaced by none.
		Activity b = link(root, home + "&p=2&dbnewopen");
		assertNotSame(root, b);
		assertEquals(home + "&p=2&none", b.getIntent().getStringExtra("url"));
		// back, and the screen below shows the link
		assertSame(root, link(b, home + "&p=3&dbbackrefresh"));
		// dbbackrefresh makes the screen below take the link, with its marker also replaced by
		// none.
		assertEquals(home + "&p=3&none", field(root, "url"));
		Activity c = link(link(root, home + "&p=4&dbnewopen"), home + "&p=5&dbnewopen");
		// dbbackroot goes from two screens deep straight back to the root.
		assertSame(root, link(c, home + "&dbbackroot"));
		// to the root, which shows its first page again
		assertSame(root, link(link(root, home + "&dbnewopen"), home + "&dbbackrootrefresh"));
		assertEquals(home, loaded(root));
		assertSame(root, link(link(root, home + "&dbnewopen"), home + "&dbback"));
		// dbback runs the page's back callback, and only if the page defines one.
		assertEquals("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}", loaded(root));
		assertSame(root, link(root, "https://app.example/shell/question2.html"));
		assertEquals("https://app.example/shell/question2.html", loaded(root));
		link(root, APK);
		// On the exchange screen an APK link goes to an outside viewer, not to the download
		// dialog.
		assertEquals(Intent.ACTION_VIEW + " " + APK, outside().getAction() + " " + outside().getDataString());
		assertSame(main, click(root, R.id.back));
		// a second visit: its root is the root
		root = click(main, R.id.llhbexchage2);
		// The second visit's first screen is its own root, not the earlier one.
		assertSame(root, link(link(root, home + "&dbnewopen"), home + "&dbbackroot"));
	}

	// ---- APK downloads --------------------------------------------------------------

	@Test
	public void apkLinkDownloadsWithProgressAndHandsTheFileToTheInstaller() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		signIn();
		Activity page = click(click(host.top(), R.id.llhelp_bg), R.id.question1);
		// a slash after the name, in the query
		client(page).shouldOverrideUrlLoading(web(page), APK + "?from=/shell/");
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		host.settle();
		// The dialog shows while downloading and is gone once settle has run.
		assertFalse(d.isShowing());
		assertTrue(text(d.getWindow().getDecorView(), R.id.progress_text).matches("正在下载:[1-9][0-9]*%"));
		Intent install = outside();
		assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", install.getAction() + " " + install.getType());
		File file = new File(install.getData().getPath());
		// The file name comes from the path, even though the query also holds a slash.
		assertEquals("wudizhuan_1.0.apk", file.getName());
		assertArrayEquals(new URL(APK).openStream().readAllBytes(), Files.readAllBytes(file.toPath()));
		assertSame(page, host.top());
	}

	@Test
	public void cancelStopsTheDownloadBeforeTheInstaller() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity page = page(null, null);
		// a slow server: it answers only after the cancel
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("app.example"))) {
			client(page).shouldOverrideUrlLoading(web(page), "http://app.example:" + server.getLocalPort() + "/big.apk");
			Dialog d = ShadowDialog.getLatestDialog();
			// Cancel is clicked before the server accepts, so no byte has arrived yet.
			d.findViewById(R.id.cancle_btn).performClick();
			assertFalse(d.isShowing());
			try (Socket s = server.accept()) {
				OutputStream out = s.getOutputStream();
				out.write("HTTP/1.0 200 OK\r\nContent-Length: 4096\r\n\r\n".getBytes());
				out.write(new byte[4096]);
				host.settle();
			}
		}
		assertTrue(host.outside.isEmpty());
		// File.length() is 0 for a missing file, so this holds whether the download wrote part of
		// the file or nothing.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "big.apk").length() < 4096);
	}
}
