package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UpdateOpenClickListener
    implements android.view.View.OnClickListener
{
    final UpdateActivity activity;

    UpdateOpenClickListener(UpdateActivity activity1)
    {
        activity = activity1;
    }

    public void onClick(View view)
    {
        UpdateActivity.updateNotice = UpdateActivity.apkVersion;
        if (!UpdateActivity.autoInstall)
        {
            activity.showDownloadDialog();
        } else
        {
            Uri uri = Uri.parse(UpdateActivity.updateNotice);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            activity.context.startActivity(intent);
            return;
        }
    }
}
