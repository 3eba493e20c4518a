package com.zenretro.wudizhuan.view;

import java.util.TimerTask;

/**
 * Reloads the signed-in user on the main screen's timer.
 */
class UserInfoTimerTask extends TimerTask {
	final MainActivity activity;

	UserInfoTimerTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.getUserInfo().size() > 0) {
			new UserInfoTask2(activity);
		}
	}
}
