/*
 * Closes the AlertDialog given at construction and switches the global
 * AppConfig.versionCheckEnabled flag on.
 */
package com.zenretro.wudizhuan.view;

import android.app.AlertDialog;
import android.view.View;

import com.zenretro.wudizhuan.config.AppConfig;

class DialogDismissClickListener
    implements View.OnClickListener
{
    final UpdateActivity activity;
    private final AlertDialog dialog;

    DialogDismissClickListener(UpdateActivity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        // The flag is set before the dismiss, so it is already on while the dialog closes.
        AppConfig.versionCheckEnabled = true;
        dialog.dismiss();
    }
}
