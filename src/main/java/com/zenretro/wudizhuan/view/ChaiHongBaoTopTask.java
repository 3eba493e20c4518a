/*
 * Starts the "hongbao_list_top" request as soon as it is constructed, because the constructor
 * calls request(false). It writes the parsed reply into the activity's top view, then clears
 * loadTopFirst and calls refresh again. Any failure shows a busy-network toast and calls onEmpty.
 */
package com.zenretro.wudizhuan.view;

import android.widget.TextView;
import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;

class ChaiHongBaoTopTask extends ApiClient {
    final ChaiHongBaoResultActivity activity;

    public ChaiHongBaoTopTask(ChaiHongBaoResultActivity activity) {
        this.activity = activity;
        init(activity.mContext, RequestParams.buildActParams(activity.mContext,
                "hongbao_list_top"));
        request(false);
    }

    @Override
    protected void onResult(String[] results) {
        try {
            // The pipe is escaped because split takes a regex; "3|1.5|x" gives count 3, amount 1.5
            // and status text x, and a reply with fewer than three fields throws into the catch.
            String[] data = results[0].split("\\|");

            // status
            TextView status = (TextView) activity.topView
                    .findViewById(R.id.hongbao_status);
            status.setText(data[2]);

            TextView summaryView = (TextView) activity.topView
                    .findViewById(R.id.hongbao_text_4);
            summaryView.setText("当天已拆" + data[0] + "个红包，共" + data[1] + "元");

            activity.loadTopFirst = false;
            activity.refresh();
        } catch (Exception ex) {
            activity.showToast("网络繁忙，请稍候重试");
            activity.onEmpty();
        }
    }

}
