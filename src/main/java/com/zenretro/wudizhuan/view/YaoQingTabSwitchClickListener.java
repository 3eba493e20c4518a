/*
 * Does exactly what YaoQingTabClickListener does: it selects the panel 2 and 3 group and indicator
 * 1. Both must be kept the same as YaoQingOtherTabClickListener changes.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;

class YaoQingTabSwitchClickListener
    implements android.view.View.OnClickListener
{
    final YaoQingActivity activity;

    YaoQingTabSwitchClickListener(YaoQingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.setGoneVisibility(new int[] {
            R.id.invite_tab_content_1, R.id.invite_tab_content_4
        }, new int[] {
            R.id.invite_tab_content_2, R.id.invite_tab_content_3
        });
        ((TextView)activity.findViewById(R.id.invite_indicator_tab_1)).setTextColor(activity.getResources().getColor(R.color.invite_bottom_isel_text));
        ((TextView)activity.findViewById(R.id.invite_indicator_tab_2)).setTextColor(activity.getResources().getColor(R.color.invite_bottom_text));
    }
}
