/*
 * Handles the invite-link button using the "lianjie" entry of the shared DataCache. With no entry
 * it shows a timeout toast. With a non-empty tip it shows the tip, and only otherwise copies the
 * url.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;

import com.zenretro.wudizhuan.cache.DataCache;
import com.zenretro.wudizhuan.utils.ImageUtils;

import java.util.HashMap;

class YaoQingLinkClickListener
    implements android.view.View.OnClickListener
{
    final YaoQingActivity activity;

    YaoQingLinkClickListener(YaoQingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        HashMap<String, Object> config = DataCache.getCache().get("lianjie");
        if (config == null)
        {
            activity.showToast("\u7F51\u7EDC\u8D85\u65F6\uFF0C\u5EFA\u8BAE\u91CD\u65B0\u8FDB\u5165\u5F53\u524D\u9875\u9762!");
        } else
        if (!String.valueOf(config.get("tip")).equals(""))
        {
            activity.showToast(String.valueOf(config.get("tip")));
        } else
        {
            ImageUtils.copyText(activity.mContext, String.valueOf(config.get("url")));
        }
    }
}
