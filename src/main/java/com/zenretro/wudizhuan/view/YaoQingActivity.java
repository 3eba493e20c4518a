/*
 * Invite-friends screen. onLoad marks the invite page as shown in the config database and picks
 * the active tab from "selTab". It fills the points, the two level counts and the invite code from
 * getUserInfo, starts InviteDataCallback and InviteUserInfoCallback with this activity, and wires
 * every button to its listener. Any exception during setup shows a "network busy" toast instead.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.db.ConfigsDBHelper;

public class YaoQingActivity extends BaseActivity {

	String inviteCode;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hands RESULT_OK to setResultFinish before the key goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			setResultFinish(RESULT_OK);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.invite_friend);
	}

	@Override
	protected void onLoad(Bundle savedInstanceState) {
		
		try {
			
			new InviteDataCallback(this);
			
			setFocusableView(R.id.invite_question);
			
			// Stores "yq_show" as "1" each time the screen loads.
			ConfigsDBHelper.getInstance(mContext).saveConfig("yq_show", "1");
			Intent intent = getIntent();
			// Only "2" selects the second tab. That swaps which content pair (1 and 4, or 2 and 3)
			// is hidden or shown, and swaps the two indicator colours. A missing or other value
			// gives the first-tab arrangement.
			String selTab = intent.hasExtra("selTab") ? intent.getStringExtra("selTab") : "1";
			
			if(selTab.equals("2")) {
				setGoneVisibility(new int[] { R.id.invite_tab_content_2, R.id.invite_tab_content_3 },
									new int[] { R.id.invite_tab_content_1, R.id.invite_tab_content_4 });
				((TextView) findViewById(R.id.invite_indicator_tab_1)).setTextColor(getResources().getColor(R.color.invite_bottom_text));
				((TextView) findViewById(R.id.invite_indicator_tab_2)).setTextColor(getResources().getColor(R.color.invite_bottom_isel_text));
			} else {
				setGoneVisibility(new int[] { R.id.invite_tab_content_1, R.id.invite_tab_content_4 },
									new int[] { R.id.invite_tab_content_2, R.id.invite_tab_content_3 });
				((TextView) findViewById(R.id.invite_indicator_tab_1)).setTextColor(getResources().getColor(R.color.invite_bottom_isel_text));
				((TextView) findViewById(R.id.invite_indicator_tab_2)).setTextColor(getResources().getColor(R.color.invite_bottom_text));
			}
			
			((TextView) findViewById(R.id.invite_points_1)).setText(getUserInfo().containsKey("fc_jifenbao") ? String.valueOf(getUserInfo().get("fc_jifenbao")) : "0");
			// A missing "yaoqing_count" falls back to "0", which splits into one part, so the
			// count views keep their layout text.
			String countText = getUserInfo().containsKey("yaoqing_count") ? String.valueOf(getUserInfo().get("yaoqing_count")) : "0";
			// The split is on a literal "|". Only a value with exactly three parts is used, and
			// the first part is ignored; for example, "5|3|2" shows 3 for level 1 and 2 for level
			// 2.
			String[] counts = countText.split("\\|");
			if(counts.length == 3) {
				((TextView) findViewById(R.id.invite_level_1_count)).setText(counts[1]);
				((TextView) findViewById(R.id.invite_level_2_count)).setText(counts[2]);
			}
			
			// The code is kept in a field so that listeners built with this activity can read it;
			// a missing key gives an empty string.
			inviteCode = getUserInfo().containsKey("invite_code") ? String.valueOf(getUserInfo().get("invite_code")) : "";
			((TextView) findViewById(R.id.invite_code)).setText(inviteCode);
			
			// The user-info callback is started after the views are filled from the current user
			// info.
			new InviteUserInfoCallback(this);
			
			// 关闭
			findViewById(R.id.web_detail_close).setOnClickListener(new YaoQingCloseClickListener(this));
			findViewById(R.id.invite_show_list_1).setOnClickListener(new YaoQingTabClickListener(this));
			findViewById(R.id.invite_show_list_2).setOnClickListener(new YaoQingTabSwitchClickListener(this));
			findViewById(R.id.invite_show_list_3).setOnClickListener(new YaoQingOtherTabClickListener(this));
			
			// 添加按钮
			findViewById(R.id.invite_button_share).setOnClickListener(new DoShareClickListener(this));
			findViewById(R.id.invite_button_share_2).setOnClickListener(new DoShareButtonClickListener(this));
			
			findViewById(R.id.invite_code).setOnClickListener(new YaoQingCopyClickListener(this));
			findViewById(R.id.invite_link).setOnClickListener(new YaoQingLinkClickListener(this));
			
			findViewById(R.id.invite_query).setOnClickListener(new YaoQingDetailListClickListener(this));
			findViewById(R.id.invite_points_2).setOnClickListener(new YaoQingLevel1ClickListener(this));
			findViewById(R.id.invite_level_1_list).setOnClickListener(new YaoQingLevel2ClickListener(this));
			
		} catch (Exception e) { 
			showToast("网络繁忙，请稍候重试");
		}

	}
}
