package com.zenretro.wudizhuan.view;

import android.app.AlertDialog;
import android.view.View;

import com.zenretro.wudizhuan.config.AppConfig;

class DialogDismissClickListener
    implements android.view.View.OnClickListener
{
    final UpdateActivity activity;
    private final AlertDialog dialog;

    DialogDismissClickListener(UpdateActivity activity1, AlertDialog alertdialog)
    {
        activity = activity1;
        dialog = alertdialog;
    }

    public void onClick(View view)
    {
        AppConfig.enabled = true;
        dialog.dismiss();
    }
}
