/*
 * One form edits the user's QQ number, WeChat ID or nickname, chosen by the "act" extra. Each show
 * method sets the title and tip. When cached user info already holds a non-empty value, it
 * switches the title to the "修改" form and prefills the field with the cursor at the end. Saving
 * and the back button are handled by listeners built with this activity.
 */
package com.zenretro.wudizhuan.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;

import java.util.HashMap;

public class EditActivity extends BaseActivity {

	String editType;
	HashMap<String, Object> userInfo;

	/**
	 * QQ号编辑页面
	 */
	private void showQqEdit() {
		((TextView) findViewById(R.id.text_con)).setText("设置QQ号");
		((TextView) findViewById(R.id.tip))
				.setText("设置qq号方便会员之间相互联系和学习");
		// Prefills only when the key exists, is non-null and its text is not empty; otherwise the
		// field keeps the layout's default.
		if (userInfo.containsKey("qq") && userInfo.get("qq") != null
				&& !String.valueOf(userInfo.get("qq")).equals("")) {
			((TextView) findViewById(R.id.text_con)).setText("修改QQ号");
			((EditText) findViewById(R.id.edittext)).setText(String
					.valueOf(userInfo.get("qq")));
			((EditText) findViewById(R.id.edittext)).setSelection(String.valueOf(
					userInfo.get("qq")).length());
		}
	}

	/**
	 * 微信号编辑页面
	 */
	private void showWeixinEdit() {
		((TextView) findViewById(R.id.text_con)).setText("设置微信号");
		((TextView) findViewById(R.id.tip))
				.setText("设置微信号方便会员之间相互联系和学习");
		if (userInfo.containsKey("weixin") && userInfo.get("weixin") != null
				&& !String.valueOf(userInfo.get("weixin")).equals("")) {
			((TextView) findViewById(R.id.text_con)).setText("修改微信号");
			((EditText) findViewById(R.id.edittext)).setText(String
					.valueOf(userInfo.get("weixin")));
			((EditText) findViewById(R.id.edittext)).setSelection(String.valueOf(
					userInfo.get("weixin")).length());
		}
	}

	/**
	 * 昵称编辑页面
	 */
	private void showUsernameEdit() {
		((TextView) findViewById(R.id.text_con)).setText("设置昵称");
		((TextView) findViewById(R.id.tip)).setText("");
		// Same prefill rule as the QQ and WeChat forms, with no tip text for nicknames.
		if (userInfo.containsKey("username") && userInfo.get("username") != null
				&& !String.valueOf(userInfo.get("username")).equals("")) {
			((TextView) findViewById(R.id.text_con)).setText("修改昵称");
			((EditText) findViewById(R.id.edittext)).setText(String
					.valueOf(userInfo.get("username")));
			((EditText) findViewById(R.id.edittext)).setSelection(String
					.valueOf(userInfo.get("username")).length());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key sets RESULT_OK through setResultFinish but still falls through to the
			// default key handling.
			setResultFinish(RESULT_OK);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onLoad(Bundle paramBundle) {
		try {
			userInfo = getUserInfo();
			this.findViewById(R.id.back).setOnClickListener(
					new EditConfirmClickListener(this));
			editType = getIntent().getStringExtra("act");
			// A null or unrecognised "act" matches none of these checks, so no form is set up,
			// though the save listener is still attached.
			if (editType != null && editType.equals("qq")) {
				showQqEdit();
			}
			if (editType != null && editType.equals("weixin")) {
				showWeixinEdit();
			}
			if (editType != null && editType.equals("username")) {
				showUsernameEdit();
			}
			findViewById(R.id.save).setOnClickListener(
					new EditSubmitClickListener(this));
		} catch (Exception e) {
		}
	}

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.edit);
	}

}
