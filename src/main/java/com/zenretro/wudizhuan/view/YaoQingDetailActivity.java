/*
 * Paged grid of invited friends for one level. fetchData builds request parameters from level, the
 * start offset and the page size, and bindItem fills each cell with the avatar, a shortened name
 * and the join time. A tap opens FUserActivity with that friend's fields as extras. onDataLoaded
 * and onEmpty swap the list and empty views and post 1 or 2 to DetailHandler.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class YaoQingDetailActivity extends GridViewBaseActivity {

	// level defaults to "1" and is replaced in onLoad by the "level" extra when present.
	String level = "1";
	
	@Override
	public int getColumnCount() {
		return 0;
	}

	@Override
	public Map<String, String> fetchData(int startNum, int loadMax) {
		// level goes into every page request, so the list holds only friends of that level.
		return RequestParams.buildInviteParams(mContext, level, startNum, loadMax);
	}

	@Override
	public void bindItem(int position, View view) {
		
		try {
			String qqImgUrl = dataList.get(position).containsKey("ifigureurl_qq") ? String.valueOf(dataList.get(position).get("ifigureurl_qq")) : "";
			// An empty avatar URL shows defaultBitmap directly; otherwise the image loads through
			// imageCache with R.drawable.iphone as its fallback.
			if(qqImgUrl.equals(""))
				((ImageView) view.findViewById(R.id.modle_friend_img)).setImageBitmap(defaultBitmap);
			else
				ImageUtils.loadGridImage(mContext, imageCache, gridView, qqImgUrl, view, R.id.modle_friend_img, R.drawable.iphone);
			
			// Names longer than 5 characters keep their first 4 and get "..."; for example,
			// "abcdef" becomes "abcd...", while a 5-character name shows in full.
			String username = dataList.get(position).containsKey("iusername") ? String.valueOf(dataList.get(position).get("iusername")) : "";
			((TextView) view.findViewById(R.id.modle_friend_title)).setText(username.length() > 5 ? username.substring(0, 4) + "..." : username);
			
			//设置添加时间
			TextView timeTxt = (TextView) view.findViewById(R.id.modle_friend_time);
			String timeStr = dataList.get(position).containsKey("add_time") ? String.valueOf(dataList.get(position).get("add_time")) : "";
	    	// add_time is read as whole seconds and multiplied by 1000L into milliseconds. A value
	    	// that is not an int throws, which sends the cell into the catch below.
	    	if(!timeStr.equals("")) {
	    		Date taskDate = new Date(Integer.parseInt(timeStr) * 1000L);
		    	timeTxt.setText(new SimpleDateFormat("MM月dd日 HH:mm").format(taskDate));
	    	}
			
		} catch (Exception e) {
			// Any failure while binding a cell switches the whole screen to the empty view and
			// posts message 2.
			onEmpty();
			showToast("网络繁忙，请稍候重试");
		}
		
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		try {
	        
	    	// Fields missing from the row are passed as empty strings, never left out.
	    	Intent intent = new Intent(mContext, FUserActivity.class);
	    	
	    	// 用户头像
	    	String qqImgUrl = dataList.get(position).containsKey("ifigureurl_qq") ? String.valueOf(dataList.get(position).get("ifigureurl_qq")) : "";
			String username = dataList.get(position).containsKey("iusername") ? String.valueOf(dataList.get(position).get("iusername")) : "";
			String weixin = dataList.get(position).containsKey("weixin") ? String.valueOf(dataList.get(position).get("weixin")) : "";
			String qq = dataList.get(position).containsKey("qq") ? String.valueOf(dataList.get(position).get("qq")) : "";
			String leijiJifenbaoNum = dataList.get(position).containsKey("leiji_jifenbao") ? String.valueOf(dataList.get(position).get("leiji_jifenbao")) : "";
			String inviteCountNum = dataList.get(position).containsKey("yaoqing_count_1") ? String.valueOf(dataList.get(position).get("yaoqing_count_1")) : "";
			String earningsNum = dataList.get(position).containsKey("zhuanfa_jifenbao") ? String.valueOf(dataList.get(position).get("zhuanfa_jifenbao")) : "";

			
			intent.putExtra("figureurl", qqImgUrl);
			intent.putExtra("username", username);
			intent.putExtra("weixin", weixin);
			intent.putExtra("qq", qq);
			
			intent.putExtra("zhuanfa_jifenbao", earningsNum);
			intent.putExtra("leiji_jifenbao", leijiJifenbaoNum);
			intent.putExtra("yaoqing_count_1", inviteCountNum);
			
			startActivity(intent);
			
		} catch (Exception e) {
			showToast("网络繁忙，请稍候重试");
		}
	}

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.invite_firend_detail);
		setContainerId(R.id.invite_detail_container);
		setItemLayoutId(R.layout.modle_friend);
	}
	
	Handler handler = new DetailHandler(this);
	
	@Override
	public void onDataLoaded(boolean hasData) {
		if(hasData)
			handler.sendEmptyMessage(1);
		else {
			// With no data, the wrap and empty views swap and message 2 is posted; with data, only
			// message 1 is posted.
			setGoneVisibility(R.id.invite_detail_wrap, R.id.invite_detail_empty);
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	protected void onLoad(Bundle savedInstanceState) {
		Intent intent = getIntent();
		level = intent.hasExtra("level") ? intent.getStringExtra("level") : level;
		findViewById(R.id.invite_show_list_3).setOnClickListener(new OpenRewardListClickListener(this));
		// 关闭
		findViewById(R.id.web_detail_close).setOnClickListener(new CloseDetailClickListener(this));
	}

	@Override
	public int getSpacing() {
		return 0;
	}
	
	@Override
    public void onEmpty() {
		setGoneVisibility(R.id.invite_detail_empty, R.id.invite_detail_wrap);
		// The retry listener is set again each time onEmpty runs, replacing the previous one.
		findViewById(R.id.web_detail_retry).setOnClickListener(new RefreshDetailClickListener(this));
		
		handler.sendEmptyMessage(2);
    }

}
