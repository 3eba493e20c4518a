/*
 * Opens YaoQingDetailActivity with level "1". It differs from YaoQingLevel2ClickListener only in
 * that string.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class YaoQingLevel1ClickListener
    implements android.view.View.OnClickListener
{
    final YaoQingActivity activity;

    YaoQingLevel1ClickListener(YaoQingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity.mContext, YaoQingDetailActivity.class);
        intent.putExtra("level", "1");
        activity.startActivity(intent);
    }
}
