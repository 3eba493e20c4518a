/*
 * On click, opens DetailListActivity through the DetailActivity's two-argument helper, passing the
 * string "zhuanfa" as the second argument.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class DetailZhuanfaListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailZhuanfaListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(DetailListActivity.class,
                "zhuanfa");
    }
}
