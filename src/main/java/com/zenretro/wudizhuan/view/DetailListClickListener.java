/*
 * Click listener that posts an empty message with what 0 to the DetailListActivity's handler and
 * then calls its refresh method, in that order.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class DetailListClickListener implements View.OnClickListener {
    final DetailListActivity detailListActivity;
    
    DetailListClickListener(DetailListActivity detailListActivity) {
        this.detailListActivity = detailListActivity;
    }
    
    @Override
    public void onClick(View v) {
        detailListActivity.handler.sendEmptyMessage(0);
        detailListActivity.refresh();
    }
}
