/*
 * Picks backupApkUrl as the source for the update.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UpdateOpenClickListener
    implements android.view.View.OnClickListener
{
    final UpdateActivity activity;

    UpdateOpenClickListener(UpdateActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        UpdateActivity.downloadUrl = UpdateActivity.backupApkUrl;
        // When autoInstall is false, the in-app download dialog is used. Otherwise the URL goes to
        // the app that handles ACTION_VIEW for it, and no in-app download runs.
        if (!UpdateActivity.autoInstall)
        {
            activity.showDownloadDialog();
        } else
        {
            Uri uri = Uri.parse(UpdateActivity.downloadUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.context.startActivity(intent);
            return;
        }
    }
}
