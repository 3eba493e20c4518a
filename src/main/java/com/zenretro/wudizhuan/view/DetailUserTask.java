/*
 * Requests the "user" action as soon as it is constructed and parses the first reply string as
 * JSON into a map. A reply carrying "code" shows its "msg" as a toast. Otherwise the map is stored
 * with setUser and message 1 is posted to the activity's handler.
 */
package com.zenretro.wudizhuan.view;

import java.util.HashMap;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.JsonUtils;

class DetailUserTask extends ApiClient {
    final DetailActivity activity;

    public DetailUserTask(DetailActivity activity) {
        this.activity = activity;
        init(activity.mContext, RequestParams.buildActParams(activity.mContext,
                "user"));
        request(false);
    }

    @Override
    protected void onResult(String[] results) {
        if (results != null) {
            try {
                HashMap<String, Object> data = JsonUtils.toMap(JsonUtils.toJsonObject(results[0]));
                // Null results or an empty JSON object leave the screen unchanged, and parse
                // errors are only printed.
                if (data.size() > 0) {
                    if (data.containsKey("code")) {
                        activity.showToast(String.valueOf(data.get("msg")));
                    } else {
                        activity.setUser(data);
                        activity.handler.sendEmptyMessage(1);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
