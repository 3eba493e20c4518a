/*
 * A click only dismisses the AlertDialog passed to the constructor. DismissClickListener extends
 * this class without changing onClick, so both close a dialog the same way.
 */
package com.zenretro.wudizhuan.view;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final AlertDialog dialog;

	DismissDialogClickListener(MainActivity activity, AlertDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
