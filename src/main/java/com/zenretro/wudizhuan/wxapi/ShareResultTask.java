/*
 * Asks the server for the outcome of a share identified by zf_id and share type, shows any
 * non-empty msg from the reply as a toast, and then closes the activity.
 */
package com.zenretro.wudizhuan.wxapi;

import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

class ShareResultTask extends ApiClient {
    final WXEntryActivity activity;

    public ShareResultTask(WXEntryActivity wxEntryActivity, String zfId, String shareType) {
        activity = wxEntryActivity;
        Map<String, String> params = RequestParams.buildShareParams(activity.mContext, "zhuanfa_get_result");
        params.put("zf_id", zfId);
        params.put("share_type", shareType);
        init(activity.mContext, params);
        request(false);
    }

    @Override
    protected void onResult(String[] result) {
        if (result != null) {

            try {
                HashMap<String, Object> reply = JsonUtils.toMap(JsonUtils.toJsonObject(result[0]));
                if (reply.containsKey("msg")) {
                    if (!String.valueOf(reply.get("msg")).isEmpty()) {
                        activity.showToast(String.valueOf(reply.get("msg")));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on every path, including a null result or a parse error, so the share screen closes
        // once onResult is called.
        activity.finish();
    }
}
