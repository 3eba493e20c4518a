package com.zenretro.wudizhuan.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenretro.wudizhuan.utils.NetworkUtil;

/**
 * Connectivity changes: a lost network shows a toast, a regained one reloads the signed-in user.
 */
class NetworkReceiver extends BroadcastReceiver {
	final MainActivity activity;

	NetworkReceiver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			activity.showToast("网络不可用，请检查网络设置");
		} else if (activity.getUserInfo().size() > 0) {
			new UserInfoTask2(activity);
		}
	}
}
