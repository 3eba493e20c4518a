/*
 * Covers the launcher, WeChat sign-in, the new user's invite-code step, how the main screen
 * refreshes its user, its entries, updates and the back-key exit. Releases are published through
 * the stub.version system property as a pipe-separated line and cleared after each test; earnings
 * happen through bare ApiClient calls that the main screen shows only after a reload. Dialogs are
 * found by the text they hold, and restarts go through newProcess so each start sees fresh
 * statics.
 */
package com.zenretro.wudizhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenretro.wudizhuan.cache.DataCache;
import com.zenretro.wudizhuan.cache.ImageFileCache;
import com.zenretro.wudizhuan.cache.UserCache;
import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.host.Host;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.view.*;
import com.zenretro.wudizhuan.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/** The start, the sign-in and the main screen. */
public class MainScreenTest extends AppTest {

	private static final String APK = "https://app.example/download/wudizhuan_1.1.apk";
	private static final String FIRST = "转发文章给好友阅读，每次阅读都有收入";

	@After
	public void unpublish() {
		System.clearProperty("stub.version");
	}

	/** Publishes a release on the stub server: its code, forced, auto-install and welcome text. */
	private static void publish(int code, String forced, String auto, String welcome) {
		// Fields by index: 0 and 2 are 1.1, 1 the code, 3 the notes, 4 the welcome, 5 forced, 6
		// and 7 the APK link, 8 auto-install. VersionCheckTask2 compares field 1 with the
		// installed code and passes 3, 6, 7, 5 and 8 to UpdateActivity.show.
		System.setProperty("stub.version", "1.1|" + code + "|1.1|<p>新版本说明</p>|" + welcome + "|" + forced + "|" + APK + "|"
				+ APK + "|" + auto);
	}

