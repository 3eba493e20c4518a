/*
 * Help page for the forwarding feature. onLoad starts KefuQqTask2 and QqGroupTask3 with this
 * activity. It hides the two QQ contact rows when the intent has an islink extra. It then attaches
 * click listeners to the close, copy and group buttons and to five question rows.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.config.AppConfig;

/**
 * 转发赚钱说明
 * */
public class ZhuanFaHelpActivity extends BaseActivity {
	String qqGroupLink = "";
	String kefuQq= "";

	/**
	 * 初始化视图
	 * */
	@Override
	protected void onLoadContentView() {
		this.setContentView(R.layout.zhuanfa_help);
	}

	@Override
	protected void onLoad(Bundle state) {
		new KefuQqTask2(this);
		new QqGroupTask3(this);
    	// 获取跳转过来时的标识
    	Intent intent = getIntent();
    	if (intent.hasExtra("islink")) {
    		setGone(new int[]{R.id.kefu_qq_layout, R.id.kefu_qqgroup_layout});
		} 
		findViewById(R.id.close_btn).setOnClickListener(
				new HelpCloseClickListener(this));
		
		findViewById(R.id.copy_kefu_qq).setOnClickListener(new CopyKefuQqClickListener(this));
		findViewById(R.id.copy_weixin).setOnClickListener(new CopyWeixinClickListener(this));
		findViewById(R.id.group_a).setOnClickListener(new GroupAClickListener(this));
		findViewById(R.id.group_b).setOnClickListener(new GroupBClickListener(this));

		// 设置转发问题点击事件
		for (int i = 1 ; i <= 5 ; i ++) {
			try {
	    		// Ids question1 to question5 are found by reflection on R.id, and question i uses
	    		// AppConfig.questionDetailUrls[i - 1]. A missing id or a shorter array only skips
	    		// that row, since each iteration has its own catch.
	    		int resId = R.id.class.
	    				getDeclaredField("question" + i).getInt(null);
	    		String linkUrl = AppConfig.questionDetailUrls[i - 1];
	    		View view = findViewById(resId);
	    		view.setOnClickListener(new HelpLinkClickListener3(this, linkUrl));
	    	} catch (Exception e) {
	    		e.printStackTrace();
			}
		}
	}
}
