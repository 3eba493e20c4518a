/*
 * WeChat Moments share button handler. It reads the "wechatmoments" entry of shareConfigs and
 * stops with a timeout toast or a tip dialog when needed. Otherwise it caches the share image,
 * records the type, and calls ShareUtils.shareToPlatform with platform code 1.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.config.AppConfig;
import com.zenretro.wudizhuan.utils.ShareUtils;

import java.util.HashMap;

class WechatMomentsShareListener implements View.OnClickListener {
    final DoShareActivity doShareActivity;
    
    WechatMomentsShareListener(final DoShareActivity doShareActivity) {
        this.doShareActivity = doShareActivity;
    }
    
    @Override
    public void onClick(View v) {
        HashMap<String, Object> config = doShareActivity.shareConfigs.get("wechatmoments");
        if (config == null) {
            doShareActivity.showTimeoutToast("WechatMoments");
            return;
        } 
        if (!String.valueOf(config.get("tip")).equals("")) {
            doShareActivity.showCopyLinkDialog(String.valueOf(config.get("tip")));
            return;
        }
        
        ShareUtils.cacheShareImage(doShareActivity.mContext, String.valueOf(config.get("img")));
        // AppConfig.shareType is the same field WechatShareListener writes, so the last WeChat
        // click decides its value. parseInt throws on a non-numeric sharetype.
        AppConfig.shareType = Integer.parseInt(String.valueOf(config.get("sharetype")));
        // For types 4 and 5 the url is also stored in AppConfig.shareUrl; other types leave the
        // previous value there.
        if(AppConfig.shareType == 4 ||AppConfig.shareType == 5){
        	AppConfig.shareUrl = String.valueOf(config.get("url"));
        }
        ShareUtils.shareToPlatform(doShareActivity.mContext, 1, String.valueOf(config.get("url")), 
        		String.valueOf(config.get("title")), String.valueOf(config.get("content")));
    }
}
