/*
 * Handles the channel-login button on WXLoginActivity. It records a "channellogin" analytics
 * event, clears the global AppConfig.loginOpen flag and closes the screen without sending the auth
 * request that WxLoginClickListener sends.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.config.AppConfig;
import com.umeng.analytics.MobclickAgent;

class ChannelLoginClickListener
    implements android.view.View.OnClickListener
{
    final WXLoginActivity activity;

    ChannelLoginClickListener(WXLoginActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        MobclickAgent.onEvent(activity.mContext, "channellogin");
        AppConfig.loginOpen = false;
        activity.finish();
    }
}
