package com.zenretro.wudizhuan.view;

import android.view.View;

class UpdateCancelClickListener
    implements android.view.View.OnClickListener
{
    final UpdateActivity activity;

    UpdateCancelClickListener(UpdateActivity activity1)
    {
        activity = activity1;
    }

    public void onClick(View view)
    {
        activity.progressDialog.dismiss();
        activity.downloading = true;
    }
}
