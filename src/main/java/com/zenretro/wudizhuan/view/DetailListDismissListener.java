/*
 * Click handler that dismisses the AlertDialog given at construction and leaves the
 * DetailListActivity itself open.
 */
package com.zenretro.wudizhuan.view;

import android.app.AlertDialog;
import android.view.View;

class DetailListDismissListener implements View.OnClickListener {

    final DetailListActivity activity;
    private final AlertDialog dialog;

    DetailListDismissListener(DetailListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
