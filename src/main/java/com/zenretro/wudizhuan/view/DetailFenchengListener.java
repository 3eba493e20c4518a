/*
 * On click, opens DetailListActivity through the DetailActivity's two-argument helper, passing the
 * string "fencheng" as the second argument.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class DetailFenchengListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailFenchengListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(DetailListActivity.class,
                "fencheng");
    }
}
