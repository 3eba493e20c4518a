/*
 * Reports the given file names under act send_filepath_result and, when the reply's code is "1",
 * cancels MainActivity.loginTimer.
 */
package com.zenretro.wudizhuan.view;

import java.util.Map;

import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.JsonUtils;

class SendFilePathTask extends ApiClient {
  final MainActivity activity;

  public SendFilePathTask(MainActivity act, String fileNames) {
    super();
    activity = act;
    Map<String, String> map = RequestParams.buildBaseParams(act.mContext);
    map.put("act", "send_filepath_result");
    map.put("res", fileNames);
    init(act.mContext, map);
    request(false);
  }

  @Override
  protected void onResult(String[] result) {
    try {
      if (result != null) {
        // Only the first element is read; an empty array throws an index exception, which the
        // catch below prints and ignores.
        Map<String, Object> r = JsonUtils.toMap(JsonUtils.toJsonObject(result[0]));
        // A missing code becomes the string "null", which is not "1", so the timer keeps running.
        String code = String.valueOf(r.get("code"));
        if (code.equals("1")) {
          activity.loginTimer.cancel();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
