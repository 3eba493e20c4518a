package com.zenretro.wudizhuan.view;

import android.view.View;

class HelpClickListener2
    implements android.view.View.OnClickListener
{
    final WXLoginActivity activity;

    HelpClickListener2(WXLoginActivity activity1)
    {
        activity = activity1;
    }

    public void onClick(View view)
    {
        activity.startActivity(HelpActivity.class);
    }
}
