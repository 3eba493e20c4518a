/*
 * Performs the final server login with the profile and token gathered by the earlier WeChat calls,
 * and turns the server's JSON reply into the activity's outcome. A reply carrying a code key is a
 * refusal whose msg is shown through finishLoginFailed. Any other non-empty reply is the user
 * record, stored on the activity with loginResult set to 1 before the activity closes.
 */
package com.zenretro.wudizhuan.wxapi;

import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.JsonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class LoginTask extends ApiClient {
    final WXEntryActivity activity;

    public LoginTask(WXEntryActivity wxEntryActivity, String nickname, String headimgurl, String openid, String accessToken) {
        activity = wxEntryActivity;
        init(activity.mContext, RequestParams.buildLoginParams(activity.mContext, nickname, headimgurl, openid, accessToken));
        request(false);
    }

    @Override
    protected void onResult(String[] result) {
        // A null result takes the timeout branch.
        if (result != null) {
            try {
                HashMap<String, Object> user = JsonUtils.toMap(JsonUtils.toJsonObject(result[0]));
                if (user.size() > 0) {
                    if (user.containsKey("code")) {
                        activity.finishLoginFailed(String.valueOf(user.get("msg")));
                        MobclickAgent.onEvent(activity.mContext, "loginfail");
                    } else {
                        activity.setUser(user);
                        AppConfig.loginResult = 1;
                        MobclickAgent.onEvent(activity.mContext, "loginok");
                        activity.showToast("登陆成功，开始赚钱吧~");
                        activity.finish();
                    }
                } else {
                    // An empty reply only records an analytics event; the activity stays open and
                    // loginResult is left unchanged.
                    MobclickAgent.onEvent(activity.mContext, "loginnouser");
                }
            } catch (Exception e) {
                MobclickAgent.onEvent(activity.mContext, "loginerror");
                activity.finishLoginFailed("登陆失败，请重试");
            }
        } else {
            MobclickAgent.onEvent(activity.mContext, "logintimeout");
            activity.finishLoginFailed("登陆超时，请重试");
        }
    }
}
