/*
 * Retry button: it shows loading first, then reloads activity.url.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class WebRefreshClickListener
    implements android.view.View.OnClickListener
{
    final WebDetailActivity activity;

    WebRefreshClickListener(WebDetailActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.handler.sendEmptyMessage(0);
        // With a null or empty url, nothing reloads and the loading view stays.
        if (activity.url != null && !activity.url.equals(""))
        {
            activity.webView.loadUrl(activity.url);
        }
    }
}
