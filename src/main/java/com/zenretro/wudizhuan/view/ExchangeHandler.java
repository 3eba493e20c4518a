/*
 * Switches the exchange screen's views by message code: 0 shows progress, 1 puts webView in the
 * second group with layError and progress in the first, and 2 puts layError second.
 * ExchangeLoadClickListener sends 0 and ExchangeWebViewClient sends 1.
 */
package com.zenretro.wudizhuan.view;

import android.os.Handler;
import android.os.Message;

import com.zenretro.wudizhuan.R;

class ExchangeHandler extends Handler {
	final DuiHuanActivity activity;

	ExchangeHandler(DuiHuanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.setVisibility(new int[] { R.id.progress });
			break;
		case 2:
			activity.setGoneVisibility(new int[] { R.id.webView,
					R.id.progress }, new int[] { R.id.layError });
			break;
		case 1:
			activity.setGoneVisibility(
					new int[] { R.id.layError, R.id.progress }, new int[] { R.id.webView });
			break;
		}
		super.handleMessage(msg);
	}
}
