/*
 * Requests ranking rows for activity.phbType under act paihangbang and appends each returned JSON
 * row to PhbActivity.dataList as a map.
 */
package com.zenretro.wudizhuan.view;

import java.util.Map;

import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.JsonUtils;

class PhbLoadTask extends ApiClient {
  final PhbActivity activity;

  public PhbLoadTask(PhbActivity act) {
    super();
    activity = act;
    Map<String, String> map = RequestParams.buildBaseParams(act.mContext);
    map.put("act", "paihangbang");
    map.put("op", activity.phbType);
    init(act.mContext, map);
    request(true);
  }

  @Override
  protected void onResult(String[] result) {
    if (result != null) {
      try {
        // Rows are appended, not replaced, and an empty array still calls onDataLoaded(false),
        // since 0 > 0 is false.
        for (String row : result) {
          activity.dataList.add(JsonUtils.toMap(JsonUtils.toJsonObject(row)));
        }
        activity.onDataLoaded(result.length > 0);
      } catch (Exception e) {
        activity.showEmpty();
      }
      activity.adapter.notifyDataSetChanged();
    } else {
      // A null result shows the empty state and leaves dataList and the adapter untouched.
      activity.showEmpty();
    }
  }
}
