/*
 * Switches the ranking to day_shouru by starting a fresh PhbActivity with that phb_type extra and
 * finishing this one.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class PhbDayShouruClickListener implements View.OnClickListener {
	final PhbActivity activity;

	PhbDayShouruClickListener(PhbActivity act) {
		activity = act;
	}

	@Override
  public void onClick(View v) {
    Intent intent = new Intent(activity.mContext, PhbActivity.class);
    intent.putExtra("phb_type", "day_shouru");
    activity.startActivity(intent);
    // overridePendingTransition(0, 0) drops the switch animation so the new instance replaces this
    // one without a visible transition.
    activity.overridePendingTransition(0, 0);
    activity.finish();
	}
}
