/*
 * Click handler that ends the share-to-earn screen through its setResultFinish helper, passing
 * RESULT_OK.
 */
package com.zenretro.wudizhuan.view;

import android.app.Activity;
import android.view.View;

class FinishWithResultClickListener implements View.OnClickListener {
	final ZhuanFaActivity activity;

	FinishWithResultClickListener(ZhuanFaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResultFinish(Activity.RESULT_OK);
	}
}
