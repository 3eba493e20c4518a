/*
 * Exchanges the authorization code from the login callback for an access token and openid, then
 * hands both to UserInfoTask to continue the login chain. An errcode reply or a parse failure is
 * reported through LoginErrorTask and ends the activity through finishLoginFailed.
 */
package com.zenretro.wudizhuan.wxapi;

import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.JsonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class AccessTokenTask extends ApiClient {
    final WXEntryActivity activity;

    public AccessTokenTask(WXEntryActivity wxEntryActivity, String code) {
        activity = wxEntryActivity;
        // The three placeholders of accessTokenUrl are filled in the order appid, secret, code, so
        // the argument order here must match that template.
        String url = String.format(activity.accessTokenUrl, AppConfig.currentWxAppId, AppConfig.currentWxAppSecret, code);
        init(activity.mContext, new HashMap<String, String>());
        request(false, url);
    }

    @Override
    protected void onResult(String[] result) {
        // A null result throws on result[0] inside this try, so it takes the same catch branch as
        // a malformed reply.
        try {
            HashMap<String, Object> reply = JsonUtils.toMap(JsonUtils.toJsonObject(result[0]));
            if (reply.containsKey("errcode")) {
                MobclickAgent.onEvent(activity.mContext, "errorweixin");
                new LoginErrorTask(activity, "获取access_token:getAccessTokenTask;错误:" + reply.get("errcode") + ",错误消息:" + reply.get("errmsg"));
                activity.finishLoginFailed("授权失败");
            } else {
                // String.valueOf turns a missing key into the text "null" instead of failing.
                new UserInfoTask(activity, String.valueOf(reply.get("openid")), String.valueOf(reply.get("access_token")));
            }
        } catch (Exception e) {
            new LoginErrorTask(activity, "获取access_token返回异常:getAccessTokenTask");
            MobclickAgent.onEvent(activity.mContext, "errorweixin");
            activity.finishLoginFailed("授权失败");
        }
    }
}
