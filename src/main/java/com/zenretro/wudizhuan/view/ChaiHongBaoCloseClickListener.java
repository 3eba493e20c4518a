/*
 * Close button for ChaiHongBaoActivity: it clears the global AppConfig.hongBaoShown flag first,
 * then finishes the screen.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.config.AppConfig;

class ChaiHongBaoCloseClickListener
    implements android.view.View.OnClickListener
{
    final ChaiHongBaoActivity activity;

    ChaiHongBaoCloseClickListener(ChaiHongBaoActivity act)
    {
        activity = act;
    }

    public void onClick(View view)
    {
        AppConfig.hongBaoShown = false;
        activity.finish();
    }
}
