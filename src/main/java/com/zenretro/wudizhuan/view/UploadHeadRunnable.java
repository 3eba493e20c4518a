/*
 * Uploads the bitmap with the base request params on whatever thread runs it, then posts the
 * response string as message 2 to SettingActivity's handler.
 */
package com.zenretro.wudizhuan.view;

import android.graphics.Bitmap;
import android.os.Message;

import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.HttpUtils;

class UploadHeadRunnable implements Runnable {
  final SettingActivity activity;
  private final Bitmap bitmap;

  UploadHeadRunnable(SettingActivity act, Bitmap bmp) {
    activity = act;
    bitmap = bmp;
  }

  @Override
  public void run() {
    String result = HttpUtils.uploadBitmap("https://app.example/shell/figureurl_qq.php",
        RequestParams.buildBaseParams(activity.mContext), bitmap);
    // The response travels as msg.obj; SettingHandler reads it with String.valueOf, parses it and
    // starts a user reload.
    Message message = new Message();
    message.obj = result;
    message.what = 2;
    activity.handler.sendMessage(message);
  }
}
