/*
 * Forwards each grid item click, with its parent, view, position and id unchanged, to
 * GridViewBaseActivity.onItemClick.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final GridViewBaseActivity activity;

	GridItemClickListener(GridViewBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.onItemClick(parent, view, position, id);
	}
}
