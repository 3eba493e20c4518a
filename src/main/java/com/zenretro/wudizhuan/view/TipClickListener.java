/*
 * Tip button handler: when no tip text is set, it triggers message 10008 from a new thread;
 * otherwise it shows the tip as a toast.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class TipClickListener implements View.OnClickListener {
	final ZhuanFaActivity activity;

	TipClickListener(ZhuanFaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.tipText == null || activity.tipText.equals("")) {
			new Thread(new ShareTipRunnable(this)).start();
		} else {
			activity.showToast(activity.tipText);
		}
	}
}
