package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.utils.ShareUtils;

class ShareWechatMomentsClickListener implements View.OnClickListener {
  final ShareActivity activity;
  private final String title;
  private final String desc;
  private final String url;

  ShareWechatMomentsClickListener(ShareActivity act, String title, String desc, String url) {
    activity = act;
    this.title = title;
    this.desc = desc;
    this.url = url;
  }

  @Override
  public void onClick(View v) {
    // Type 1 is WeChat Moments; the share stat is sent only when a cookie is set.
    ShareUtils.share(activity.mContext, 1, title, desc, url);
    // This compares references, not text, so it depends on how the cookie string was created.
    if (!"".equals(AppConfig.cookie)) {
      // 转发统计
      new ShareStatTask(activity, "wechatmoments");
    }
  }
}
