package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.utils.ShareUtils;

class ShareWechatClickListener implements View.OnClickListener {
  final ShareActivity activity;
  private final String title;
  private final String desc;
  private final String url;

  ShareWechatClickListener(ShareActivity act, String title, String desc, String url) {
    activity = act;
    this.title = title;
    this.desc = desc;
    this.url = url;
  }

  @Override
  public void onClick(View v) {
    // Type 0 is WeChat; stat only when a cookie is set.
    ShareUtils.share(activity.mContext, 0, title, desc, url);
    if (!"".equals(AppConfig.cookie)) {
      // 转发统计
      new ShareStatTask(activity, "wechat");
    }
  }
}
