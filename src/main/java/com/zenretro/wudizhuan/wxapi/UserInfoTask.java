package com.zenretro.wudizhuan.wxapi;

import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.JsonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class UserInfoTask extends ApiClient {
    final WXEntryActivity activity;
    private String openid;
    private String access_token;

    public UserInfoTask(WXEntryActivity wxEntryActivity, String openid, String access_token) {
        activity = wxEntryActivity;
        String snsapi_userinfo_url_code = String.format(activity.snsapi_userinfo_url, access_token, openid);
        this.openid = openid;
        this.access_token = access_token;
        HashMap<String, String> score = new HashMap<>();
        init(activity.mContext, score);
        request(false, snsapi_userinfo_url_code);
    }

    @Override
    protected void onResult(String[] result) {
        try {
            HashMap<String, Object> last_user_info = JsonUtils.toMap(JsonUtils.toJsonObject(result[0]));
            if (last_user_info.containsKey("errcode")) {
                new LoginErrorTask(activity, "到微信获取用户数据:getUserInfoTask;错误:" + last_user_info.get("errcode") + ",错误消息:" + last_user_info.get("errmsg"));
                MobclickAgent.onEvent(activity.mContext, "errorweixin");
                activity.showFinish("授权失败");
            } else {
                new LoginTask(activity, String.valueOf(last_user_info.get("nickname")), String.valueOf(last_user_info.get("headimgurl")), openid, access_token);
            }
        } catch (Exception e) {
            MobclickAgent.onEvent(activity.mContext, "errorweixin");
            new LoginErrorTask(activity, "到微信获取用户数据返回异常:getUserInfoTask");
            activity.showFinish("授权失败");
        }
    }
}
