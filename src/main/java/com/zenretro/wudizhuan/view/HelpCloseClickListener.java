/*
 * Click handler that closes the help screen by finishing the activity given at construction.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class HelpCloseClickListener implements View.OnClickListener {
	final ZhuanFaHelpActivity activity;

	HelpCloseClickListener(ZhuanFaHelpActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
