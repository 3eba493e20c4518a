package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.utils.ImageUtils;

class CopyClickListener implements View.OnClickListener {
	final ZhuanFaHelpActivity activity;

	CopyClickListener(ZhuanFaHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImageUtils.copyText(activity.mContext, activity.helpContent);
	}
}
