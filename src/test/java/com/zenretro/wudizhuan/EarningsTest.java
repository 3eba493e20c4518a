/*
 * Drives the signed-in app through the earnings screen, its record lists and the red packet.
 * Helpers change the server as the user (server, withdraw, forward), feed touch streams to the
 * grid's parent (drag, scrollToEnd, tap) and read rows and footers back through Host.texts.
 * Failures are staged by pointing AppConfig.apiUrl at DEAD and back at LIVE between steps.
 */
package com.zenretro.wudizhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.zenretro.wudizhuan.cache.UserCache;
import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.host.Host;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.pulltorefresh.HeaderGridView;
import com.zenretro.wudizhuan.view.ChaiHongBaoActivity;
import com.zenretro.wudizhuan.view.ChaiHongBaoResultActivity;
import com.zenretro.wudizhuan.view.DetailActivity;
import com.zenretro.wudizhuan.view.DetailListActivity;
import com.zenretro.wudizhuan.view.GridViewBaseActivity;
import com.zenretro.wudizhuan.view.MainActivity;
import com.zenretro.wudizhuan.view.WebDetailActivity;

import org.junit.Test;

import java.util.Map;

/** Paged lists, earnings, record lists and the red packet. */
public class EarningsTest extends AppTest {

	/** Where nothing answers: the next requests fail as with no server. */
	private static final String DEAD = "https://app.example:1/shell/api.php";
	/**
	 * The configured address, kept so a test can return to it; AppTest also restores AppConfig's
	 * statics before each test, so a test left on DEAD does not leak into the next.
	 */
	private static final String LIVE = AppConfig.apiUrl;

	/** What the signed-in user does through the server elsewhere: an act with its params. */
	private void server(String act, String... kv) {
		// The act's params as the app builds them, then kv read as key, value pairs: ("zf_id",
		// "1", "share_type", "1") adds two entries; an odd count throws
		// ArrayIndexOutOfBoundsException.
		Map<String, String> p = RequestParams.buildActParams(host.top(), act);
		for (int i = 0; i < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		// A bare ApiClient whose reply the test ignores, so only the server's state changes;
		// settle lets the request finish before the test goes on.
		ApiClient c = new ApiClient();
		c.init(host.top(), p);
		c.request(false);
		host.settle();
	}

	/** A withdrawal, as the exchange page's link asks for it. */
	private void withdraw(String amount) {
		ApiClient c = new ApiClient();
		// No params map here: the full address with the amount and the user's uid goes straight
		// into request, as the exchange page's link carries them.
		c.init(host.top(), null);
		c.request(false, "https://app.example/shell/duihuan.php?amount=" + amount + "&uid="
				+ RequestParams.buildBaseParams(host.top()).get("uid"));
		host.settle();
	}

	private void forward(int... ids) {
		for (int id : ids) {
			server("zhuanfa_get_result", "zf_id", String.valueOf(id), "share_type", "1");
		}
	}

	/** A finger moving over v from one height to another. */
	private void drag(View v, float fromY, float toY) {
		long t0 = SystemClock.uptimeMillis(), t = t0;
		float x = v.getWidth() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t0, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			t += 20;
			// Ten moves 20 ms apart, each a tenth of the way: from 490 to 10 they land at 442,
			// 394, and so on down to 10, so the widget sees a steady drag.
			v.dispatchTouchEvent(MotionEvent.obtain(t0, t, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t0, t, MotionEvent.ACTION_UP, x, toY, 0));
		host.settle(300);
	}

	private void scrollToEnd(HeaderGridView grid) {
		// Upward over the grid's parent, from 10 px above its bottom to 10 px below its top, so
		// the list scrolls toward its footer.
		drag((View) grid.getParent(), grid.getHeight() - 10, 10);
	}

	/** A tap on the grid's child row i (the first rows are the headers). */
	private void tap(HeaderGridView grid, int i) {
		// getChildAt counts views on screen, so i names a visible row and matches list positions
		// only while the grid sits at its top.
		View row = grid.getChildAt(i);
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
		host.settle(300);
	}

	private static String footer(HeaderGridView grid) {
		ListAdapter a = grid.getAdapter();
		// The adapter's last position is the footer row; getView with no recycled view builds it
		// fresh, so its texts are current.
		return Host.texts(a.getView(a.getCount() - 1, null, grid)).toString();
	}

	private static String rows(Activity a) {
		return Host.texts(((GridViewBaseActivity) a).gridView).toString();
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).isShown();
	}

