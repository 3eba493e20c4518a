/*
 * Turns the download thread's codes into UI work: 1 updates the percentage label, 2 calls
 * installApk, and 3 shows a failure toast. Other codes are ignored.
 */
package com.zenretro.wudizhuan.view;

import android.os.Handler;
import android.os.Message;

import com.zenretro.wudizhuan.utils.ToastUtil;

class UpdateHandler extends Handler
{
    final UpdateActivity activity;

    UpdateHandler(UpdateActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
            // progress is read when the message is handled, so several queued 1s can show the same
            // latest value.
            activity.progressText.setText("\u6B63\u5728\u4E0B\u8F7D:" + activity.progress + "%");
            return;

        case 2:
            activity.installApk();
            return;

        case 3:
            ToastUtil.show(activity.context, "\u4E0B\u8F7D\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5");
            return;
        }
    }
}
