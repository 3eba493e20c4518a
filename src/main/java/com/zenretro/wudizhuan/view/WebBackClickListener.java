/*
 * Back button for WebDetailActivity. With returnOnBack set, it passes RESULT_OK to
 * setResultFinish, otherwise it just finishes. This is the same rule as handler codes -1 and rect
 * 2.
 */
package com.zenretro.wudizhuan.view;

import android.app.Activity;
import android.view.View;

class WebBackClickListener
    implements android.view.View.OnClickListener
{
    final WebDetailActivity activity;

    WebBackClickListener(WebDetailActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        if (activity.returnOnBack)
        {
            activity.setResultFinish(Activity.RESULT_OK);
            return;
        } else
        {
            activity.finish();
            return;
        }
    }
}
