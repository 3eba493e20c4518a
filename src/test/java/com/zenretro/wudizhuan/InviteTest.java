/*
 * Walks the invite screen signed out and signed in, then builds a chain of three users on one
 * phone, A inviting B and B inviting C, to check counts, friend details and rewards. New users
 * come from clearing the stored user and restarting through AppTest.newProcess; helpers read grid
 * rows by data index past the header child and check tab state by visibility and indicator colour.
 */
package com.zenretro.wudizhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenretro.wudizhuan.cache.UserCache;
import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.host.Host;
import com.zenretro.wudizhuan.view.DetailListActivity;
import com.zenretro.wudizhuan.view.DoShareActivity;
import com.zenretro.wudizhuan.view.FUserActivity;
import com.zenretro.wudizhuan.view.GridViewBaseActivity;
import com.zenretro.wudizhuan.view.MainActivity;
import com.zenretro.wudizhuan.view.YaoQingActivity;
import com.zenretro.wudizhuan.view.YaoQingDetailActivity;
import com.zenretro.wudizhuan.view.YaoQingJiangLiActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class InviteTest extends AppTest {

	@Test
	public void inviteScreenTabsCopyAndButtons() {
		MainActivity main = startApp();
		dismissDialogs();
		// signed out: the server refuses the share configs, so the link can't be copied
		Activity y = click(main, R.id.llyaoqing_bg);
		assertEquals("请先登录", toast());
		// Signed out, the invite entry still opens on tab 2.
		assertTab(y, 2);
		click(y, R.id.invite_link);
		// With no share configs the link tap gives the timeout toast instead of copying.
		assertEquals("网络超时，建议重新进入当前页面!", toast());
		click(y, R.id.web_detail_close);

		login(main);
		dismissDialogs();
		HashMap<String, Object> user = UserCache.getUser(main);
		String code = String.valueOf(user.get("invite_code"));
		y = click(main, R.id.llhome_bg);
		assertTrue(y instanceof YaoQingActivity);
		assertTab(y, 1);
		assertEquals(code, text(y, R.id.invite_code));
		assertEquals(code, text(y, R.id.tv_yaoqingma));
		// The points shown are the user's fc_jifenbao as the cache holds it.
		assertEquals(user.get("fc_jifenbao"), text(y, R.id.invite_points_1));
		click(y, R.id.invite_code);
		assertEquals(code, clip());
		click(y, R.id.invite_link);
		assertEquals("https://app.example/shell/invite.php?code=" + code, clip());
		for (int id : new int[] { R.id.invite_button_share, R.id.invite_button_share_2 }) {
			// Each share button opens a screen whose share_close returns to the invite screen;
			// last confirms that screen was DoShareActivity.
			assertSame(y, click(click(y, id), R.id.share_close));
			assertEquals(DoShareActivity.class.getSimpleName(), last());
		}
		click(y, R.id.invite_show_list_3);
		assertTab(y, 2);
		click(y, R.id.invite_show_list_2);
		assertTab(y, 1);
		click(y, R.id.invite_show_list_3);
		assertEquals("fencheng", opened(y, R.id.invite_query, DetailListActivity.class).getStringExtra("act"));
		String api = AppConfig.apiUrl;
		AppConfig.apiUrl = "https://app.example/shell/none.php"; // the server answers 404
		Activity list = click(y, R.id.invite_points_2);
		// invite_points_2 opens the level 1 list; with the server answering 404 it shows retry,
		// not the empty view.
		assertEquals("1", list.getIntent().getStringExtra("level"));
		assertEquals(View.VISIBLE, list.findViewById(R.id.web_detail_retry).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.invite_detail_empty).getVisibility());
		AppConfig.apiUrl = api;
		click(list, R.id.web_detail_retry);
		assertEquals(View.VISIBLE, list.findViewById(R.id.invite_detail_empty).getVisibility()); // no friends yet
		assertSame(y, click(list, R.id.web_detail_close));
		// invite_level_1_list opens level 2, not 1.
		assertEquals("2", opened(y, R.id.invite_level_1_list, YaoQingDetailActivity.class).getStringExtra("level"));
		assertSame(main, click(y, R.id.web_detail_close));
		// Having seen the invite screen, the main screen hides the unshen_1 dot.
		assertEquals(View.GONE, main.findViewById(R.id.unshen_1).getVisibility());
	}

	/** A invites B, B invites C; A sees both by level, B's contact, and the rewards of both. */
	@Test
	public void inviteesByLevelAndRewards() throws Exception {
		HashMap<String, Object> a = UserCache.getUser(signIn());
		// B joins with A's code; B then saves QQ 12345678 in settings before C joins with B's
		// code.
		MainActivity main = newUser(a.get("invite_code"));
		HashMap<String, Object> b = UserCache.getUser(main);
		Activity e = click(click(main, R.id.llsetting_bg), R.id.qq_item);
		((EditText) e.findViewById(R.id.edittext)).setText("12345678");
		click(e, R.id.save);
		main = newUser(b.get("invite_code"));
		HashMap<String, Object> c = UserCache.getUser(main);

		UserCache.setUser(main, a); // A's phone, as A left it before the two joined
		Activity y = click(main, R.id.llyaoqing_bg);
		// From A's view: one friend counted at each level.
		assertEquals("1", text(y, R.id.yaoqing_count_1));
		assertEquals("1", text(y, R.id.yaoqing_count_2));
		GridViewBaseActivity list = (GridViewBaseActivity) click(y, R.id.invite_points_2);
		assertEquals(1, list.dataList.size());
		assertEquals("微信用户...", row(list, 0).get(0));
		Activity f = tapRow(list, 0);
		assertTrue(f instanceof FUserActivity);
		// B's detail: title, name, earnings 1.50, profit 0.00 and offline_value 1.
		assertEquals(Arrays.asList("好友详情", b.get("username"), "1.50", "0.00", "1"),
				Arrays.asList(text(f, R.id.text_con), text(f, R.id.user_name), text(f, R.id.earn_value),
						text(f, R.id.profit_value), text(f, R.id.offline_value)));
		click(f, R.id.qq);
		// The QQ tap starts a chat intent carrying B's saved number.
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345678&version=1",
				Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		click(f, R.id.weixin_contact_con);
		// B set no WeChat id, so a toast says so instead.
		assertEquals("您的好友尚未填写微信", toast());
		assertSame(list, click(f, R.id.back));

		GridViewBaseActivity rewards = (GridViewBaseActivity) click(list, R.id.invite_show_list_3);
		assertTrue(rewards instanceof YaoQingJiangLiActivity);
		// Newest first: C's second-level reward 0.20 above B's first-level 0.50; drop removes each
		// row's second text before comparing.
		assertEquals(Arrays.asList("我", "二级好友" + c.get("username") + "填写邀请码", "+0.20元", "已到账"), drop(row(rewards, 0), 1));
		assertEquals(Arrays.asList("我", "一级好友" + b.get("username") + "填写邀请码", "+0.50元", "已到账"), drop(row(rewards, 1), 1));
		for (int i = 0; i < 2; i++) {
			assertNotNull(((ImageView) rowView(rewards, i).findViewById(R.id.user_head_img)).getDrawable());
		}
		list = (GridViewBaseActivity) click(rewards, R.id.detail);
		assertEquals("1", list.getIntent().getStringExtra("level"));
		assertSame(y, click(list, R.id.web_detail_close));

		// The invite_level_1_list button lists C, whose detail has no QQ.
		list = (GridViewBaseActivity) click(y, R.id.invite_level_1_list);
		assertEquals(1, list.dataList.size());
		assertEquals(c.get("uid"), list.dataList.get(0).get("uid"));
		f = tapRow(list, 0);
		assertEquals(c.get("username"), text(f, R.id.user_name));
		click(f, R.id.qq);
		assertEquals("您的好友尚未填写QQ", toast());
	}

	/** Another person on this phone: the app starts anew without the stored user, and the new user enters code. */
	private MainActivity newUser(Object code) throws Exception {
		// An empty map as the stored user, then newProcess resets the statics, so startApp comes
		// up signed out.
		UserCache.setUser(RuntimeEnvironment.getApplication(), new HashMap<String, Object>());
		newProcess();
		MainActivity main = startApp();
		dismissDialogs();
		// The new user's sign-in leaves the invite-code dialog up; the code goes in and OK redeems
		// it.
		Dialog d = login(main);
		((EditText) d.findViewById(R.id.et_1)).setText(String.valueOf(code));
		d.findViewById(R.id.dialog_ok).performClick();
		host.settle();
		dismissDialogs();
		return main;
	}

	/** Signs a new user in from the main screen; returns the new user's invite-code dialog. */
	private Dialog login(MainActivity main) {
		click(main, R.id.llhome_bg);
		click(host.top(), R.id.auth_wechat_login);
		return dialog();
	}

	private void assertTab(Activity y, int tab) {
		int sel = y.getResources().getColor(R.color.invite_bottom_isel_text);
		boolean one = tab == 1;
		// Tab 1 expects content 2 and 3 shown, 1 and 4 hidden, and indicator 1 in the selected
		// colour while indicator 2 is not; tab 2 flips all six.
		assertEquals(Arrays.asList(one, one, !one, !one, one, !one), Arrays.asList(
				y.findViewById(R.id.invite_tab_content_2).getVisibility() == View.VISIBLE,
				y.findViewById(R.id.invite_tab_content_3).getVisibility() == View.VISIBLE,
				y.findViewById(R.id.invite_tab_content_1).getVisibility() == View.VISIBLE,
				y.findViewById(R.id.invite_tab_content_4).getVisibility() == View.VISIBLE,
				((TextView) y.findViewById(R.id.invite_indicator_tab_1)).getCurrentTextColor() == sel,
				((TextView) y.findViewById(R.id.invite_indicator_tab_2)).getCurrentTextColor() == sel));
	}

	/** Taps the button, checks the screen it opened and closes it again; returns that screen's intent. */
	private android.content.Intent opened(Activity from, int id, Class<?> cls) {
		Activity a = click(from, id);
		assertEquals(cls, a.getClass());
		a.finish();
		// Finishing must hand the top back to the opener, which settle returns.
		assertSame(from, host.settle());
		return a.getIntent();
	}

	private String last() {
		return host.opened.get(host.opened.size() - 1);
	}

	private static String clip() {
		return String.valueOf(((ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
	}

	static View rowView(GridViewBaseActivity g, int row) {
		// The +1 skips the header child and the first visible position maps a data row to a child:
		// row 0 at the top is child 1, and after scrolling by 3 row 4 is child 2.
		return g.gridView.getChildAt(row + 1 - g.gridView.getFirstVisiblePosition());
	}

	static List<String> row(GridViewBaseActivity g, int row) {
		return Host.texts(rowView(g, row));
	}

	Activity tapRow(GridViewBaseActivity g, int row) {
		// The click position is row + 1 because the header takes position 0.
		g.gridView.performItemClick(rowView(g, row), row + 1, 0);
		return host.settle();
	}

	private static List<String> drop(List<String> list, int index) {
		// Removes in place and returns the same list.
		list.remove(index);
		return list;
	}
}
