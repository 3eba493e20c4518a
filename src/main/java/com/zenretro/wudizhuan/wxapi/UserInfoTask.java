/*
 * Fetches the user's nickname and avatar URL from the WeChat userinfo endpoint with the openid and
 * access token from AccessTokenTask, then passes them with the same credentials to LoginTask. An
 * errcode reply or any exception is reported through LoginErrorTask and fails the login.
 */
package com.zenretro.wudizhuan.wxapi;

import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.JsonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class UserInfoTask extends ApiClient {
    final WXEntryActivity activity;
    /**
     * Kept so the credentials can be forwarded to LoginTask once the profile reply arrives.
     */
    private String openid;
    private String accessToken;

    public UserInfoTask(WXEntryActivity wxEntryActivity, String openid, String accessToken) {
        activity = wxEntryActivity;
        // userInfoUrl expects access_token first and openid second, hence the order reversed
        // against the constructor's parameters.
        String url = String.format(activity.userInfoUrl, accessToken, openid);
        this.openid = openid;
        this.accessToken = accessToken;
        init(activity.mContext, new HashMap<String, String>());
        request(false, url);
    }

    @Override
    protected void onResult(String[] result) {
        try {
            HashMap<String, Object> userInfo = JsonUtils.toMap(JsonUtils.toJsonObject(result[0]));
            if (userInfo.containsKey("errcode")) {
                new LoginErrorTask(activity, "到微信获取用户数据:getUserInfoTask;错误:" + userInfo.get("errcode") + ",错误消息:" + userInfo.get("errmsg"));
                MobclickAgent.onEvent(activity.mContext, "errorweixin");
                activity.finishLoginFailed("授权失败");
            } else {
                new LoginTask(activity, String.valueOf(userInfo.get("nickname")), String.valueOf(userInfo.get("headimgurl")), openid, accessToken);
            }
        } catch (Exception e) {
            MobclickAgent.onEvent(activity.mContext, "errorweixin");
            new LoginErrorTask(activity, "到微信获取用户数据返回异常:getUserInfoTask");
            activity.finishLoginFailed("授权失败");
        }
    }
}
