package com.zenretro.wudizhuan.view;

import android.view.View;

/**
 * Close button handler that finishes the DoShareActivity it was built with, without any other
 * action.
 */
class ShareCloseListener implements View.OnClickListener {
    final DoShareActivity doShareActivity;
    
    ShareCloseListener(DoShareActivity doShareActivity) {
        this.doShareActivity = doShareActivity;
    }
    
    @Override
    public void onClick(View v) {
        doShareActivity.finish();
    }
}
