/*
 * Requests the "qqqun" action on construction. It acts only when the first result splits on a pipe
 * into exactly two fields, storing the first as qqGroupLink and showing the second in
 * help_content_3.
 */
package com.zenretro.wudizhuan.view;

import android.widget.TextView;
import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;

class QqGroupTask3 extends ApiClient {
    final ZhuanFaHelpActivity activity;

    public QqGroupTask3(ZhuanFaHelpActivity activity) {
        this.activity = activity;
        init(activity.mContext, RequestParams.buildActParams(activity.mContext,
                "qqqun"));
        request(false);
    }

    @Override
    protected void onResult(String[] results) {
        if (results != null) {
            // expected format: "<value>|<display text>"
            String[] data = results[0].split("\\|");
            // "a|b|c" is ignored, and so is "a|", because split drops trailing empty strings and
            // leaves a single field.
            if (data.length == 2) {
                activity.qqGroupLink = data[0];
                ((TextView) activity.findViewById(R.id.help_content_3)).setText(data[1]);
            }
        }
    }

}
