/*
 * Keeps the url, title and content given by ShareActivity and hands them to ShareUtils on click,
 * reporting a "qzone" share; the screen is not finished.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.utils.ShareUtils;

class ShareQzoneClickListener implements View.OnClickListener {
  final ShareActivity activity;
  private final String url;
  private final String title;
  private final String content;

  ShareQzoneClickListener(ShareActivity act, String url, String title, String content) {
    activity = act;
    this.url = url;
    this.title = title;
    this.content = content;
  }

  @Override
  public void onClick(View v) {
    // Type 3 is Qzone; stat only when a forward id is set.
    ShareUtils.share(activity.mContext, 3, url, title, content);
    // Only an exactly empty zfId skips the stat; "".equals(null) is false, so a null zfId counts
    // as set and is sent.
    if (!"".equals(AppConfig.zfId)) {
      // 转发统计
      new ShareStatTask(activity, "qzone");
    }
  }
}
