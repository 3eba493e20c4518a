/*
 * Opens ChaiHongBaoResultActivity, resets the shared AppConfig.hongBaoShown flag to false, then
 * finishes this ChaiHongBaoActivity so back does not lead to it.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.config.AppConfig;

class ChaiHongBaoResultClickListener implements View.OnClickListener {
  final ChaiHongBaoActivity activity;

  ChaiHongBaoResultClickListener(ChaiHongBaoActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View v) {
    activity.startActivity(ChaiHongBaoResultActivity.class);
    AppConfig.hongBaoShown = false;
    activity.finish();
  }
}
