/*
 * Background watchdog that sleeps 30 seconds after a page starts; if the activity's loadFinished
 * flag is still false, it sends message 2 to the activity's handler.
 */
package com.zenretro.wudizhuan.view;

/**
 * "转发赚钱"页面超时线程
 * 
 * 
 */
class PageTimeoutRunnable implements Runnable {
	final ZhuanFaWebViewClient client;

	PageTimeoutRunnable(ZhuanFaWebViewClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(30000L);
			if (!client.activity.loadFinished) {
				client.activity.handler.sendEmptyMessage(2);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
