/*
 * On click, copies the help screen's kefuQq string with ImageUtils.copyText; the field is read at
 * click time, so later changes to it are copied.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.utils.ImageUtils;

class CopyKefuQqClickListener implements View.OnClickListener {
	final ZhuanFaHelpActivity activity;

	CopyKefuQqClickListener(ZhuanFaHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImageUtils.copyText(activity.mContext, activity.kefuQq);
	}
}
