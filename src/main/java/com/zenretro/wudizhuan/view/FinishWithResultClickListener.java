package com.zenretro.wudizhuan.view;

import android.view.View;

class FinishWithResultClickListener implements View.OnClickListener {
	final ZhuanFaActivity activity;

	FinishWithResultClickListener(ZhuanFaActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.setResultFinish(-1);
	}
}
