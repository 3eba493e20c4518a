/*
 * Switches to id "99" by starting a new ZhuanFaListActivity. It then calls
 * overridePendingTransition(0, 0) right after so no transition animation plays, and finishes the
 * current instance.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class ZhuanFaListTab99Listener implements View.OnClickListener {

    final ZhuanFaListActivity activity;

    ZhuanFaListTab99Listener(ZhuanFaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, ZhuanFaListActivity.class);
        intent.putExtra("id", "99");
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }

}
