/*
 * Finishes the ZhuanFaListActivity passed in at construction when its view is clicked.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class ZhuanFaListCloseListener implements View.OnClickListener {

    final ZhuanFaListActivity activity;

    ZhuanFaListCloseListener(ZhuanFaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
