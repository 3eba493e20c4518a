/*
 * Drives the start screen: message 1 shows the guide on first launch and a splash image when the
 * image cache directory exists, and message 2 opens MainActivity through startActivityFinish.
 */
package com.zenretro.wudizhuan.view;

import android.os.Handler;
import android.os.Message;

import com.zenretro.wudizhuan.cache.ImageFileCache;
import com.zenretro.wudizhuan.db.ConfigsDBHelper;

import java.io.File;

class StartHandler extends Handler {
  final StartActivity activity;

  StartHandler(StartActivity act) {
    activity = act;
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case 1:
        try {
          // 第一次安装显示引导
          String start = ConfigsDBHelper.getInstance(activity.mContext).getValue("start");
          // The "start" flag is written after showGuide, so the guide shows again on later
          // launches until that write happens; a null value would throw and be caught below.
          if (start.isEmpty()) {
            activity.showGuide();
            ConfigsDBHelper.getInstance(activity.mContext).setValue("start", "1");
          }

          // start启动图
          File file = new File(ImageFileCache.getCacheDir());
          // The splash is shown only when the cache directory path exists; any failure in this
          // case is printed and ignored.
          if (file.exists()) {
            activity.showSplash(file);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 2:
        activity.startActivityFinish(MainActivity.class);
        break;
      default:
        break;
    }
  }
}
