/*
 * Maps message codes from the result activity's handler to visibility changes on its loading,
 * content and retry views; codes other than 0, 1 and 2 change nothing.
 */
package com.zenretro.wudizhuan.view;

import android.os.Handler;
import android.os.Message;
import com.zenretro.wudizhuan.R;

class ChaiHongBaoResultHandler extends Handler {

    final ChaiHongBaoResultActivity activity;

    ChaiHongBaoResultHandler(ChaiHongBaoResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            activity.setVisibility(new int[] { R.id.progress_loading });
            break;
        case 1:
            // Code 1 passes retry and progress as the first id set and the content group as the
            // second; code 2 swaps retry and the content group between the two sets.
            activity.setGoneVisibility(new int[] { R.id.retry,
                    R.id.progress_loading }, new int[] { R.id.content_group });
            break;
        case 2:
            activity.setGoneVisibility(new int[] {R.id.progress_loading, R.id.content_group
                    }, new int[] { R.id.retry });
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
