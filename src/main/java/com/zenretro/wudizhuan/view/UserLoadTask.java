/*
 * Fetches the current user under act user and, on a reply without a code key, stores it in
 * SettingActivity, clears the head image and posts message 1.
 */
package com.zenretro.wudizhuan.view;

import java.util.HashMap;
import java.util.Map;

import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.JsonUtils;

class UserLoadTask extends ApiClient {
  final SettingActivity activity;

  public UserLoadTask(SettingActivity act) {
    super();
    activity = act;
    Map<String, String> map = RequestParams.buildActParams(act.mContext, "user");
    init(act.mContext, map);
    request(false);
  }

  @Override
  protected void onResult(String[] result) {
    try {
      if (result != null) {
        // just one user
        HashMap<String, Object> userInfoMap = JsonUtils.toMap(JsonUtils.toJsonObject(result[0]));
        // An empty map does nothing; a code key makes the reply a message whose msg is toasted,
        // and nothing is stored.
        if (userInfoMap.size() > 0) {
          if (userInfoMap.containsKey("code")) {
            activity.showToast(String.valueOf(userInfoMap.get("msg")));
          } else {
            // The user is stored and the head image cleared before message 1 is posted, so the
            // handler runs after both are done.
            activity.setUser(userInfoMap);
            activity.clearUserHeadImg();
            activity.handler.sendEmptyMessage(1);
          }
        }
      }
    } catch (Exception e) {
      // Parse failures and an empty result array both land here and show a fixed toast text.
      activity.showToast("\u7f51\u7edc\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
    }
  }
}
