/*
 * Click handler for a dialog's button: it closes the dialog it was built with before opening the
 * forward article list from the main screen.
 */
package com.zenretro.wudizhuan.view;

import android.app.AlertDialog;
import android.view.View;

class ZhuanFaDialogClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final AlertDialog dialog;

	ZhuanFaDialogClickListener(MainActivity activity, AlertDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivity(ZhuanFaListActivity.class);
	}
}
