/*
 * One-column list page of reward records built on GridViewBaseActivity. fetchData builds the
 * request parameters for each page, and bindItem fills one row from dataList. onDataLoaded and
 * onEmpty switch between the list and the empty-or-error layouts and post message 1 or 2 to a
 * RewardHandler. onLoad reads an optional level extra and wires the detail and close buttons,
 * while onLoadContentView sets the layouts and list ids.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.net.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 邀请奖励列表：此页只展示列表
 * */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class YaoQingJiangLiActivity extends GridViewBaseActivity {
    // Defaults to "1" and is replaced in onLoad only when the starting intent carries a level
    // extra.
    String level = "1";
    Handler handler = new RewardHandler(this);
    
	@Override
	public int getColumnCount() {
		return 1;
	}

	// 加载网络数据
    @Override
    public Map<String, String> fetchData(int pageIndex, int pageSize) {
    	// 构建请求参数
    	return RequestParams.buildUserListParams(
    			mContext, "jiangli", pageIndex, pageSize);
    }

    // Every row shows the user's own head image and the name 我; the other fields are filled only
    // when their keys exist in the row map.
    @Override
    public void bindItem(int position, View container) {
        try {
        	setUserHeadImg((ImageView) container.findViewById(R.id.user_head_img));
        	((TextView) container.findViewById(R.id.user_name)).setText("我");
        	
        	TextView timeTxt = (TextView) container.findViewById(R.id.time);
        	String strTime = "";
        	if (dataList.get(position).containsKey("add_time")) {
				strTime = String.valueOf(dataList.get(position).get("add_time"));
			}
        	if (!strTime.equals("")) {
        		// add_time is in seconds; multiplying by 1000L in long arithmetic gives
        		// milliseconds without int overflow, e.g. 60 becomes 60000. A non-numeric value
        		// throws and lands in the catch.
        		Date date = new Date(Integer.parseInt(strTime) * 1000L);
        		timeTxt.setText(new SimpleDateFormat("MM月dd日 HH:mm").format(date));
			}
			TextView gainedTxt = (TextView) container.findViewById(R.id.gained);
			if (dataList.get(position).containsKey("jifenbao")) {
				String gained = String.valueOf(dataList.get(position).get("jifenbao"));
				if (gained != null && !gained.equals("")) {
					// The value is parsed as HTML, so markup in the server text is rendered rather
					// than shown literally.
					gainedTxt.setText(Html.fromHtml(gained));
				} else {
					gainedTxt.setText("");
				}
			}
			TextView remarkTxt = (TextView) container.findViewById(R.id.remark);
			if (dataList.get(position).containsKey("remark")) {
				String remark = String.valueOf(dataList.get(position).get("remark"));
				if (remark != null && !remark.equals("")) {
					remarkTxt.setText(Html.fromHtml(remark));
				} else {
					// An empty remark is shown as 处理中.
					remarkTxt.setText("处理中");
				}
			}
			
			String lv = "";
			if (dataList.get(position).containsKey("note")) {
				lv = String.valueOf(dataList.get(position).get("note"));
			} 
			((TextView) container.findViewById(R.id.level)).setText(Html.fromHtml(lv));
			
		} catch (Exception e) {
			// Any binding failure switches the page to the empty layout through onEmpty, which
			// also posts message 2, and shows a busy toast.
			onEmpty();
			showToast("网络繁忙，请稍候重试");
		}
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View container, int position, long row) {
    	
    }
    
    @Override
    public void onDataLoaded(boolean hasData) {
    	// 正常加载了数据
    	if (hasData) {
    		// RewardHandler gets 1 after a load with data and 2 when there is none or loading
    		// failed.
    		handler.sendEmptyMessage(1);
		} else {
			// 如果没有数据，提示
			((TextView)findViewById(R.id.keyword))
					.setText(Html.fromHtml("暂无数据<br/>————     仅显示一个季度的数据      ————"));
			// The layouts are passed in the reverse order of onEmpty's call, so the no-data and
			// error paths end with different layouts showing.
			setGoneVisibility(R.id.keyword_layout, R.id.subscribe_layout);
			handler.sendEmptyMessage(2);
		}
    }
    
    @Override
	public int getSpacing() {
		return 0;
	}

	@Override
	public void onEmpty() {
		setGoneVisibility(R.id.subscribe_layout, R.id.keyword_layout);
        // The reload listener is attached each time onEmpty runs, replacing any earlier one.
        findViewById(R.id.reload).setOnClickListener(new RefreshRewardClickListener(this));
		
		handler.sendEmptyMessage(2);
	}
    
    @Override
    protected void onLoad(Bundle state) {
    	// 获取跳转过来时的标识
    	Intent intent = getIntent();
    	// Keeps the current default when the intent has no level extra.
    	level = intent.hasExtra("level") ? 
    			intent.getStringExtra("level") : level;
    			
        findViewById(R.id.detail).setOnClickListener(new OpenDetailClickListener(this));
        findViewById(R.id.close_btn).setOnClickListener(new CloseRewardClickListener(this));
        
    }
    
    /**
     * 加载视图
     * */
    @Override
    protected void onLoadContentView() {
    	// Sets the page layout, the HTML no-more-data text, the list container id and the row
    	// layout used for each item.
    	this.setContentView(R.layout.rewardlist);
    	this.setNoMoreDataText("已无更多数据<br/>————     仅显示一个季度的数据      ————");
    	this.setContainerId(R.id.list);
		this.setItemLayoutId(R.layout.rewardlist_item);
    }
    
}
