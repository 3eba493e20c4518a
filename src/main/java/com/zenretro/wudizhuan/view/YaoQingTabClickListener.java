package com.zenretro.wudizhuan.view;

import android.view.View;
import android.widget.TextView;

class YaoQingTabClickListener
    implements android.view.View.OnClickListener
{
    final YaoQingActivity activity;

    YaoQingTabClickListener(YaoQingActivity activity1)
    {
        activity = activity1;
    }

    public void onClick(View view)
    {
        activity.setGoneVisibility(new int[] {
            0x7f0800a4, 0x7f080099
        }, new int[] {
            0x7f0800a3, 0x7f080096
        });
        ((TextView)activity.findViewById(0x7f080095)).setTextColor(activity.getResources().getColor(0x7f050003));
        ((TextView)activity.findViewById(0x7f080098)).setTextColor(activity.getResources().getColor(0x7f050002));
    }
}
