package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.utils.ImageUtils;

class ShareLinkClickListener implements View.OnClickListener {
  final ShareActivity activity;
  private final String title;
  private final String linkWithId;
  private final String linkPlain;

  ShareLinkClickListener(ShareActivity act, String title, String linkWithId, String linkPlain) {
    activity = act;
    this.title = title;
    this.linkWithId = linkWithId;
    this.linkPlain = linkPlain;
  }

  @Override
  public void onClick(View v) {
    // With a forward id the title is copied with the link that carries the ID; otherwise with the plain link.
    if (!"".equals(AppConfig.zfId)) {
      // 复制带ID的链接
      ImageUtils.copyText(activity.mContext, title + linkWithId);
    } else {
      ImageUtils.copyText(activity.mContext, title + linkPlain);
    }

    // Only the forward-id case records the stat and closes the screen.
    if (!"".equals(AppConfig.zfId)) {
      // 转发统计
      new ShareStatTask(activity, "lianjie");
      activity.finish();
    }
  }
}
