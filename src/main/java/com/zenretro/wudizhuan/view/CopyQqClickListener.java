/*
 * On click, copies the current text of the main screen's tvQqGroup label with ImageUtils.copyText.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.utils.ImageUtils;

class CopyQqClickListener implements View.OnClickListener {
	final MainActivity activity;

	CopyQqClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The label is read on each click, so this copies whatever QqGroupTask2 last put there.
		ImageUtils.copyText(this.activity.mContext, ((TextView) this.activity.findViewById(R.id.tvQqGroup)).getText()
				.toString());
	}
}
