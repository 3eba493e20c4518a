package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.utils.ImageUtils;

class YaoQingCopyClickListener
    implements android.view.View.OnClickListener
{
    final YaoQingActivity activity;

    YaoQingCopyClickListener(YaoQingActivity activity1)
    {
        activity = activity1;
    }

    public void onClick(View view)
    {
        ImageUtils.copyText(activity.mContext, activity.inviteCode);
    }
}
