/*
 * Picks the primary apkUrl as the download source, then opens the download dialog. downloadUrl is
 * static, so the choice is shared.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class UpdateModeClickListener
    implements android.view.View.OnClickListener
{
    final UpdateActivity activity;

    UpdateModeClickListener(UpdateActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        UpdateActivity.downloadUrl = UpdateActivity.apkUrl;
        activity.showDownloadDialog();
    }
}
