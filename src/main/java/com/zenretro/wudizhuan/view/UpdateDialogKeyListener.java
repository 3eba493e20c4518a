package com.zenretro.wudizhuan.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UpdateDialogKeyListener
    implements android.content.DialogInterface.OnKeyListener
{
    final UpdateActivity activity;

    UpdateDialogKeyListener(UpdateActivity activity1)
    {
        activity = activity1;
    }

    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // consume the search key so it cannot close the dialog
        return i == 84;
    }
}
