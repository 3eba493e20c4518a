/*
 * Login button on WXLoginActivity: it records a "login" analytics event, shows the login dialog,
 * then sends an auth request through wxApi asking for the user-info scope.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.config.AppConfig;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

class WxLoginClickListener
    implements android.view.View.OnClickListener
{
    final WXLoginActivity activity;

    WxLoginClickListener(WXLoginActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        MobclickAgent.onEvent(activity.mContext, "login");
        activity.showLoginDialog();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The SDK returns state in its response, which lets the reply be matched to this request.
        req.state = AppConfig.wxState;
        activity.wxApi.sendReq(req);
    }
}
