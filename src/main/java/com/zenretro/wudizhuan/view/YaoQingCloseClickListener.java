package com.zenretro.wudizhuan.view;

import android.app.Activity;
import android.view.View;

class YaoQingCloseClickListener
    implements android.view.View.OnClickListener
{
    final YaoQingActivity activity;

    YaoQingCloseClickListener(YaoQingActivity activity1)
    {
        activity = activity1;
    }

    public void onClick(View view)
    {
        activity.setResultFinish(Activity.RESULT_OK);
    }
}
