/*
 * Starts a GridLoadTask for each pull. Pulling down sets refreshing, so the task reloads page 1
 * and replaces the list; pulling up clears it, so the next page is appended. The flag is set first
 * because the task's constructor reads it.
 */
package com.zenretro.wudizhuan.view;

import com.zenretro.wudizhuan.pulltorefresh.HeaderGridView;
import com.zenretro.wudizhuan.pulltorefresh.OnPullRefreshListener;
import com.zenretro.wudizhuan.pulltorefresh.PullToRefreshBase;

class RefreshListener implements OnPullRefreshListener<HeaderGridView> {
	final GridViewBaseActivity activity;

	RefreshListener(GridViewBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<HeaderGridView> refreshView) {
		activity.refreshing = true;
		new GridLoadTask(activity);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
		activity.refreshing = false;
		new GridLoadTask(activity);
	}
}
