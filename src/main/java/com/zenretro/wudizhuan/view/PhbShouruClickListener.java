/*
 * Switches the ranking to shouru by starting a fresh PhbActivity with that phb_type extra, with no
 * transition animation, then finishing this one.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class PhbShouruClickListener implements View.OnClickListener {
	final PhbActivity activity;

	PhbShouruClickListener(PhbActivity act) {
		activity = act;
	}

	@Override
  public void onClick(View v) {
    Intent intent = new Intent(activity.mContext, PhbActivity.class);
    intent.putExtra("phb_type", "shouru");
    activity.startActivity(intent);
    activity.overridePendingTransition(0, 0);
    activity.finish();
	}
}
