package com.zenretro.wudizhuan.view;

import android.app.AlertDialog;

/**
 * The choice dialog's close button: closes it, as DismissDialogClickListener does.
 */
class DismissClickListener extends DismissDialogClickListener {

	DismissClickListener(MainActivity activity, AlertDialog dialog) {
		super(activity, dialog);
	}
}
