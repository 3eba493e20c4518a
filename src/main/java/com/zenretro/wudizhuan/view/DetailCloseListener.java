/*
 * Passes RESULT_OK to the DetailActivity's setResultFinish helper when its view is clicked.
 */
package com.zenretro.wudizhuan.view;

import android.app.Activity;
import android.view.View;

class DetailCloseListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailCloseListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResultFinish(Activity.RESULT_OK);
    }
}
