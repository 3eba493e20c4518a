/*
 * Closes the ranking screen by finishing PhbActivity, without setting a result.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class PhbCloseClickListener implements View.OnClickListener {
	final PhbActivity activity;

	PhbCloseClickListener(PhbActivity act) {
		activity = act;
	}

	@Override
  public void onClick(View v) {
		activity.finish();
	}
}