	/** The latest showing dialog that holds the text. */
	private static Dialog showing(String text) {
		// Keeps the last match, so the newest dialog holding the text wins; null if none is
		// showing.
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && Host.texts(d.getWindow().getDecorView()).contains(text)) {
				found = d;
			}
		}
		return found;
	}

	private Activity tap(Dialog d, int id) {
		d.findViewById(id).performClick();
		return host.settle();
	}

	private Activity back(Activity a) {
		// Only the key-down event is sent; the exit test counts each such press.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return host.settle();
	}

	private Activity close(Activity a) {
		a.finish();
		return host.settle();
	}

	private Intent lastOutside() {
		// Intents the app sent outside itself, as the host records them; the last is the one just
		// fired.
		return host.outside.get(host.outside.size() - 1);
	}

	/** Starts the app and signs a new user in from the main screen; the invite dialog stays up. */
	private MainActivity signInKeepDialog() {
		MainActivity main = startApp();
		// The extra settle lets dialogs opened after the main screen appears show up before they
		// are dismissed.
		host.settle();
		dismissDialogs();
		click(main, R.id.llhome_bg);
		click(host.top(), R.id.auth_wechat_login);
		return main;
	}

	/** The same phone, the app started anew after its user was dropped: a next new user signs in. */
	private MainActivity nextUser(Activity a) throws Exception {
		dismissDialogs();
		// Clears the stored user before newProcess, so the next start signs in afresh as another
		// user.
		UserCache.setUser(a, new HashMap<String, Object>());
		newProcess();
		return signInKeepDialog();
	}

	/** A change on the server meanwhile: the signed-in user is paid for a share of article zfId. */
	private void earn(Activity a, String zfId) {
		Map<String, String> p = RequestParams.buildShareParams(a, "zhuanfa_get_result");
		p.put("zf_id", zfId);
		// A share of an article pays on the server at once; the main screen's balance moves only
		// at its next reload.
		p.put("share_type", "wechat");
		ApiClient c = new ApiClient();
		c.init(a, p);
		c.request(false);
		host.settle();
	}

	private static String balance(Activity main) {
		return text(main, R.id.txtIntegration);
	}

	// ---- first start -------------------------------------------------------------------

	@Test
	public void firstStartShowsGuideAndFirstDialogOnceLaterStartsTheCachedSplash() throws Exception {
		StartActivity start = host.launch(StartActivity.class, new Intent());
		host.settle();
		// First install: the guide shows and the splash stays hidden.
		assertEquals(View.VISIBLE, start.findViewById(R.id.start_guide).getVisibility());
		assertEquals(View.GONE, start.findViewById(R.id.start_splash).getVisibility());
		// 3500 ms covers StartActivity's 3000 ms delay before the main screen.
		assertTrue(host.settle(3500) instanceof MainActivity);
		host.settle();
		// The first-use dialog appears here once; the second start below must not show it.
		Dialog first = showing(FIRST);
		tap(first, R.id.dialog_ok);
		assertFalse(first.isShowing());

		File dir = new File(ImageFileCache.getCacheDir());
		dir.mkdirs();
		// A 30 by 20 PNG named start in the image cache directory is the file showSplash decodes.
		try (FileOutputStream out = new FileOutputStream(new File(dir, "start"))) {
			Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		newProcess();
		start = host.launch(StartActivity.class, new Intent());
		host.settle();
		assertEquals(View.GONE, start.findViewById(R.id.start_guide).getVisibility());
		ImageView splash = start.findViewById(R.id.start_splash);
		assertEquals(View.VISIBLE, splash.getVisibility());
		// Width 30 proves the splash holds the cached bitmap, not the layout's picture.
		assertEquals(30, ((BitmapDrawable) splash.getDrawable()).getBitmap().getWidth());
		assertTrue(host.settle(3500) instanceof MainActivity);
		host.settle();
		assertNull(showing(FIRST));
	}

	// ---- sign-in with WeChat -----------------------------------------------------------

	@Test
	public void signInWithWeChatShowsTheUser() {
		MainActivity main = signInKeepDialog();
		assertEquals("登陆成功，开始赚钱吧~", toast());
		// host.opened lists activities in start order.
		assertEquals(Arrays.asList("StartActivity", "MainActivity", "WXLoginActivity", "WXEntryActivity"), host.opened);
		assertSame(main, host.top());
		// The WeChat auth request's state carries the wudizhuan_ prefix.
		assertTrue(((SendAuth.Req) WXAPIFactory.lastReq).state.startsWith("wudizhuan_"));
		assertEquals("ID:" + UserCache.getUser(main).get("uid"), text(main, R.id.userId));
		// A new user starts at zero everywhere.
		assertEquals("0.00", balance(main));
		assertEquals("今天转发0.00元", text(main, R.id.forwardTips));
		assertEquals("今天分成0.00元", text(main, R.id.reshareTips));
		assertEquals(View.GONE, main.findViewById(R.id.promptImg).getVisibility());
		// WXLoginActivity's RESULT_OK reached the main screen: the new user's invite step
		assertNotNull(showing("填写邀请码"));
	}

	@Test
	public void cancelledDeniedOrRefusedSignInLeavesNobodySignedIn() {
		MainActivity main = startApp();
		dismissDialogs();
		Activity login = click(main, R.id.llhome_bg);
		String[] toasts = { "授权已取消", "授权被拒绝" };
		int[] codes = { BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED };
		for (int i = 0; i < codes.length; i++) {
			// nextErrCode makes the next WeChat auth reply fail with that code; each failure
			// toasts and leaves the login screen on top with no progress dialog.
			WXAPIFactory.nextErrCode = codes[i];
			click(login, R.id.auth_wechat_login);
			assertEquals(toasts[i], toast());
			assertSame(login, host.top());
			assertNull(showing("正在登录"));
		}
		// WeChat hands over a code that its sign-in service refuses
		host.launch(WXEntryActivity.class, new Intent().putExtra("wxstandin_type", "auth")
				.putExtra("wxstandin_state", AppConfig.wxState).putExtra("wxstandin_code", "code_refused"));
		host.settle();
		assertEquals("授权失败", toast());
		assertSame(login, host.top());
		// The refused code leaves the stored user empty.
		assertTrue(UserCache.getUser(main).isEmpty());

		// auth_channel_login closes the login screen with nobody signed in; the main screen still
		// shows its sign-in prompt.
		click(login, R.id.auth_channel_login);
		assertSame(main, host.top());
		assertEquals("点击登录", text(main, R.id.userId));
		login = click(main, R.id.llhome_bg);
		assertTrue(login instanceof WXLoginActivity);
		assertFalse(login.isFinishing());
		assertTrue(click(login, R.id.shouji_help) instanceof HelpActivity);
	}

	// ---- the new user's invite code ---------------------------------------------------

	@Test
	public void newUsersRedeemWithOrWithoutAnInviteCode() throws Exception {
		MainActivity main = signInKeepDialog();
		Dialog input = showing("填写邀请码");
		assertEquals("", ((EditText) input.findViewById(R.id.et_1)).getText().toString());
		// OK with an empty code is refused and the dialog stays.
		tap(input, R.id.dialog_ok);
		assertEquals("请输入邀请码", toast());
		assertTrue(input.isShowing());
		tap(input, R.id.dialog_skip); // redeems without a code
		assertFalse(input.isShowing());
		assertNull(showing("请稍候..."));
		// Skipping still redeems: 0.50 for a new user without a code.
		assertEquals("0.50", balance(main));
		// After redeeming a choice dialog follows; its close button returns to the main screen.
		assertSame(main, tap(showing("请选择"), R.id.dialog_close));
		assertNull(showing("请选择"));
		back(click(main, R.id.llyaoqing_bg)); // the invite screen seen: no red dot while nothing is new
		assertEquals(View.GONE, main.findViewById(R.id.unshen_1).getVisibility());
		HashMap<String, Object> a = UserCache.getUser(main);

		main = nextUser(main);
		input = showing("填写邀请码");
		EditText code = input.findViewById(R.id.et_1);
		code.setText("WD0");
		tap(input, R.id.dialog_ok);
		// An unknown code is refused by the server and the dialog stays for another try.
		assertEquals("邀请码不存在，请检查后重试", toast());
		assertTrue(input.isShowing());
		code.setText(String.valueOf(a.get("invite_code")));
		tap(input, R.id.dialog_ok);
		assertFalse(input.isShowing());
		// With A's code the new user gets 1.00, against 0.50 without one.
		assertEquals("1.00", balance(main));
		assertTrue(tap(showing("请选择"), R.id.dialog_hongbao) instanceof ChaiHongBaoResultActivity);
		close(host.top());
		String codeB = String.valueOf(UserCache.getUser(main).get("invite_code"));

		main = nextUser(main);
		input = showing("填写邀请码");
		((EditText) input.findViewById(R.id.et_1)).setText(codeB);
		tap(input, R.id.dialog_ok);
		assertTrue(tap(showing("请选择"), R.id.dialog_zhuanfa) instanceof ZhuanFaListActivity);

		// the first user again: redeemed, so no invite step; the new friend shows as the red dot
		dismissDialogs();
		UserCache.setUser(main, a);
		newProcess();
		main = startApp();
		host.settle();
		assertNull(showing("填写邀请码"));
		// A's 0.50, plus 0.50 for B as first-level friend, plus 0.20 for C as second-level friend:
		// 1.20.
		assertEquals("1.20", balance(main));
		// The new friends light the unshen_1 dot.
		assertEquals(View.VISIBLE, main.findViewById(R.id.unshen_1).getVisibility());
	}

	// ---- the main screen keeps itself current -----------------------------------------

	@Test
	public void mainScreenReloadsAfterResultsTimerAndNetwork() throws Exception {
		MainActivity main = signIn();
		host.settle();
		assertEquals("无敌赚新版本上线啦，转发收入更稳定", text(main, R.id.kuaibao_text));
		// Category rows as ZhuanFaCateTask joins them.
		assertTrue(text(main, R.id.zhuanfa_cate).startsWith("推荐 4篇  生活 3篇"));
		assertEquals("345678912", text(main, R.id.tvQqGroup));
		earn(main, "1");
		// The earning is on the server but not yet on screen.
		assertEquals("0.00", balance(main));
		assertSame(main, back(click(main, R.id.llgonggao_bg))); // result 1
		// Returning from the notice screen reloads the user: 0.30 from article 1.
		assertEquals("0.30", balance(main));
		assertEquals("今天转发0.30元", text(main, R.id.forwardTips));
		earn(main, "3");
		assertSame(main, back(click(main, R.id.llsetting_bg))); // result 2
		// The settings screen's return reloads too: article 3 adds 0.25.
		assertEquals("0.55", balance(main));

		earn(main, "4");
		// UserInfoTimerTask is package-private in the view package, so reflection builds and runs
		// one directly.
		Constructor<?> timerTask = Class.forName("com.zenretro.wudizhuan.view.UserInfoTimerTask")
				.getDeclaredConstructor(MainActivity.class);
		timerTask.setAccessible(true);
		((TimerTask) timerTask.newInstance(main)).run(); // as the five-minute timer does
		host.settle();
		// The timer's reload adds article 4's 0.20, since the cached user is not empty.
		assertEquals("0.75", balance(main));

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo on = cm.getActiveNetworkInfo();
		// Dropping the active network and broadcasting the change gives the offline toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.settle();
		assertEquals("网络不可用，请检查网络设置", toast());
		earn(main, "5");
		shadowOf(cm).setActiveNetworkInfo(on);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.settle();
		// Coming back online reloads: article 5's 0.25 brings 1.00.
		assertEquals("1.00", balance(main));

		// started again signed in: the share configs come, and the version reply brings the invite step
		dismissDialogs();
		newProcess();
		main = startApp();
		host.settle();
		// The wechat share config's link ends with the signed-in user's invite code.
		assertTrue(String.valueOf(DataCache.getShareConfigs().get("wechat").get("url"))
				.endsWith(String.valueOf(UserCache.getUser(main).get("invite_code"))));
		assertNotNull(showing("填写邀请码"));
	}

	@Test
	public void filePathReportStopsItsTimer() throws Exception {
		MainActivity main = startApp();
		host.settle();
		Field f = MainActivity.class.getDeclaredField("loginTimer");
		f.setAccessible(true);
		// java.util.Timer throws IllegalStateException when scheduling on a cancelled timer, so
		// the failed schedule shows the reply stopped loginTimer.
		try {
			((Timer) f.get(main)).schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 60000);
			fail("the reply of code 1 did not stop the timer");
		} catch (IllegalStateException stopped) {
		}
		File dir = new File(ImageFileCache.getCacheDir());
		// listFiles gives false for a missing path, comma-joined names for a directory and true
		// for a file.
		assertEquals("false", main.listFiles(dir.getPath()));
		dir.mkdirs();
		new File(dir, "a").createNewFile();
		assertEquals("a", main.listFiles(dir.getPath()));
		new File(dir, "b").createNewFile();
		String[] names = main.listFiles(dir.getPath()).split(",");
		// Listing order is not fixed, so the names are sorted before comparing.
		Arrays.sort(names);
		assertEquals("[a, b]", Arrays.toString(names));
		assertEquals("true", main.listFiles(new File(dir, "a").getPath()));

		// a timer still running when the screen goes is stopped with it
		Timer running = new Timer();
		// A fresh timer swapped into loginTimer must be cancelled by finishing the main screen.
		f.set(main, running);
		main.finish();
		host.settle();
		try {
			running.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 60000);
			fail("the closed main screen left its timer running");
		} catch (IllegalStateException stopped) {
		}
	}

	// ---- the entries ------------------------------------------------------------------

	@Test
	public void entriesOpenTheirScreens() {
		MainActivity main = signIn();
		host.settle();
		// the red packet: its result reaches the main screen when the result screen above it closes
		Activity hongbao = click(main, R.id.llRedPacketPh);
		assertTrue(hongbao instanceof ChaiHongBaoActivity);
		assertTrue(click(hongbao, R.id.button1) instanceof ChaiHongBaoResultActivity);
		assertSame(main, close(host.top()));
		assertFalse("0.00".equals(balance(main)));
		// Each row: the entry's id, the screen it opens and, for some, an intent extra key and its
		// expected value.
		Object[][] entries = { { R.id.llexchange2, DetailListActivity.class, "act", "tixian" },
				{ R.id.llkbFind2, DetailActivity.class }, { R.id.botton_add, DetailListActivity.class, "act", "day_zhuanfa" },
				{ R.id.llhelp_bg, HelpActivity.class }, { R.id.llphb_bg, PhbActivity.class },
				{ R.id.llhbexchage2, DuiHuanActivity.class },
				{ R.id.llkblink2, ZhuanFaListActivity.class }, { R.id.llhome_bg, YaoQingActivity.class, "selTab", "1" },
				{ R.id.llyaoqing_bg, YaoQingActivity.class, "selTab", "2" }, { R.id.llgonggao_bg, NoticeActivity.class },
				{ R.id.llsetting_bg, SettingActivity.class } };
		for (Object[] e : entries) {
			Activity a = click(main, (Integer) e[0]);
			assertEquals(e[1], a.getClass());
			if (e.length > 2) {
				assertEquals(e[3], a.getIntent().getStringExtra((String) e[2]));
			}
			// Finishing each opened screen returns to the main screen before the next entry.
			assertSame(main, close(a));
		}
		// the QQ group row: join by the group's link, copy its number
		click(main, R.id.qq_link);
		assertTrue(lastOutside().getDataString().startsWith("mqqapi://card/show_pslcard?"));
		// The QQ group link carries the group number shown on the main screen.
		assertTrue(lastOutside().getDataString().contains("uin=345678912"));
		click(main, R.id.qq_link_copy);
		ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("345678912", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	// ---- updates ----------------------------------------------------------------------

	@Test
	public void newerVersionDownloadsAndGoesToTheInstaller() throws Exception {
		// The download is tested with external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		publish(2, "0", "0", "");
		startApp();
		host.settle();
		Dialog update = showing("发现新版本");
		assertTrue(Host.texts(update.getWindow().getDecorView()).contains("新版本说明"));
		// With an update showing, the first-use dialog is not shown.
		assertNull(showing(FIRST));
		tap(update, R.id.update_install);
		Intent install = lastOutside();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
		// The downloaded file starts with PK, the ZIP signature an APK carries.
		assertEquals("PK", new String(apk, 0, 2, "ISO-8859-1"));
		Dialog progress = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Picks the last shown dialog holding update_progress, whether or not it still shows.
			progress = d.findViewById(R.id.update_progress) != null ? d : progress;
		}
		assertTrue(text(progress.getWindow().getDecorView(), R.id.update_progress).matches("正在下载:\\d+%"));
		assertFalse(progress.isShowing());
		// After handing over to the installer the app kills its own process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void updateDialogFollowsTheRelease() throws Exception {
		// Code 0 is not above the installed code, so no update dialog; an empty welcome keeps
		// embedwel1 hidden.
		publish(0, "0", "0", ""); // older, no welcome text
		MainActivity main = startApp();
		host.settle();
		assertNull(showing("发现新版本"));
		assertEquals(View.GONE, main.findViewById(R.id.embedwel1).getVisibility());

		dismissDialogs();
		publish(2, "1", "1", "欢迎回来"); // forced, auto-install: "open" hands the link to the browser
		newProcess();
		main = startApp();
		host.settle();
		Dialog update = showing("发现新版本");
		// Forced hides update_ignore; the welcome text shows on the main screen in embedwel1.
		assertEquals(View.GONE, update.findViewById(R.id.update_ignore).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.embedwel1).getVisibility());
		assertEquals("欢迎回来", text(main, R.id.str1));
		tap(update, R.id.update_open);
		assertEquals(Intent.ACTION_VIEW, lastOutside().getAction());
		// update_open hands the APK link to an outside ACTION_VIEW intent.
		assertEquals(APK, lastOutside().getDataString());

		dismissDialogs();
		System.clearProperty("stub.version"); // the same version: nothing; a newer one seen on another screen's resume
		newProcess();
		main = startApp();
		host.settle();
		assertNull(showing("发现新版本"));
		publish(2, "0", "0", "");
		assertTrue(click(main, R.id.llhelp_bg) instanceof HelpActivity);
		update = showing("发现新版本");
		assertEquals(View.VISIBLE, update.findViewById(R.id.update_ignore).getVisibility());
		tap(update, R.id.update_ignore);
		assertFalse(update.isShowing());
	}

	// ---- leaving ----------------------------------------------------------------------

	@Test
	public void secondBackWithinTwoSecondsClosesEveryActivity() throws Exception {
		MainActivity main = startApp();
		dismissDialogs();
		back(main);
		// The first back press only shows the exit tip.
		assertEquals(main.getString(R.string.exit_tip), toast());
		Thread.sleep(2100); // BaseActivity times the presses by the wall clock
		int shown = ShadowToast.shownToastCount();
		back(main);
		// A press after the window counts as a first press again: one more toast, still open.
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
		// The press within the window finishes every activity in the host stack and kills the
		// process.
		assertTrue(host.stack.isEmpty());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