	@Test
	public void recordListPagesByScrollingAndReloadsByPulling() {
		MainActivity main = signIn();
		forward(1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12); // not 2: ShareTest counts its copies
		GridViewBaseActivity list = (GridViewBaseActivity) click(click(main, R.id.llkbFind2), R.id.button9);
		HeaderGridView grid = list.gridView;
		// Eleven forwards fill the first page with ten rows, leaving one for the next page.
		assertEquals(10, list.dataList.size());
		assertEquals("[正在加载更多...]", footer(grid));
		assertTrue(rows(list).startsWith("[我, ") && rows(list).contains("转发《出行前别忘了看看这几条提醒》, +0.20元, 已到账"));

		// the next page fails: the rows stay and the footer says so; a new drag retries it
		AppConfig.apiUrl = DEAD;
		scrollToEnd(grid);
		assertEquals(10, list.dataList.size());
		assertEquals("[加载失败，滑动重试]", footer(grid));
		AppConfig.apiUrl = LIVE;
		// A short downward drag from mid-grid before scrolling to the end again, so the failed
		// page is asked for anew.
		drag((View) grid.getParent(), grid.getHeight() / 2, grid.getHeight() / 2 + 100);
		scrollToEnd(grid);
		assertEquals(11, list.dataList.size());
		assertEquals("转发《每天五分钟，坚持下来的人都变了》", list.dataList.get(10).get("note"));
		// The \s+ and " +" let the footer's spacing vary; the text also carries the one-quarter
		// limit.
		assertTrue(footer(grid), footer(grid).matches("\\[已无更多数据\\s+———— +仅显示一个季度的数据 +————\\]"));
		scrollToEnd(grid);
		assertEquals(11, list.dataList.size());

		// back at the top, pulling down loads page 1 again; a pull that fails keeps the rows
		View pull = (View) grid.getParent();
		drag(pull, 10, grid.getHeight() - 10);
		assertEquals(0, grid.getFirstVisiblePosition());
		AppConfig.apiUrl = DEAD;
		drag(pull, 10, grid.getHeight() - 10);
		assertEquals(11, list.dataList.size());
		assertTrue(shown(list, R.id.content_group) && !shown(list, R.id.retry));
		AppConfig.apiUrl = LIVE;
		drag(pull, 10, grid.getHeight() - 10);
		// A successful pull replaces the rows with the first page alone: 11 becomes 10 and the
		// footer offers more again.
		assertEquals(10, list.dataList.size());
		assertEquals("[正在加载更多...]", footer(grid));
	}

	@Test
	public void emptyAndFailedFirstLoadsShowTheEmptyStateAndRetryReloads() {
		MainActivity main = signIn();
		server("hongbao");
		Activity detail = click(main, R.id.llkbFind2);
		Activity list = click(detail, R.id.button7);
		assertEquals("fencheng", list.getIntent().getStringExtra("act"));
		// The fencheng list has no rows for this new user, so only the empty view shows.
		assertTrue(shown(list, R.id.load_empty) && !shown(list, R.id.content_group) && !shown(list, R.id.retry_load));
		assertEquals("暂无数据\n———— 仅显示一个季度的数据 ————", text(list, R.id.empty_text).replaceAll(" +", " "));

		assertTrue(click(list, R.id.back) == detail);
		AppConfig.apiUrl = DEAD;
		// button4 opens the qiang_hongbao list, as the button table in the next test pairs them;
		// with no server only the retry view shows.
		list = click(detail, R.id.button4);
		assertTrue(shown(list, R.id.retry_load) && !shown(list, R.id.load_empty) && !shown(list, R.id.content_group));
		AppConfig.apiUrl = LIVE;
		click(list, R.id.retry_load);
		assertTrue(shown(list, R.id.content_group) && !shown(list, R.id.retry));
		assertTrue(rows(list), rows(list).contains("拆红包, +0."));
	}

