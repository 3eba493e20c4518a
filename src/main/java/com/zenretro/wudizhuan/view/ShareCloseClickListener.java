/*
 * Closes the share screen by finishing ShareActivity, without setting a result or sending a stat.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class ShareCloseClickListener implements View.OnClickListener {
  final ShareActivity activity;

  ShareCloseClickListener(ShareActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
