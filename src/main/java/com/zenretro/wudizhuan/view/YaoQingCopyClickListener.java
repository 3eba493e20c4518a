/*
 * Passes activity.inviteCode to ImageUtils.copyText, the same helper WebDetailHandler uses for
 * copy requests from pages.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.utils.ImageUtils;

class YaoQingCopyClickListener
    implements android.view.View.OnClickListener
{
    final YaoQingActivity activity;

    YaoQingCopyClickListener(YaoQingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        ImageUtils.copyText(activity.mContext, activity.inviteCode);
    }
}
