/*
 * Adapter for the shared grid screen that takes its rows from GridViewBaseActivity.dataList and
 * leaves binding to bindItem. When autoLoad is set, it also pads each cell so the spacing stays
 * even across columns.
 */
package com.zenretro.wudizhuan.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class GridAdapter extends BaseAdapter {
	final GridViewBaseActivity activity;

	GridAdapter(GridViewBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.mContext).inflate(
					activity.itemLayoutId, null);
		}
		// Null rows are not bound, and the inflated or recycled view is returned as is.
		if (activity.dataList.size() != 0
				&& activity.dataList.get(position) != null) {
			if (activity.autoLoad) {
				// With numColumns 3 and horizontalSpacing 10, position 0 gets left 10 and bottom
				// 10, position 2 gets right 10 and bottom 10, and position 4 gets only bottom 10.
				if (activity.numColumns > 1) {
					// Only the first row gets a top padding
					int paddingTopSize = activity.padFirstRow ? (position < activity.numColumns ? activity.horizontalSpacing
							: 0)
							: 0;
					if (position % activity.numColumns == 0) {
						convertView.setPadding(activity.horizontalSpacing,
								paddingTopSize, 0, activity.horizontalSpacing);
					} else {
						if (position % activity.numColumns == activity.numColumns - 1) {
							convertView.setPadding(0, paddingTopSize,
									activity.horizontalSpacing,
									activity.horizontalSpacing);
						} else {
							convertView.setPadding(0, paddingTopSize, 0,
									activity.horizontalSpacing);
						}
					}
				} else {
					// A single-column grid pads both sides by horizontalSpacing.
					int paddingTopSize = activity.padFirstRow
							&& position < activity.numColumns ? activity.horizontalSpacing
							: 0;
					convertView.setPadding(activity.horizontalSpacing,
							paddingTopSize, activity.horizontalSpacing,
							activity.horizontalSpacing);
				}
			}
			activity.bindItem(position, convertView);
		}
		return convertView;
	}
}
