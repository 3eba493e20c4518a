/*
 * Sets the grid footer after a page load and then refreshes the adapter. GridLoadTask posts it
 * with the results and the hasMore flag.
 */
package com.zenretro.wudizhuan.view;

class GridFooterRunnable implements Runnable {
	final GridLoadTask task;
	private final String[] results;
	private final boolean hasMore;

	GridFooterRunnable(GridLoadTask task, String[] results, boolean hasMore) {
		super();
		this.task = task;
		this.results = results;
		this.hasMore = hasMore;
	}

	@Override
	public void run() {
		// A failed load-more gives state 3. With no more data, state 2 is set, using
		// noMoreDataText when it is not empty, but a refresh that returned no rows leaves the
		// footer alone. Otherwise state 1 is set.
		if ((!task.activity.refreshing) && (results == null)) {
			task.activity.gridView.setFooterState(3);
		} else if (!hasMore) {
			if (task.activity.refreshing) {
				if (results.length > 0) {
					if (task.activity.noMoreDataText.equals("")) {
						task.activity.gridView.setFooterState(2);
					} else {
						task.activity.gridView.setFooterText(2, task.activity.noMoreDataText);
					}
				}
			} else {
				if (task.activity.noMoreDataText.equals("")) {
					task.activity.gridView.setFooterState(2);
				} else {
					task.activity.gridView.setFooterText(2, task.activity.noMoreDataText);
				}
			}
		} else if (hasMore) {
			task.activity.gridView.setFooterState(1);
		}
		task.activity.notifyDataChanged();
	}
}
