/*
 * Fetches the customer-service number for the help screen as soon as it is constructed. A
 * non-null, non-empty first result is stored in kefuQq for the chat and copy listeners and shown
 * in the title view; anything else changes nothing.
 */
package com.zenretro.wudizhuan.view;

import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.net.RequestParams;

class KefuQqTask extends ApiClient {
	final HelpActivity activity;

	public KefuQqTask(HelpActivity activity) {
		super();
		this.activity = activity;
		this.init(activity.mContext, RequestParams.buildActParams(activity.mContext, "kefuqq"));
		this.request(false);
	}

	@Override
	protected void onResult(String[] result) {
		if ((result != null) && (!result[0].equals(""))) {
			this.activity.kefuQq = result[0];
			((TextView) this.activity.findViewById(R.id.title)).setText(this.activity.kefuQq);
		}
	}
}
