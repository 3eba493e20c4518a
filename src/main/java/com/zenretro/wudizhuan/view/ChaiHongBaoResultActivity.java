/*
 * One-column list of red-envelope records, requested page by page through the "hongbao_list" act,
 * under a header view with a rounded envelope image and a close button. While loadTopFirst is
 * true, refresh runs ChaiHongBaoTopTask instead of the base refresh. After each load, onDataLoaded
 * shows or hides the "no data" block in the header and sends message 1 to the handler. Any error
 * while binding a row calls onEmpty, which wires a retry click and sends message 2. Back returns
 * RESULT_OK to the caller.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.utils.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class ChaiHongBaoResultActivity extends GridViewBaseActivity {

	// Not cleared anywhere in this class, so every refresh here goes through ChaiHongBaoTopTask.
	boolean loadTopFirst = true;

	@SuppressLint("HandlerLeak")
	Handler handler = new ChaiHongBaoResultHandler(this);

	View topView;

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public Map<String, String> fetchData(int pageindex, int pagesize) {
		// Adds the page index and page size as strings to the act parameters built for
		// "hongbao_list".
		Map<String, String> map = RequestParams.buildActParams(mContext,
				"hongbao_list");
		map.put("page", String.valueOf(pageindex));
		map.put("pagesize", String.valueOf(pagesize));
		return map;
	}

	@Override
	public void bindItem(int position, View view) {

		try {
			String figureurl_qq = dataList.get(position).containsKey(
					"figureurl_qq") ? String.valueOf(dataList.get(position)
					.get("figureurl_qq")) : "";

			// A row without an avatar URL shows the static default bitmap; otherwise loadGridImage
			// loads it, with default_head as its placeholder.
			if (figureurl_qq.equals("")) {
				((ImageView) view.findViewById(R.id.imageView2))
						.setImageBitmap(defaultBitmap);
			} else {
				ImageUtils.loadGridImage(mContext, imageCache, gridView,
						figureurl_qq, view, R.id.imageView2,
						R.drawable.default_head);
			}

			String username = dataList.get(position).containsKey("username") ? String
					.valueOf(dataList.get(position).get("username")) : "";

			TextView textView = (TextView) view.findViewById(R.id.textView1);
			// Names longer than 5 characters are cut to 4 plus "...", for example "abcdefg"
			// becomes "abcd..."; a 5-character name is shown whole.
			textView.setText(username.length() > 5 ? username
					.substring(0, 4) + "..." : username);

			String add_time = dataList.get(position).containsKey("add_time") ? String
					.valueOf(dataList.get(position).get("add_time")) : "";

			textView = (TextView) view.findViewById(R.id.textView4);
			if (!add_time.equals("")) {
				// add_time is read as seconds and multiplied by 1000L as a long, so large values
				// do not overflow int; "60" becomes 60000 ms. A non-numeric value throws and
				// reaches onEmpty.
				Date date = new Date(Integer.parseInt(add_time) * 1000L); // *1000
																			// 是转换成毫秒
				SimpleDateFormat format = new SimpleDateFormat("HH:mm");
				textView.setText(format.format(date));
			}

			TextView jifenbaoView = (TextView) view.findViewById(R.id.textView5);
			// The amount is rendered as HTML; if the key is absent, the view keeps whatever text
			// it already had.
			if (dataList.get(position).containsKey("jifenbao")) {
				String jifenbao = String.valueOf(dataList.get(position).get(
						"jifenbao"));
				if (jifenbao != null && jifenbao != "") {
					jifenbaoView.setText(Html.fromHtml(jifenbao));
				} else {
					jifenbaoView.setText("");
				}
			}
		} catch (Exception ex) {
			// Any binding failure is treated as the empty state rather than skipping the row.
			onEmpty();
		}
	}

	@Override
	public void onDataLoaded(boolean hasData) {
		if (topView != null) {
			if (hasData) {
				topView.findViewById(R.id.relativeLayout4).setVisibility(
						android.view.View.GONE);
			} else {

				// The empty message is HTML, so the br tag breaks the line.
				TextView textView = ((TextView) topView
						.findViewById(R.id.textView7));
				textView.setText(Html
						.fromHtml("暂无数据<br/>————     仅显示当天的数据      ————"));

				topView.findViewById(R.id.relativeLayout4).setVisibility(
						android.view.View.VISIBLE);
			}
		}
		// Sent whether or not data arrived.
		handler.sendEmptyMessage(1);
	}

	@Override
	public int getSpacing() {
		return 0;
	}

	@Override
	public void refresh() {
		// While loadTopFirst is true, refresh runs ChaiHongBaoTopTask instead of the base
		// refresh.
		if (!loadTopFirst) {
			super.refresh();
		} else {
			new ChaiHongBaoTopTask(this);
		}
	}

	@Override
	public void onEmpty() {
		// Clicking relativeLayout3 hands the retry to ChaiHongBaoRefreshListener.
		findViewById(R.id.relativeLayout3).setOnClickListener(
				new ChaiHongBaoRefreshListener(this));
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sets RESULT_OK and finishes, and the event is still passed on to
			// super.onKeyDown.
			setResultFinish(RESULT_OK);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onLoad(Bundle savedInstanceState) {
		findViewById(R.id.title_left_button).setOnClickListener(
				new ChaiHongBaoDetailListener(this));
	}

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.activity_hongbao_result);
		setContainerId(R.id.relativeLayout1);
		setItemLayoutId(R.layout.hongbao_item);
		// Given as HTML with a br, like the empty message in the header.
		setNoMoreDataText("已无更多数据<br/>————     仅显示当天的数据      ————");
		setAutoLoad(false);
		setAutoRefresh(true);

		// The header is inflated once per instance, with no parent, and then handed to setTopView.
		if (topView == null) {
			topView = LayoutInflater.from(this).inflate(R.layout.hongbao_result_top,
					null);

			Bitmap bitmap = ImageUtils.decodeRawResource(this, R.drawable.hongbao);
			((ImageView) topView.findViewById(R.id.imageView2))
					.setImageBitmap(ImageUtils.toRoundBitmap(bitmap));

			topView.findViewById(R.id.hongbao_close).setOnClickListener(
					new ChaiHongBaoCloseListener(this));

		}
		setTopView(topView);
	}

}
