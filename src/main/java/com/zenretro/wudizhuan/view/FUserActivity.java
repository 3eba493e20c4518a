/*
 * Shows another member's profile (avatar, name, earnings counts, contact buttons) from intent
 * extras. A "isLxsj" extra of "1" switches the title and tip to the upline version.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.utils.ImageUtils;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class FUserActivity extends BaseActivity {
	
	String friendStatus;

	/**
	 * Empty count strings are shown as "0". An empty avatar URL uses defaultBitmap; otherwise the
	 * image loads with img2 as its fallback. A null extra makes equals or isEmpty throw, and the
	 * catch shows the busy toast.
	 */
	private void bindProfile(String headerUrl, String username, String weixin, String qq, String leiji_jifenbao, String zhuanfa_jifenbao, String yaoqing_1_count) {
		try{			
			if(headerUrl.equals("")){
				((ImageView) findViewById(R.id.user_head)).setImageBitmap(defaultBitmap);
			}else{
				ImageUtils.loadImage(mContext, imageCache, headerUrl, (ImageView) findViewById(R.id.user_head), R.drawable.img2);
			}
			((TextView) findViewById(R.id.user_name)).setText(username);
			String tempJifenbao = leiji_jifenbao.isEmpty() ? "0" : leiji_jifenbao;
			((TextView) findViewById(R.id.earn_value)).setText(tempJifenbao);
			tempJifenbao = zhuanfa_jifenbao.isEmpty() ? "0" : zhuanfa_jifenbao;
			((TextView) findViewById(R.id.profit_value)).setText(tempJifenbao);
			String yaoqingCount = yaoqing_1_count.isEmpty() ? "0" : yaoqing_1_count;
			((TextView) findViewById(R.id.offline_value)).setText(yaoqingCount);
			// The QQ number and WeChat ID are handed to their listeners, which act on them when
			// tapped.
			this.findViewById(R.id.qq).setOnClickListener(new QqContactClickListener(this, qq));
			this.findViewById(R.id.weixin_contact_con).setOnClickListener(new WeChatContactClickListener(this, weixin));
			this.findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));
	    }catch(Exception ex){
	    	showToast("网络繁忙，请稍候重试");
	    }
	}
	
	@Override
	protected void onLoad(Bundle paramBundle) {
		try {
			Intent intent = getIntent();	
			// A missing flag counts as "0", which shows the friend-detail title.
			this.friendStatus = intent.hasExtra("isLxsj") ? intent.getStringExtra("isLxsj") : "0";
			TextView tip = (TextView) findViewById(R.id.user_content);
			
			TextView title = (TextView) findViewById(R.id.text_con);
			if(friendStatus.equals("1")){
				title.setText("我的上线");
				tip.setText("\t\t请教TA如何快速赚钱");
			}else{
				title.setText("好友详情");
				tip.setText("\t\t好友不活跃？立即联系TA，教TA如何快速赚钱，拿更多分成收入！");				
			}			
			
			// The "yaoqing_count_1" extra feeds the yaoqing_1_count parameter shown as the offline
			// count.
			bindProfile(intent.getStringExtra("figureurl"), intent
					.getStringExtra("username"), intent.getStringExtra("weixin"),
					intent.getStringExtra("qq"), intent.getStringExtra("leiji_jifenbao"),
					intent.getStringExtra("zhuanfa_jifenbao"), intent.getStringExtra("yaoqing_count_1"));
		} catch (Exception e) {
			showToast("网络繁忙，请稍候重试");
		}
	}

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.f_user);
	}
}
