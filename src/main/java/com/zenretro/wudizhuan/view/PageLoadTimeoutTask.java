/*
 * Acts as a watchdog that WebDetailViewClient.onPageStarted runs on a new thread for each page
 * start. After 30 seconds, if loadFinished is still false, it sends code 2, which WebDetailHandler
 * turns into the error view.
 */
package com.zenretro.wudizhuan.view;

class PageLoadTimeoutTask implements Runnable
{
    final WebDetailViewClient client;

    PageLoadTimeoutTask(WebDetailViewClient client)
    {
        this.client = client;
    }

    public void run()
    {
        try
        {
            Thread.sleep(30000L);
            if (!client.activity.loadFinished)
            {
                client.activity.handler.sendEmptyMessage(2);
            }
        }
        catch (InterruptedException e)
        {
            // An interrupt ends the wait without sending the error code.
            e.printStackTrace();
        }
    }
}
