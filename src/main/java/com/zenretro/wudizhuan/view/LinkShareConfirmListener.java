/*
 * Confirm-button handler for a link-share dialog. It looks up the "lianjie" entry in the
 * activity's shareConfigs. It then reports a timeout, shows the entry's tip, or copies title plus
 * url to the clipboard. The dialog is dismissed after whichever branch runs.
 */
package com.zenretro.wudizhuan.view;

import android.app.AlertDialog;
import android.view.View;

import com.zenretro.wudizhuan.utils.ImageUtils;

import java.util.HashMap;

class LinkShareConfirmListener implements View.OnClickListener {
    final DoShareActivity doShareActivity;
    
    private final AlertDialog shareDialog;
    
    LinkShareConfirmListener(DoShareActivity doShareActivity, AlertDialog shareDialog) {
        this.doShareActivity = doShareActivity;
        this.shareDialog = shareDialog;
    }
    
    @Override
    public void onClick(View v)  {
        HashMap<String, Object> config = doShareActivity.shareConfigs.get("lianjie");
        if (config == null) {
            doShareActivity.showTimeoutToast("LianJie");
        } else if (!String.valueOf(config.get("tip")).equals("")) {
            doShareActivity.showToast(String.valueOf(config.get("tip")));
        } else {
            // Title and url are joined with no separator, so title "A" and url "B" copy as "AB".
            ImageUtils.copyText(doShareActivity.mContext, String.valueOf(config.get("title")) + String.valueOf(config.get("url")));
        }
        this.shareDialog.dismiss();
    }
}
