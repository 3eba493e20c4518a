/*
 * Account detail screen. onLoad sends message 1 to DetailScoreHandler and wires the title button
 * and six action views to listener classes that receive this activity. A failure during that setup
 * shows a "network busy, retry later" toast. Any activity that returns RESULT_OK here starts a
 * DetailUserTask, and back returns RESULT_OK to this screen's own caller.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.zenretro.wudizhuan.R;

@SuppressLint("HandlerLeak")
public class DetailActivity extends BaseActivity {

	Handler handler = new DetailScoreHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only resultCode is checked, so any child that returns RESULT_OK triggers the reload,
		// whatever the requestCode.
		switch (resultCode) {
		// RESULT_OK reloads the user; the missing break only falls into default, which does
		// nothing.
		case RESULT_OK:
			new DetailUserTask(this);
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sets RESULT_OK and finishes, then still passes the event to super.onKeyDown.
			setResultFinish(RESULT_OK);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onLoad(Bundle savedInstanceState) {

		try {
			// Sent before the listeners are bound; the handler processes it only after onLoad
			// returns to the main loop.
			handler.sendEmptyMessage(1);

			findViewById(R.id.title_left_button).setOnClickListener(
					new DetailCloseListener(this));

			findViewById(R.id.button3).setOnClickListener(
					new DetailExchangeListener(this));

			findViewById(R.id.button7).setOnClickListener(
					new DetailFenchengListener(this));

			findViewById(R.id.button4).setOnClickListener(
					new DetailQiangHongbaoListener(this));

			findViewById(R.id.button9).setOnClickListener(
					new DetailZhuanfaListener(this));

			findViewById(R.id.button14).setOnClickListener(
					new DetailTixianListener(this));

			findViewById(R.id.myscore).setOnClickListener(
					new DetailOtherListener(this));

		} catch (Exception ex) {
			showToast("网络繁忙，请稍候重试");
		}
	}

	@Override
	protected void onLoadContentView() {
		setContentView(R.layout.activity_detail);
	}

}
