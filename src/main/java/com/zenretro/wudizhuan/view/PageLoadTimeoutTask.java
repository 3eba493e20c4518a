package com.zenretro.wudizhuan.view;

class PageLoadTimeoutTask implements Runnable
{
    final WebDetailViewClient client;

    PageLoadTimeoutTask(WebDetailViewClient client1)
    {
        client = client1;
    }

    public void run()
    {
        try
        {
            Thread.sleep(30000L);
            if (!client.activity.finishOnBack)
            {
                client.activity.handler.sendEmptyMessage(2);
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
