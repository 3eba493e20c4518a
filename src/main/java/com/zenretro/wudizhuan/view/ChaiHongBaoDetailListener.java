/*
 * On click, opens DetailActivity through the result activity's class-taking startActivity helper,
 * without finishing the result screen.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class ChaiHongBaoDetailListener implements View.OnClickListener {

    final ChaiHongBaoResultActivity activity;

    ChaiHongBaoDetailListener(ChaiHongBaoResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(DetailActivity.class);
    }
}
