/*
 * Link-share button handler. With no "lianjie" config it shows the timeout toast. With a non-empty
 * tip it opens the copy-link dialog with that tip. Otherwise it copies the title followed by the
 * url to the clipboard.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.utils.ImageUtils;

import java.util.HashMap;

class LinkShareListener implements View.OnClickListener {
    final DoShareActivity doShareActivity;
    
    LinkShareListener(DoShareActivity doShareActivity) {
        this.doShareActivity = doShareActivity;
    }
    
    @Override
    public void onClick(View v) {
        HashMap<String, Object> config = doShareActivity.shareConfigs.get("lianjie");
        if (config == null) {
            doShareActivity.showTimeoutToast("LianJie");
            return;
        } 
        // Only an empty tip lets the copy happen directly; any other tip text is shown in the
        // dialog instead.
        if (!String.valueOf(config.get("tip")).equals("")) {
            doShareActivity.showCopyLinkDialog(String.valueOf(config.get("tip")));
            return;
        }
        ImageUtils.copyText(doShareActivity.mContext, String.valueOf(config.get("title")) + String.valueOf(config.get("url")));
    }
}
