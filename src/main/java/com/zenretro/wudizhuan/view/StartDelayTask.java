package com.zenretro.wudizhuan.view;

class StartDelayTask implements Runnable
{
    final StartActivity activity;

    StartDelayTask(StartActivity activity1)
    {
        activity = activity1;
    }

    public void run()
    {
        activity.handler.sendEmptyMessage(2);
    }
}
