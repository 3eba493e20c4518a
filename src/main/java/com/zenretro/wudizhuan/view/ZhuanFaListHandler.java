/*
 * Maps handler message codes to visibility changes on ZhuanFaListActivity. Code 0 shows the
 * loading indicator, and code 1 passes retry and progress as the first id set with the content
 * group as the second. Code 2 swaps the content group and retry, and other codes do nothing.
 */
package com.zenretro.wudizhuan.view;

import android.os.Handler;
import android.os.Message;
import com.zenretro.wudizhuan.R;

class ZhuanFaListHandler extends Handler {
    final ZhuanFaListActivity activity;

    ZhuanFaListHandler(ZhuanFaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            activity.setVisibility(new int[] { R.id.progress_loading });
            break;
        case 1:
            activity.setGoneVisibility(new int[] { R.id.retry,
                    R.id.progress_loading }, new int[] { R.id.content_group });
            break;
        case 2:
            activity.setGoneVisibility(new int[] { R.id.content_group,
                    R.id.progress_loading }, new int[] { R.id.retry });
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
