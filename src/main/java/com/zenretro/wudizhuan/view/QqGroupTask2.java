/*
 * Requests the act "qqqun" as soon as it is constructed, then fills MainActivity's QQ group link
 * and label from the first reply string.
 */
package com.zenretro.wudizhuan.view;

import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.net.RequestParams;

class QqGroupTask2 extends ApiClient {
	final MainActivity activity;

	public QqGroupTask2(MainActivity activity) {
		super();
		this.activity = activity;
		this.init(activity.mContext, RequestParams.buildActParams(activity.mContext, "qqqun"));
		this.request(false);
	}

	@Override
	protected void onResult(String[] result) {
		// A null reply leaves the link and the label as they were.
		if (result != null) {
			// "link|text": the link is kept for QqClickListener, the text shows in the QQ row.
			String[] parts = result[0].split("\\|");
			// Any other split changes nothing: for example "a|b|c" gives three parts, and "link|"
			// gives only one because split drops trailing empty strings.
			if (parts.length == 2) {
				this.activity.qqGroupLink = parts[0];
				((TextView) this.activity.findViewById(R.id.tvQqGroup)).setText(parts[1]);
			}
		}
	}
}
