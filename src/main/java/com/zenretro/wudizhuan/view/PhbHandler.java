/*
 * Switches the ranking screen between its views; message 0 shows loading, and message 1 hides
 * empty and loading and shows the list.
 */
package com.zenretro.wudizhuan.view;

import android.os.Handler;
import android.os.Message;

import com.zenretro.wudizhuan.R;

class PhbHandler extends Handler {
  final PhbActivity activity;

  PhbHandler(PhbActivity act) {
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
      // Message 2 hides the list and loading views and shows only the empty view; other codes
      // change nothing.
      case 2:
        activity.setGoneVisibility(new int[] { R.id.listView, R.id.loading }, new int[] { R.id.empty });
        break;
      default:
        break;
    }
    super.handleMessage(msg);
  }
}
