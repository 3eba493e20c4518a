package com.zenretro.wudizhuan.view;

import android.view.View;

class WebBackClickListener
    implements android.view.View.OnClickListener
{
    final WebDetailActivity activity;

    WebBackClickListener(WebDetailActivity activity1)
    {
        activity = activity1;
    }

    public void onClick(View view)
    {
        if (activity.returnOnBack)
        {
            activity.setResultFinish(-1);
            return;
        } else
        {
            activity.finish();
            return;
        }
    }
}
