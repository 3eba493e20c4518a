/*
 * Drives the app from its main screen into the ranking and notice screens and checks what they
 * show. The ranking test first points AppConfig.apiUrl at an address with no API to reach the
 * empty state, then restores it and reloads, so the list fills from the real server. The notice
 * test compares the list signed out and signed in, then opens a notice to see its unread mark go.
 * Private helpers read the screens: login signs in through WeChat, date formats a row's time,
 * rankRow finds the user's row, assertTabs checks the highlighted tab and visibility collects view
 * states.
 */
package com.zenretro.wudizhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenretro.wudizhuan.cache.UserCache;
import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.host.Host;
import com.zenretro.wudizhuan.view.GridViewBaseActivity;
import com.zenretro.wudizhuan.view.MainActivity;
import com.zenretro.wudizhuan.view.PhbActivity;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class RankNoticeTest extends AppTest {

	@Test
	public void rankingTabsShowTheServersRanking() {
		MainActivity main = startApp();
		dismissDialogs();
		login(main);
		dialog().findViewById(R.id.dialog_skip).performClick(); // the new user's packet: today's income
		// Lets the skip take effect before the remaining dialogs are dismissed.
		host.settle();
		dismissDialogs();
		String name = String.valueOf(UserCache.getUser(main).get("username"));

		String api = AppConfig.apiUrl;
		AppConfig.apiUrl = "https://app.example/shell/none.php"; // the server answers 404
		PhbActivity day = (PhbActivity) click(main, R.id.llphb_bg);
		// In id order, the list is hidden while the empty view and the keyword layout are shown.
		assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.VISIBLE), visibility(day, R.id.listView, R.id.empty, R.id.keyword_layout));
		// The address is restored before reloading, so the reload button is the only thing that
		// recovers the list.
		AppConfig.apiUrl = api;
		click(day, R.id.reload);
		assertEquals(Arrays.asList(View.VISIBLE, View.GONE), visibility(day, R.id.listView, R.id.empty));
		List<String> row = rankRow(day, name);
		assertEquals("今日收入0.50元", row.get(1));
		// The rank must be a positive integer with no leading zero: "7" and "12" match, "0" and
		// "07" do not.
		assertTrue(row.get(2).matches("[1-9][0-9]*"));
		assertTabs(day, true);

		PhbActivity total = (PhbActivity) click(day, R.id.tab_total);
		// Switching tabs starts a new PhbActivity and destroys the day one, so each tab is its own
		// activity.
		assertTrue(total != day && day.isDestroyed());
		assertEquals("累计收入0.50元", rankRow(total, name).get(1));
		assertTabs(total, false);
		// top_back returns to the same MainActivity instance, not a new one.
		assertSame(main, click(total, R.id.top_back));
	}

	@Test
	public void noticesMarkUnreadUntilViewed() throws Exception {
		MainActivity main = startApp();
		dismissDialogs();
		GridViewBaseActivity n = (GridViewBaseActivity) click(main, R.id.llgonggao_bg);
		// signed out: no unread marks; long titles cut to 11 characters
		assertEquals(Arrays.asList("无敌赚新版本上线啦，转...", date(n, 0)), InviteTest.row(n, 0));
		assertEquals(Arrays.asList("关于提现到账时间的说明", date(n, 1)), InviteTest.row(n, 1));
		// The bottom divider shows under the first row and is hidden under the last one.
		int last = n.dataList.size() - 1;
		assertEquals(View.VISIBLE, InviteTest.rowView(n, 0).findViewById(R.id.notice_bottom_line).getVisibility());
		assertEquals(View.GONE, InviteTest.rowView(n, last).findViewById(R.id.notice_bottom_line).getVisibility());
		click(n, R.id.top_back);

		login(main);
		dismissDialogs();
		n = (GridViewBaseActivity) click(main, R.id.llgonggao_bg);
		assertEquals("未读", InviteTest.row(n, 0).get(0));
		// Position 1 with row 0's view opens dataList entry 0, as the url check below shows.
		n.gridView.performItemClick(InviteTest.rowView(n, 0), 1, 0);
		Activity web = host.settle();
		assertEquals("公告", text(web, R.id.web_detail_title));
		assertEquals("gonggao", web.getIntent().getStringExtra("act"));
		String url = web.getIntent().getStringExtra("url");
		assertEquals(n.dataList.get(0).get("detail_url"), url);
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection(); // the page load
		assertEquals(200, page.getResponseCode());
		// Closing the stream releases the connection after the 200 check.
		page.getInputStream().close();
		assertSame(n, click(web, R.id.web_detail_close));
		// After viewing, row 0 shows its plain title without the unread mark, while row 1 keeps
		// it.
		assertEquals(Arrays.asList("无敌赚新版本上线啦，转...", date(n, 0)), InviteTest.row(n, 0));
		assertEquals("未读", InviteTest.row(n, 1).get(0));
	}

	private void login(MainActivity main) {
		click(main, R.id.llhome_bg);
		click(host.top(), R.id.auth_wechat_login);
	}

	private static String date(GridViewBaseActivity n, int row) {
		// add_time holds seconds since the epoch, so it is multiplied by 1000 for Date's
		// milliseconds; the pattern prints no leading zeros, e.g. 5 March gives "3月5日", in the
		// default time zone.
		long t = Long.parseLong(String.valueOf(n.dataList.get(row).get("add_time")));
		return new SimpleDateFormat("M月d日").format(new Date(t * 1000));
	}

	/** The row PhbAdapter draws for this user: name, remark, rank. */
	private static List<String> rankRow(PhbActivity p, String name) {
		ListAdapter adapter = p.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh through the adapter with no recycled view, and its first
			// text is the user name to match.
			List<String> texts = Host.texts(adapter.getView(i, null, p.listView));
			if (texts.get(0).equals(name)) {
				return texts;
			}
		}
		// Fails the test when no row carries the name.
		throw new AssertionError(name + " not ranked");
	}

	private static void assertTabs(PhbActivity p, boolean day) {
		// The selected tab is drawn in invite_bottom_isel_text; with day true, only tv_day may
		// have that colour, and with day false only tv_total.
		int sel = p.getResources().getColor(R.color.invite_bottom_isel_text);
		assertEquals(day, ((TextView) p.findViewById(R.id.tv_day)).getCurrentTextColor() == sel);
		assertEquals(!day, ((TextView) p.findViewById(R.id.tv_total)).getCurrentTextColor() == sel);
	}

	private static List<Integer> visibility(Activity a, int... ids) {
		// Reads visibilities in the order of ids, so one assertEquals can compare them all against
		// a list.
		Integer[] v = new Integer[ids.length];
		for (int i = 0; i < ids.length; i++) {
			v[i] = a.findViewById(ids[i]).getVisibility();
		}
		return Arrays.asList(v);
	}
}
