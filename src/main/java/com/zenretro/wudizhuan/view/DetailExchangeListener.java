/*
 * On click, starts DuiHuanActivity through the DetailActivity's startActivityForResult helper with
 * request code 1.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class DetailExchangeListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailExchangeListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(DuiHuanActivity.class, 1);
    }
}
