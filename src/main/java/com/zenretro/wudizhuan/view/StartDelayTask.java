/*
 * Sends code 2 to StartActivity's handler when run. Any delay comes from whoever schedules it.
 */
package com.zenretro.wudizhuan.view;

class StartDelayTask implements Runnable
{
    final StartActivity activity;

    StartDelayTask(StartActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.handler.sendEmptyMessage(2);
    }
}
