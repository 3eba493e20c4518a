/*
 * Sends a one-way report of a login failure to the server, built from the base request parameters
 * plus the message and device information; no reply is handled.
 */
package com.zenretro.wudizhuan.wxapi;

import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.DeviceUtils;

import java.util.Map;

class LoginErrorTask extends ApiClient {
    final WXEntryActivity activity;

    public LoginErrorTask(WXEntryActivity wxEntryActivity, String msg) {
        activity = wxEntryActivity;
        try {
            Map<String, String> params = RequestParams.buildBaseParams(activity.mContext);
            params.put("act", "login_error");
            params.put("error_msg", msg);
            params.put("phoneinfo", DeviceUtils.getDeviceInfo(activity.mContext));
            init(activity.mContext, params);
            request(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
