/*
 * Opens WebDetailActivity on click and passes the URL fixed at construction as the "url" extra, so
 * each instance serves one link.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class HelpDetailClickListener implements View.OnClickListener {
	final HelpActivity activity;
	private final String url;

	HelpDetailClickListener(HelpActivity activity, String url) {
		super();
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity.mContext, WebDetailActivity.class);
		intent.putExtra("url", this.url);
		this.activity.startActivity(intent);
	}
}
