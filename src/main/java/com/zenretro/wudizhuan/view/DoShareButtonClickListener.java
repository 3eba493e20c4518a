/*
 * Opens DoShareActivity through YaoQingActivity's class-taking startActivity helper, with no
 * extras.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class DoShareButtonClickListener
    implements android.view.View.OnClickListener
{
    final YaoQingActivity activity;

    DoShareButtonClickListener(YaoQingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.startActivity(DoShareActivity.class);
    }
}
