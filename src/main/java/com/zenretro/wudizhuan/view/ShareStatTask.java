package com.zenretro.wudizhuan.view;

import java.util.Map;

import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;

/**
 * Reports a share event with the forward id as zf_id and the share channel as share_type; the reply is
 * ignored.
 */
class ShareStatTask extends ApiClient {
  final ShareActivity activity;

  public ShareStatTask(ShareActivity act, String zhuanfaType) {
    super();
    activity = act;
    Map<String, String> map = RequestParams.buildActParams(act.mContext, "zhuanfa_event");
    map.put("zf_id", AppConfig.zfId);
    map.put("share_type", zhuanfaType);
    init(act.mContext, map);
    request(false);
  }
}
