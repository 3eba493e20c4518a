/*
 * On click, passes Activity.RESULT_OK to the edit activity's setResultFinish.
 */
package com.zenretro.wudizhuan.view;

import android.app.Activity;
import android.view.View;

class EditConfirmClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditConfirmClickListener(EditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResultFinish(Activity.RESULT_OK);
	}
}
