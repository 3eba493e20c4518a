/*
 * QQ share button handler. It reads the "qq" entry of the activity's shareConfigs and stops with a
 * timeout toast or a tip dialog when needed. Otherwise it caches the share image, records the
 * share type in AppConfig.txShareType, and calls ShareUtils.shareToPlatform with platform code 2.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.utils.ShareUtils;

import java.util.HashMap;

class QqShareListener implements View.OnClickListener {
    final DoShareActivity doShareActivity;
    
    QqShareListener(DoShareActivity doShareActivity) {
        this.doShareActivity = doShareActivity;
    }
    
    @Override
    public void onClick(View v)
    {
        HashMap<String, Object> config = doShareActivity.shareConfigs.get("qq");
        if (config == null) {
            doShareActivity.showTimeoutToast("QQ");
            return;
        } 
        if (!String.valueOf(config.get("tip")).equals("")) {
            doShareActivity.showCopyLinkDialog(String.valueOf(config.get("tip")));
            return;
        }
       ShareUtils.cacheShareImage(doShareActivity.mContext, String.valueOf(config.get("img")));
       // Integer.parseInt throws NumberFormatException if sharetype is not numeric, and the click
       // then ends before shareToPlatform is reached.
       AppConfig.txShareType = Integer.parseInt(String.valueOf(config.get("sharetype")));
       // For types 4 and 5 the url is also stored in AppConfig.shareUrl; other types leave the
       // previous value there.
       if(AppConfig.txShareType == 4 ||AppConfig.txShareType == 5){
       	AppConfig.shareUrl = String.valueOf(config.get("url"));
       }
        ShareUtils.shareToPlatform(doShareActivity.mContext, 2, String.valueOf(config.get("url")), 
        		String.valueOf(config.get("title")), String.valueOf(config.get("content")));
    }
}
