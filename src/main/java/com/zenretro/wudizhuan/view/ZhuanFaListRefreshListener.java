/*
 * Retry for the list screen: posts message 0 to the activity's handler, then calls refresh.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class ZhuanFaListRefreshListener implements View.OnClickListener {

    final ZhuanFaListActivity activity;

    ZhuanFaListRefreshListener(ZhuanFaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.sendEmptyMessage(0);
        activity.refresh();
    }

}