	@Test
	public void earningsShowTotalsReloadOnReturnAndOpenEachList() {
		MainActivity main = signIn();
		server("hongbao");
		forward(1);
		Activity detail = click(main, R.id.llkbFind2);
		assertTrue(detail instanceof DetailActivity);
		// The first visit reads 0.00 although a red packet was paid: the new totals come only with
		// the reload below.
		assertEquals("0.00", text(detail, R.id.qiang_jifenbao));

		// the exchange screen returns -1: the totals come again from the server
		Activity exchange = click(detail, R.id.button3);
		assertEquals("DuiHuanActivity", exchange.getClass().getSimpleName());
		assertTrue(click(exchange, R.id.back) == detail);
		String qiang = text(detail, R.id.qiang_jifenbao);
		assertTrue(qiang, qiang.matches("0\\.[1-9]\\d|0\\.0[1-9]|1\\.00"));
		assertEquals("0.30", text(detail, R.id.zhuanfa_jifenbao));
		// The activity total is forward plus packet, formatted the same way: with 0.45 drawn it
		// reads 0.75.
		assertEquals(String.format("%.2f", 0.3 + Double.parseDouble(qiang)), text(detail, R.id.activity_jifenbao));
		assertEquals("0.00", text(detail, R.id.fencheng_jifenbao));

		// Each button pairs with the act at the same index; only index 4, the withdrawals, has its
		// own title 提现记录.
		int[] buttons = { R.id.button9, R.id.button7, R.id.button4, R.id.myscore, R.id.button14 };
		String[] types = { "zhuanfa", "fencheng", "qiang_hongbao", "other", "tixian" };
		for (int i = 0; i < buttons.length; i++) {
			Activity list = click(detail, buttons[i]);
			assertTrue(list instanceof DetailListActivity);
			assertEquals(types[i], list.getIntent().getStringExtra("act"));
			assertEquals(i == 4 ? "提现记录" : "收入明细", text(list, R.id.title));
			click(list, R.id.back);
		}
		assertTrue(click(detail, R.id.title_left_button) == main);
	}

