/*
 * Cancel button of the download dialog: it hides the progress dialog and raises cancelled, which
 * ApkDownloadThread checks after each written chunk.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

class UpdateCancelClickListener
    implements android.view.View.OnClickListener
{
    final UpdateActivity activity;

    UpdateCancelClickListener(UpdateActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.progressDialog.dismiss();
        activity.cancelled = true;
    }
}
