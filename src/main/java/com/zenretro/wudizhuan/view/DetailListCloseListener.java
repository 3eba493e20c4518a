/*
 * Finishes the DetailListActivity passed in at construction when its view is clicked.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class DetailListCloseListener implements View.OnClickListener {

    final DetailListActivity activity;

    DetailListCloseListener(DetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
