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
        String access_token_url_code = String.format(activity.access_token_url, AppConfig.avatarUrl, AppConfig.nickName, code);
        HashMap<String, String> score = new HashMap<>();
        init(activity.mContext, score);
        request(false, access_token_url_code);
    }

    @Override
    protected void onResult(String[] result) {
        try {
            HashMap<String, Object> last_access_token = JsonUtils.toMap(JsonUtils.toJsonObject(result[0]));
            if (last_access_token.containsKey("errcode")) {
                MobclickAgent.onEvent(activity.mContext, "errorweixin");
                new LoginErrorTask(activity, "获取access_token:getAccessTokenTask;错误:" + last_access_token.get("errcode") + ",错误消息:" + last_access_token.get("errmsg"));
                activity.showFinish("授权失败");
            } else {
                new UserInfoTask(activity, String.valueOf(last_access_token.get("openid")), String.valueOf(last_access_token.get("access_token")));
            }
        } catch (Exception e) {
            new LoginErrorTask(activity, "获取access_token返回异常:getAccessTokenTask");
            MobclickAgent.onEvent(activity.mContext, "errorweixin");
            activity.showFinish("授权失败");
        }
    }
}
