/*
 * Retry action for the result screen: it posts message 0 to the activity's handler, sets
 * loadTopFirst so the top section is marked to load first, then calls refresh.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class ChaiHongBaoRefreshListener implements View.OnClickListener {

    final ChaiHongBaoResultActivity activity;

    ChaiHongBaoRefreshListener(ChaiHongBaoResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.sendEmptyMessage(0);
        activity.loadTopFirst = true;
        activity.refresh();
    }

}
