/*
 * Click listener that dismisses the AlertDialog passed to its constructor, closing it without any
 * sharing action.
 */
package com.zenretro.wudizhuan.view;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final DoShareActivity doShareActivity;
    
    private final AlertDialog shareDialog;
    
    DismissDialogListener(DoShareActivity doShareActivity, AlertDialog shareDialog) {
        this.doShareActivity = doShareActivity;
        this.shareDialog = shareDialog;
    }
    
    @Override
    public void onClick(View v) {
        this.shareDialog.dismiss();
    }
}
