/*
 * Shows a single-column, paged list of the user's records, with request type, row layout, title
 * and empty-state text all chosen by the "act" intent extra. onLoadContentView sets actionType
 * from the extra, and fetchData, bindItem, onItemClick and the empty-state callbacks all branch on
 * it. "day_zhuanfa" and "tixian" have their own layouts and binding, and any other value takes the
 * generic branch. When loading ends, the callbacks switch between the content and empty views and
 * post message 1 or 2 to the handler.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.net.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class DetailListActivity extends GridViewBaseActivity {

	Handler handler = new DetailListHandler(this);
	// Default type, used when the intent has no "act" extra; any value other than "day_zhuanfa" or
	// "tixian" is bound by the generic branch.
	private String actionType = "zhuanfa";

	@Override
	public void onEmpty() {
		// Header and footer are hidden only for "day_zhuanfa", the one type that fills the header
		// in onLoad.
		if (actionType.equals("day_zhuanfa")) {
			setGone(new int[] { R.id.list_header, R.id.list_footer });
		}
		// Swaps the content and empty views, wires the retry button and posts message 2; bindItem
		// also calls this when a row fails to bind.
		setGoneVisibility(R.id.load_empty, R.id.load_content);
		findViewById(R.id.retry_load)
				.setOnClickListener(new DetailListClickListener(this));
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onDataLoaded(boolean hasData) {
		// Re-shows the header and footer that onEmpty may have hidden.
		if (actionType.equals("day_zhuanfa")) {
			setVisibility(new int[] { R.id.list_header, R.id.list_footer });
		}
		// When rows arrived, only message 1 is posted and the empty view is left untouched.
		if (hasData) {
			handler.sendEmptyMessage(1);
			return;
		}
		// The empty note matches the range given to setNoMoreDataText in onLoadContentView: 90
		// days for "day_zhuanfa", one quarter otherwise.
		if (actionType.equals("day_zhuanfa")) {
			((TextView) findViewById(R.id.empty_text))
					.setText(Html
							.fromHtml("暂无数据<br/>————     仅显示最近90天的数据      ————"));
		} else {
			((TextView) findViewById(R.id.empty_text))
					.setText(Html
							.fromHtml("暂无数据<br/>————     仅显示一个季度的数据      ————"));
		}
		setGoneVisibility(R.id.load_content, R.id.load_empty);
		handler.sendEmptyMessage(2);
	}

	@Override
	public void bindItem(int position, View itemView) {
		// Any exception while binding, such as a NumberFormatException from a non-numeric
		// timestamp, turns the whole screen into the empty/retry state and shows a busy toast.
		try {
			if (actionType.equals("day_zhuanfa")) {
				setUserHeadImg((ImageView) itemView
						.findViewById(R.id.user_head));
				((TextView) (itemView.findViewById(R.id.recommend))).setText(Html.fromHtml(dataList.get(position).containsKey("add_time") ? String.valueOf(dataList.get(position).get("add_time")) : ""));
				((TextView) itemView.findViewById(R.id.records)).setText(Html.fromHtml(dataList.get(position).containsKey("note") ? String.valueOf(dataList.get(position).get("note")) : ""));
			} else if (actionType.equals("tixian")) {
				// The first row and the other rows swap which of jindu_zheng and jindu_bg is
				// shown, so the newest record is drawn differently.
				if (position == 0) {
					setGoneVisibility(itemView, new int[] { R.id.jindu_zheng }, new int[] { R.id.jindu_bg });
				} else {
					setGoneVisibility(itemView, new int[] { R.id.jindu_bg }, new int[] { R.id.jindu_zheng });
				}
				
				setText(itemView, R.id.text_con, dataList.get(position).containsKey("note") ? String.valueOf(dataList.get(position).get("note")) : "");
				setText(itemView, R.id.records, dataList.get(position).containsKey("description") ? String.valueOf(dataList.get(position).get("description")) : "");
				setText(itemView, R.id.weijubao2, dataList.get(position).containsKey("remark") ? String.valueOf(dataList.get(position).get("remark")) : "");
				
				// Missing "wenhao" counts as "0"; only the exact string "1" shows the weijubao
				// marker.
				boolean isWei = (dataList.get(position).containsKey("wenhao") ? String
						.valueOf(dataList.get(position).get("wenhao")) : "0")
						.equals("1");
				if (isWei) {
					itemView.findViewById(R.id.weijubao).setVisibility(View.VISIBLE);
				} else {
					itemView.findViewById(R.id.weijubao).setVisibility(View.GONE);
				}
				String addTime = (dataList.get(position).containsKey("add_time") ? String.valueOf(dataList.get(position).get("add_time")) : "");
				if (!addTime.equals("")) {
					// add_time holds seconds. Multiplying by 1000L makes the product a long, so
					// "1700000000" becomes 1,700,000,000,000 ms with no int overflow.
					Date date = new java.util.Date(Integer.parseInt(addTime) * 1000L);
					setText(itemView, R.id.record_time, (new SimpleDateFormat("MM月dd日 HH:mm:ss")).format(date));
				}
				String tixianTime = (dataList.get(position).containsKey("tixian_time") ? String.valueOf(dataList.get(position).get("tixian_time")) : "");
                
				// A withdrawal time of "0" or a missing one shows "--" in place of a date.
				if(tixianTime.equals("0") || tixianTime.equals("")){
					setText(itemView, R.id.tixian_time, "--");
				}else {				
					Date date = new java.util.Date(Integer.parseInt(tixianTime) * 1000L);
					setText(itemView, R.id.tixian_time, (new SimpleDateFormat("MM月dd日 HH:mm:ss")).format(date));
				}
			} else {
				// Generic rows always show "我" as the name and format the time without seconds.
				setUserHeadImg((ImageView) itemView.findViewById(R.id.user_head));
				((TextView) (itemView.findViewById(R.id.user_name))).setText("我");
				String addTime = (dataList.get(position).containsKey("add_time") ? String.valueOf(dataList.get(position).get("add_time")) : "");
				TextView recordTime = (TextView) itemView.findViewById(R.id.recommend);
				if (!addTime.equals("")) {
					Date date = new java.util.Date(Integer.parseInt(addTime) * 1000L);
					recordTime.setText((new SimpleDateFormat("MM月dd日 HH:mm")).format(date));
				}

				TextView amount = (TextView) itemView.findViewById(R.id.amount);
				// When the key is absent, amount keeps whatever text it already had; an empty
				// value clears it.
				if (dataList.get(position).containsKey("jifenbao")) {
					String jifenbao = String.valueOf(dataList.get(position).get("jifenbao"));
					if (jifenbao != null && !jifenbao.equals("")) {
						amount.setText(Html.fromHtml(jifenbao));
					} else {
						amount.setText("");
					}
				}
				
				TextView remarkView = (TextView) itemView.findViewById(R.id.remark);
				// A present but empty remark shows "处理中"; an absent key leaves the view unchanged.
				if (dataList.get(position).containsKey("remark")) {
					String remark = String.valueOf(dataList.get(position).get("remark"));
					if (remark != null && !remark.equals("")) {
						remarkView.setText(Html.fromHtml(remark));
					} else {
						remarkView.setText("处理中");
					}
				}
				((TextView) itemView.findViewById(R.id.records)).setText(Html
						.fromHtml(dataList.get(position).containsKey("note") ? String
								.valueOf(dataList.get(position).get("note"))
								: ""));
			}
		} catch (Exception e) {
			onEmpty();
			showToast("网络繁忙，请稍候重试");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView,
			int position, long id) {
		// Only "tixian" rows react to clicks, opening their "remark2" HTML in a dialog.
		if (actionType.equals("tixian")) {
			showHtmlDialog(String.valueOf(dataList.get(position).get("remark2")));
		}
	}

	@Override
	public Map<String, String> fetchData(int pageStart, int pageLength) {
		// The request carries actionType together with the paging window, so each type pulls its
		// own list.
		return RequestParams.buildUserListParams(mContext, actionType,
				pageStart, pageLength);
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public int getSpacing() {
		return 0;
	}

	// The dialog is shown before its window content is replaced with common_dialog, and it is made
	// non-cancelable so only its two buttons close it.
	private void showHtmlDialog(String tip) {
		AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.common_dialog);
		TextView contentView = (TextView) window.findViewById(R.id.dialog_content);
		contentView.setText(Html.fromHtml(tip));
		((TextView) window.findViewById(R.id.confirm))
				.setOnClickListener(new DetailListDismissListener(this, dialog));
		window.findViewById(R.id.cancel).setOnClickListener(
				new DetailListCancelListener(this, dialog));
		dialog.setCancelable(false);
	}

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.detail_list);
		setContainerId(R.id.list_views);
		// actionType must be set here, before onLoad and data binding, because every later branch
		// reads it.
		actionType = getIntent().hasExtra("act") ? getIntent().getStringExtra("act") : actionType;
		if (actionType.equals("day_zhuanfa")) {
			setItemLayoutId(R.layout.detail_zhuanfa_footer);
			setText(R.id.title, "转发收入明细");
			setNoMoreDataText("已无更多数据<br/>————     仅显示最近90天的数据      ————");
		} else if (actionType.equals("tixian")) {
			setItemLayoutId(R.layout.detail_tixian_footer);
			setText(R.id.title, "提现记录");
			// The right title button is made visible only for "tixian", although onLoad wires its
			// listener for every type.
			setVisibility(new int[] { R.id.title_right_button });
			setNoMoreDataText("已无更多数据<br/>————     仅显示一个季度的数据      ————");
		} else {
			setNoMoreDataText("已无更多数据<br/>————     仅显示一个季度的数据      ————");
			setItemLayoutId(R.layout.detail_list_footer);
		}
	}

	@Override
	protected void onLoad(Bundle savedInstanceState) {
		TextView header = (TextView) findViewById(R.id.list_header);
		// The cumulative amount comes from cached user info and falls back to "0" when the key is
		// missing.
		if (actionType.equals("day_zhuanfa")) {
			header.setText(Html.fromHtml("您在无敌赚累计转发收入："
					+ "<font color='red'>"
					+ (this.getUserInfo().containsKey("zhuanfa_jifenbao") ? String
							.valueOf(this.getUserInfo().get("zhuanfa_jifenbao"))
							: "0") + "元</font>"));
		}
		findViewById(R.id.back).setOnClickListener(
				new DetailListCloseListener(this));
		findViewById(R.id.title_right_button).setOnClickListener(
				new DetailListQuestionListener(this));
	}
}
