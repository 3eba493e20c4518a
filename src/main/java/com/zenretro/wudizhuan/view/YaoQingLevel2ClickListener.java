/*
 * Opens YaoQingDetailActivity with level "2". It differs from YaoQingLevel1ClickListener only in
 * that string.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class YaoQingLevel2ClickListener
    implements android.view.View.OnClickListener
{
    final YaoQingActivity activity;

    YaoQingLevel2ClickListener(YaoQingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity.mContext, YaoQingDetailActivity.class);
        intent.putExtra("level", "2");
        activity.startActivity(intent);
    }
}
