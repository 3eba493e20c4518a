package com.zenretro.wudizhuan.view;

import android.view.View;

class OpenHelpClickListener implements View.OnClickListener {
	final ZhuanFaActivity activity;

	OpenHelpClickListener(ZhuanFaActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(ZhuanFaHelpActivity.class);
	}
}
