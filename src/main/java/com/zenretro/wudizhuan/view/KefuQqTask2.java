package com.zenretro.wudizhuan.view;

import android.widget.TextView;
import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;

class KefuQqTask2 extends ApiClient {
    final ZhuanFaHelpActivity activity;

    public KefuQqTask2(ZhuanFaHelpActivity activity) {
        this.activity = activity;
        init(activity.mContext, RequestParams.buildActParams(activity.mContext,
                "kefuqq"));
        request(false);
    }

    @Override
    protected void onResult(String[] results) {
        // Only a non-empty first result replaces the text; a null array keeps the layout's
        // default, but an empty array would throw on results[0].
        if (results != null && !results[0].equals("")) {
            activity.kefuQq = results[0];
            // kefuQq is stored on the activity too, so other code can read the last value
            // after the view is set.
            ((TextView) activity.findViewById(R.id.help_content_1)).setText(activity.kefuQq);
        }
    }

}
