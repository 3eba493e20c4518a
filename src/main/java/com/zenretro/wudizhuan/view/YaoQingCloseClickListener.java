/*
 * Close button: it ends YaoQingActivity through setResultFinish with RESULT_OK, so the caller
 * receives that result code.
 */
package com.zenretro.wudizhuan.view;

import android.app.Activity;
import android.view.View;

class YaoQingCloseClickListener
    implements android.view.View.OnClickListener
{
    final YaoQingActivity activity;

    YaoQingCloseClickListener(YaoQingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.setResultFinish(Activity.RESULT_OK);
    }
}
