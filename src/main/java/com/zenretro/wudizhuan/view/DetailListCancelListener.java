/*
 * Click handler that dismisses the AlertDialog handed to it at construction; each listener object
 * is tied to that one dialog.
 */
package com.zenretro.wudizhuan.view;

import android.app.AlertDialog;
import android.view.View;

class DetailListCancelListener implements View.OnClickListener {

    final DetailListActivity activity;
    private final AlertDialog dialog;

    DetailListCancelListener(DetailListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
