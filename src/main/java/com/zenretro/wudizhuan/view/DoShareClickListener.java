/*
 * Opens DoShareActivity through YaoQingActivity's class-taking startActivity helper. The body
 * matches DoShareButtonClickListener.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class DoShareClickListener
    implements android.view.View.OnClickListener
{
    final YaoQingActivity activity;

    DoShareClickListener(YaoQingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.startActivity(DoShareActivity.class);
    }
}
