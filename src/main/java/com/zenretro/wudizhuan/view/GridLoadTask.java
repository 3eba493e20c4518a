/*
 * Loads one page of grid rows: the constructor picks the page and starts the request. onResult
 * then merges the rows into dataList, advances or restores the page, updates the pull-to-refresh
 * view and posts a GridFooterRunnable.
 */
package com.zenretro.wudizhuan.view;

import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.JsonUtils;

class GridLoadTask extends ApiClient {
	final GridViewBaseActivity activity;
	private int previousPage = 1;

	public GridLoadTask(GridViewBaseActivity activity) {
		super();
		this.activity = activity;
		// The page is saved so a failure can undo the reset below: a refresh from page 3 requests
		// page 1, then ends at page 2 on success or back at page 3 on failure.
		previousPage = activity.page;
		if (activity.refreshing) {
			activity.page = 1;
		}
		init(activity.mContext, activity.fetchData(activity.page, activity.pageSize));
		this.request(true);
	}

	@Override
	protected void onResult(String[] results) {
		try {
			boolean hasMoreData = activity.refreshGridView.getHasMoreData();
			if (results != null) {
				if (activity.refreshing) {
					// The list is cleared only after a refresh succeeds, so a failed refresh keeps
					// the rows already shown.
					activity.dataList.clear();
				}

				// With pageSize 20, a result of 20 rows keeps hasMoreData true and 7 rows make it
				// false. On failure, the previous value stands.
				hasMoreData = results.length >= activity.pageSize;
				if ((activity.page > 1) && (results.length > 0)) {
					activity.refreshGridView.setLoadMoreEnabled(true);
				}

				for (String row : results) {
					activity.dataList.add(JsonUtils.toMap(JsonUtils
							.toJsonObject(row)));
				}

				activity.page += 1;
			} else {
				// Request failed: restore the page number
				activity.page = previousPage;
			}

			if (activity.refreshing) {
				activity.refreshGridView.onRefreshComplete();
			}

			activity.refreshGridView.setLoadResult(hasMoreData, results == null);

			activity.updateRefreshTime();

			if (activity.refreshing) {
				if (results == null) {
					if (activity.dataList.size() == 0) {
						activity.onEmpty();
					} else {
						activity.onDataLoaded(true);
					}
				} else {
					activity.onDataLoaded(results.length > 0);
				}
			}

			activity.notifyDataChanged();
			if ((activity.refreshing) && (results == null)) {
				return;
			}

			activity.gridView.post(new GridFooterRunnable(this, results,
					hasMoreData));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
