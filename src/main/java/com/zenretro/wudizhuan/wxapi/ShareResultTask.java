package com.zenretro.wudizhuan.wxapi;

import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

class ShareResultTask extends ApiClient {
    final WXEntryActivity activity;

    public ShareResultTask(WXEntryActivity wxEntryActivity, String zf_id, String share_type) {
        activity = wxEntryActivity;
        Map<String, String> cInfo = com.zenretro.wudizhuan.net.RequestParams.buildShareParams(activity.mContext, "zhuanfa_get_result");
        cInfo.put("zf_id", zf_id);
        cInfo.put("share_type", share_type);
        init(activity.mContext, cInfo);
        request(false);
    }

    @Override
    protected void onResult(String[] result) {
        if (!(result == null)) {

            try {
                HashMap<String, Object> info = JsonUtils.toMap(JsonUtils.toJsonObject(result[0]));
                if (info.containsKey("msg")) {
                    if (!String.valueOf(info.get("msg")).isEmpty()) {
                        activity.showToast(String.valueOf(info.get("msg")));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.finish();
    }
}
