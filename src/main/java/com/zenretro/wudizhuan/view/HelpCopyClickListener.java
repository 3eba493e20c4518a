/*
 * On click, copies the customer-service number held in HelpActivity.kefuQq, which KefuQqTask
 * fills, through ImageUtils.copyText.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.utils.ImageUtils;

class HelpCopyClickListener implements View.OnClickListener {
	final HelpActivity activity;

	HelpCopyClickListener(HelpActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImageUtils.copyText(activity.mContext, activity.kefuQq);
	}
}
