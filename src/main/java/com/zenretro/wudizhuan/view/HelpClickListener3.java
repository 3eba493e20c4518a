/*
 * On click, the forwarding screen opens ZhuanFaHelpActivity, whose listeners copy or open its QQ
 * contacts.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class HelpClickListener3 implements View.OnClickListener {
	final ZhuanFaActivity activity;

	HelpClickListener3(ZhuanFaActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(ZhuanFaHelpActivity.class);
	}
}
