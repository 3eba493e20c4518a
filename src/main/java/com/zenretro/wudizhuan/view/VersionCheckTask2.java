/*
 * Sends the version request on construction and reads a pipe-separated reply; a non-numeric code
 * or a missing field ends in the busy-network toast.
 */
package com.zenretro.wudizhuan.view;

import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.utils.AppUtils;

class VersionCheckTask2 extends ApiClient {
	final BaseFramentActivity activity;

	public VersionCheckTask2(BaseFramentActivity activity) {
		super();
		this.activity = activity;
		this.init(activity.context, RequestParams.buildActParams(activity.context, "version"));
		this.request(false);
	}

	@Override
	protected void onResult(String[] result) {
		if (result != null) {
			try {
				String[] parts = result[0].split("\\|");
				// Field 1 is compared with the installed code: with "1.1|2|..." and installed 1,
				// the update screen opens with fields 3, 6, 7, 5 and 8.
				if (Integer.parseInt(parts[1]) > AppUtils.getVersionCode(activity.context)) {
					UpdateActivity.show(activity.context, parts[3], parts[6], parts[7],
							parts[5], parts[8]);
				}
			} catch (Exception e) {
				this.activity.showToast("网络繁忙，请稍候重试");
			}
		}
	}
}
