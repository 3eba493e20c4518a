/*
 * Closes the result screen when its view is clicked, by finishing the ChaiHongBaoResultActivity
 * passed in at construction.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class ChaiHongBaoCloseListener implements View.OnClickListener {

    final ChaiHongBaoResultActivity activity;

    ChaiHongBaoCloseListener(ChaiHongBaoResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
