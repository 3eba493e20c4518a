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
		if ((!task.activity.scrollLoadEnabled) && (results == null)) {
			task.activity.gridView.setFooterView(3);
		} else if (!hasMore) {
			if (task.activity.scrollLoadEnabled) {
				if (results.length > 0) {
					if (task.activity.keyword.equals("")) {
						task.activity.gridView.setFooterView(2);
					} else {
						task.activity.gridView.setFooterText(2, task.activity.keyword);
					}
				}
			} else {
				if (task.activity.keyword.equals("")) {
					task.activity.gridView.setFooterView(2);
				} else {
					task.activity.gridView.setFooterText(2, task.activity.keyword);
				}
			}
		} else if (hasMore) {
			task.activity.gridView.setFooterView(1);
		}
		task.activity.notifyDataChanged();
	}
}
