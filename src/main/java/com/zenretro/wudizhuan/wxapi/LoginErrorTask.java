package com.zenretro.wudizhuan.wxapi;

import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.DeviceUtils;

import java.util.Map;

class LoginErrorTask extends ApiClient {
    final WXEntryActivity activity;

    public LoginErrorTask(WXEntryActivity wxEntryActivity, String msg) {
        activity = wxEntryActivity;
        try {
            Map<String, String> p = com.zenretro.wudizhuan.net.RequestParams.buildBaseParams(activity.mContext);
            p.put("act", "login_error");
            p.put("error_msg", msg);
            p.put("phoneinfo", DeviceUtils.getDeviceInfo(activity.mContext));
            init(activity.mContext, p);
            request(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
