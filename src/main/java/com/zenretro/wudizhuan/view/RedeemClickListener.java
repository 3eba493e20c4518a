package com.zenretro.wudizhuan.view;

import android.view.View;

class RedeemClickListener implements View.OnClickListener {
	final MainActivity activity;

	RedeemClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Redeems the new user's red packet without an invite code.
		activity.showLoadingDialog("请稍候...");
		new InviteCodeTask(activity, "");
	}
}
