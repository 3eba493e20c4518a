package com.zenretro.wudizhuan.view;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.net.RequestParams;

/**
 * Asks whether the invite entry has news; a reply of "1" shows its red dot.
 */
class RedDotTask extends ApiClient {
	final MainActivity activity;

	public RedDotTask(MainActivity activity) {
		super();
		this.activity = activity;
		this.init(activity.mContext, RequestParams.buildActParams(activity.mContext, "reddot"));
		this.request(false);
	}

	@Override
	protected void onResult(String[] result) {
		if (result != null && result[0].trim().equals("1")) {
			activity.setVisibility(new int[] { R.id.unshen_1 });
		}
	}
}
