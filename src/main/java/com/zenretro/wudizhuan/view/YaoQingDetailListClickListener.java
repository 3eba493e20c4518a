/*
 * Opens DetailListActivity with act "fencheng". The act extra is the same key WebDetailViewClient
 * uses when it starts WebDetailActivity.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class YaoQingDetailListClickListener
    implements android.view.View.OnClickListener
{
    final YaoQingActivity activity;

    YaoQingDetailListClickListener(YaoQingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity.mContext, DetailListActivity.class);
        intent.putExtra("act", "fencheng");
        activity.startActivity(intent);
    }
}
