/*
 * Posts message 1 to StartActivity's handler when run, which makes StartHandler do its guide and
 * splash step.
 */
package com.zenretro.wudizhuan.view;

class StartDelayRunnable implements Runnable {

  final StartActivity activity;

  StartDelayRunnable(StartActivity act) {
    activity = act;
  }

  @Override
  public void run() {
    activity.handler.sendEmptyMessage(1);
  }
}
