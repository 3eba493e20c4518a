/*
 * Opens WebDetailActivity with the url given at construction under the "url" extra, so one class
 * can serve any number of help links.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class HelpLinkClickListener3 implements View.OnClickListener {

    final ZhuanFaHelpActivity activity;
    private final String url;

    HelpLinkClickListener3(ZhuanFaHelpActivity zhuanFaHelpActivity, String url) {
        this.activity = zhuanFaHelpActivity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, WebDetailActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