	@Test
	public void withdrawalRowsAndDayForwardHeader() {
		MainActivity main = signIn();
		// Nine forwards, leaving out 2, 6 and 10, make the day's income the 2.05 checked at the
		// end.
		forward(1, 3, 4, 5, 7, 8, 9, 11, 12);
		withdraw("1.00");
		withdraw("1.05");
		// closing the earnings screen makes the main screen reload the user
		click(click(main, R.id.llkbFind2), R.id.title_left_button);

		Activity list = click(main, R.id.llexchange2);
		HeaderGridView grid = ((GridViewBaseActivity) list).gridView;
		assertEquals(2, ((GridViewBaseActivity) list).dataList.size());
		// Child 0 is the header, so children 1 and 2 are the newest and the older withdrawal.
		View newest = grid.getChildAt(1), older = grid.getChildAt(2);
		// The newest, still 审核中 below, shows jindu_bg without jindu_zheng; the older row the other
		// way round.
		assertTrue(newest.findViewById(R.id.jindu_bg).isShown() && !newest.findViewById(R.id.jindu_zheng).isShown());
		assertTrue(!older.findViewById(R.id.jindu_bg).isShown() && older.findViewById(R.id.jindu_zheng).isShown());
		assertEquals("提现1.05元", text(newest, R.id.text_con));
		assertEquals("兑换到微信零钱", text(newest, R.id.records));
		assertEquals("审核中", text(newest, R.id.weijubao2));
		assertEquals("--", text(newest, R.id.tixian_time));
		assertTrue(newest.findViewById(R.id.weijubao).isShown());
		assertTrue(text(newest, R.id.record_time).matches("\\d\\d月\\d\\d日 \\d\\d:\\d\\d:\\d\\d"));

		// the header row takes no tap; a row opens its remark2, closed by either button
		tap(grid, 0);
		assertNull(dialog());
		tap(grid, 2);
		Dialog d = dialog();
		assertTrue(text(d.getWindow().getDecorView(), R.id.dialog_content).contains("金额1.00元"));
		d.findViewById(R.id.confirm).performClick();
		assertFalse(d.isShowing());
		tap(grid, 1);
		d = dialog();
		assertTrue(text(d.getWindow().getDecorView(), R.id.dialog_content).contains("金额1.05元"));
		d.findViewById(R.id.cancel).performClick();
		assertFalse(d.isShowing());

		Activity help = click(list, R.id.title_right_button);
		assertTrue(help instanceof WebDetailActivity);
		assertEquals("http://help.example/?m=question&a=detail&question_id=6", help.getIntent().getStringExtra("url"));
		// The help screen is closed by finishing its activity, taken from the top of the host's
		// stack; settle then hands back the list to close.
		host.stack.get(host.stack.size() - 1).get().finish();
		click(host.settle(), R.id.back);

		list = click(main, R.id.botton_add);
		assertEquals("转发收入明细", text(list, R.id.title));
		// The header's total and the day row both come to 2.05 from the nine forwards.
		assertEquals("您在无敌赚累计转发收入：2.05元", text(list, R.id.list_header));
		assertTrue(shown(list, R.id.list_header) && shown(list, R.id.list_footer));
		assertTrue(rows(list), rows(list).matches("(?s)\\[\\d\\d月\\d\\d日, 转发9篇，收入2.05元.*"));
	}

	@Test
	public void redPacketOpensOnceADayAndShowsTodaysList() {
		MainActivity main = signIn();
		String name = String.valueOf(UserCache.getUser(main).get("username"));
		Activity packet = click(main, R.id.llRedPacketPh);
		assertTrue(packet instanceof ChaiHongBaoActivity);
		Activity result = click(packet, R.id.button1);
		assertTrue(result instanceof ChaiHongBaoResultActivity);
		String status = text(result, R.id.hongbao_status);
		assertTrue(status, status.matches("今天已拆得\\d\\.\\d\\d元"));
		assertTrue(text(result, R.id.hongbao_text_4).matches("当天已拆\\d+个红包，共\\d+\\.\\d\\d元"));
		// Names in the list are cut to four characters plus ...: a name ABCDEF would read ABCD....
		assertTrue(rows(result), rows(result).contains(name.substring(0, 4) + "..., "));
		// substring(5) drops the five characters 今天已拆得, leaving the amount such as 0.37元, which
		// one row must show.
		assertTrue(rows(result).contains(status.substring(5)));

		// a second try the same day gets the server's message and stays
		click(result, R.id.hongbao_close);
		packet = click(main, R.id.llRedPacketPh);
		click(packet, R.id.button1);
		assertEquals("今天的红包已经拆过了，明天再来吧", toast());
		assertTrue(host.top() == packet);
		// while it is shown, another start of it closes at once with 0
		Activity second = host.launch(ChaiHongBaoActivity.class, new android.content.Intent());
		host.settle();
		assertTrue(second.isFinishing() && shadowOf(second).getResultCode() == 0 && host.top() == packet);

		// the list screen when the server does not answer: retry reloads it
		AppConfig.apiUrl = DEAD;
		result = click(packet, R.id.button2);
		assertTrue(result instanceof ChaiHongBaoResultActivity);
		assertTrue(shown(result, R.id.retry) && !shown(result, R.id.content_group));
		AppConfig.apiUrl = LIVE;
		// relativeLayout3 takes the retry tap: the reload shows the same day's amount as before.
		click(result, R.id.relativeLayout3);
		assertEquals(status, text(result, R.id.hongbao_status));
		assertTrue(shown(result, R.id.content_group) && rows(result).contains(name.substring(0, 4) + "..., "));
	}
}
