/*
 * Switches the notice screen between its loading, list and empty views on the handler's thread;
 * message 0 shows loading, and message 1 hides empty and loading and shows the list.
 */
package com.zenretro.wudizhuan.view;

import android.os.Handler;
import android.os.Message;

import com.zenretro.wudizhuan.R;

class NoticeHandler extends Handler {
  final NoticeActivity activity;

  NoticeHandler(NoticeActivity act) {
    activity = act;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      // loading
      case 0:
        activity.setVisibility(new int[] { R.id.loading });
        break;
      // list
      case 1:
        activity.setGoneVisibility(new int[] { R.id.empty, R.id.loading }, new int[] { R.id.listView });
        break;
      // Message 2 hides only the loading view and shows both the list and the empty view; any
      // other code changes nothing.
      case 2:
        activity.setGoneVisibility(new int[] { R.id.loading }, new int[] { R.id.listView, R.id.empty });
        break;
      default:
        break;
    }
    super.handleMessage(msg);
  }
}
