package com.zenretro.wudizhuan.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UpdateKeyListener
    implements android.content.DialogInterface.OnKeyListener
{
    final UpdateActivity activity;

    UpdateKeyListener(UpdateActivity activity)
    {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // consume the search key so it cannot close the dialog
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
