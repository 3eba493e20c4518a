/*
 * On click, opens YaoQingActivity for a result under request code 3, with the extra selTab set.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class InviteTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	InviteTabClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity.mContext,
				YaoQingActivity.class);
		// The value is put as the string "2", not as an int.
		intent.putExtra("selTab", "2");
		this.activity.startActivityForResult(intent, 3);
	}
}
