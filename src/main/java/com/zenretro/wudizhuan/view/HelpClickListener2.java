/*
 * Opens HelpActivity through WXLoginActivity's class-taking startActivity helper, passing no
 * extras.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class HelpClickListener2
    implements android.view.View.OnClickListener
{
    final WXLoginActivity activity;

    HelpClickListener2(WXLoginActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.startActivity(HelpActivity.class);
    }
}
