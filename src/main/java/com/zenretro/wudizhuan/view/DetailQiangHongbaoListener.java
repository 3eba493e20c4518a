/*
 * On click, opens DetailListActivity through the DetailActivity's two-argument helper, passing the
 * string "qiang_hongbao" as the second argument.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class DetailQiangHongbaoListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailQiangHongbaoListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(DetailListActivity.class,
                "qiang_hongbao");
    }
}
