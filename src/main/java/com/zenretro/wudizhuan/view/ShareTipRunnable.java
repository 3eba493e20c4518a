/*
 * Posts message 10008 to the share-to-earn handler, so the tip action runs on the main thread.
 */
package com.zenretro.wudizhuan.view;

class ShareTipRunnable implements Runnable {
	final TipClickListener listener;

	ShareTipRunnable(TipClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.handler
				.sendEmptyMessage(10008);
	}
}
