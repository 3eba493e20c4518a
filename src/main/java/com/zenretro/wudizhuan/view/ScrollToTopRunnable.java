/*
 * When run, jumps the grid back to its first item with setSelection(0).
 */
package com.zenretro.wudizhuan.view;

class ScrollToTopRunnable implements Runnable {
	final GridViewBaseActivity activity;

	ScrollToTopRunnable(GridViewBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.gridView.setSelection(0);
	}
}
