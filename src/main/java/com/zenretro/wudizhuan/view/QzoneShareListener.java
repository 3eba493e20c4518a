/*
 * QZone share button handler. It reads the "qzone" entry of shareConfigs and stops with a timeout
 * toast or a tip dialog when needed. Otherwise it caches the share image, records the type in
 * AppConfig.qzShareType, and calls ShareUtils.shareToPlatform with platform code 3.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.utils.ShareUtils;

import java.util.HashMap;

class QzoneShareListener implements View.OnClickListener {
    final DoShareActivity doShareActivity;
    
    QzoneShareListener(DoShareActivity doShareActivity) {
        this.doShareActivity = doShareActivity;
    }
    
    @Override
    public void onClick(View v) {
        HashMap<String, Object> config = doShareActivity.shareConfigs.get("qzone");
        if (config == null) {
            doShareActivity.showTimeoutToast("QZone");
            return;
        } 
        if (!String.valueOf(config.get("tip")).equals("")) {
            doShareActivity.showCopyLinkDialog(String.valueOf(config.get("tip")));
            return;
        }
       ShareUtils.cacheShareImage(doShareActivity.mContext, String.valueOf(config.get("img")));
       // Integer.parseInt throws NumberFormatException if sharetype is not numeric, so nothing
       // after this line runs for that click.
       AppConfig.qzShareType = Integer.parseInt(String.valueOf(config.get("sharetype")));
       // For types 4 and 5 the url is also stored in AppConfig.shareUrl; other types leave the
       // previous value there.
       if(AppConfig.qzShareType == 4 ||AppConfig.qzShareType == 5){
       	AppConfig.shareUrl = String.valueOf(config.get("url"));
       }
        ShareUtils.shareToPlatform(doShareActivity.mContext, 3, String.valueOf(config.get("url")), 
        		String.valueOf(config.get("title")), String.valueOf(config.get("content")));
    }
}
