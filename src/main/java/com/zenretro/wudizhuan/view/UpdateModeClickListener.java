package com.zenretro.wudizhuan.view;

import android.view.View;

class UpdateModeClickListener
    implements android.view.View.OnClickListener
{
    final UpdateActivity activity;

    UpdateModeClickListener(UpdateActivity activity1)
    {
        activity = activity1;
    }

    public void onClick(View view)
    {
        activity.updateNotice = activity.apkUrl;
        activity.showDownloadDialog();
    }
}
