/*
 * On click, copies the text of the help screen's view with id qq through ImageUtils.copyText.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.utils.ImageUtils;

class CopyWeixinClickListener implements View.OnClickListener {
	final ZhuanFaHelpActivity activity;

	CopyWeixinClickListener(ZhuanFaHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view is looked up on each click and cast to TextView, so that id must belong to a
		// TextView in the layout.
		ImageUtils.copyText(activity.mContext,
				((TextView) activity.findViewById(R.id.qq)).getText()
						.toString());
	}
}
