/*
 * Opens a new ZhuanFaListActivity with id "105" on top of the current one, which is not finished
 * and stays on the back stack.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class ZhuanFaListTab105Listener implements View.OnClickListener {

    final ZhuanFaListActivity activity;

    ZhuanFaListTab105Listener(ZhuanFaListActivity zhuanFaListActivity) {
        this.activity = zhuanFaListActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, ZhuanFaListActivity.class);
        intent.putExtra("id", "105");
        activity.startActivity(intent);
    }
}
