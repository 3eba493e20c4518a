/*
 * Opens ZhuanFaHelpActivity over the share screen, which stays open because nothing finishes it.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class ZhuanFaHelpClickListener implements View.OnClickListener {
  final ShareActivity activity;

  ZhuanFaHelpClickListener(ShareActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View v) {
    activity.startActivity(ZhuanFaHelpActivity.class);
  }
}
