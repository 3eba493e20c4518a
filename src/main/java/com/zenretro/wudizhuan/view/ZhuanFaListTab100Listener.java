/*
 * Opens a new ZhuanFaListActivity with id "100" on top of the current one, which stays on the back
 * stack because it is not finished.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class ZhuanFaListTab100Listener implements View.OnClickListener {

    final ZhuanFaListActivity activity;

    ZhuanFaListTab100Listener(ZhuanFaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, ZhuanFaListActivity.class);
        intent.putExtra("id", "100");
        activity.startActivity(intent);
    }

}
