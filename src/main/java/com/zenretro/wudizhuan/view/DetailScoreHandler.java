/*
 * Refreshes six score TextViews on DetailActivity from its user-info map each time a message
 * arrives. msg.what is never inspected, so every code triggers the same update. Each view shows
 * the map value for its key through String.valueOf, or "0" when the key is absent.
 */
package com.zenretro.wudizhuan.view;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import com.zenretro.wudizhuan.R;

class DetailScoreHandler extends Handler {
    final DetailActivity activity;

    DetailScoreHandler(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        TextView activity_jifenbao = (TextView) activity
                .findViewById(R.id.activity_jifenbao);
        // A key present with a null value still passes containsKey, and String.valueOf then shows
        // "null" rather than "0".
        activity_jifenbao
                .setText(activity.getUserInfo().containsKey("jifenbao") ? String
                        .valueOf(activity.getUserInfo().get("jifenbao")) : "0");

        TextView zhuanfa_jifenbao = (TextView) activity
                .findViewById(R.id.zhuanfa_jifenbao);
        zhuanfa_jifenbao.setText(activity.getUserInfo().containsKey(
                "zhuanfa_jifenbao") ? String.valueOf(activity.getUserInfo().get(
                "zhuanfa_jifenbao")) : "0");

        TextView fencheng_jifenbao = (TextView) activity
                .findViewById(R.id.fencheng_jifenbao);
        // The fencheng view reads the shorter key "fc_jifenbao", while the zhuanfa, qiang, other
        // and tixian views use a key equal to their view id name.
        fencheng_jifenbao.setText(activity.getUserInfo().containsKey(
                "fc_jifenbao") ? String.valueOf(activity.getUserInfo().get(
                "fc_jifenbao")) : "0");

        TextView qiang_jifenbao = (TextView) activity
                .findViewById(R.id.qiang_jifenbao);
        qiang_jifenbao.setText(activity.getUserInfo().containsKey("qiang_jifenbao") ? String
                .valueOf(activity.getUserInfo().get("qiang_jifenbao")) : "0");

        TextView other_jifenbao = (TextView) activity
                .findViewById(R.id.other_jifenbao);
        other_jifenbao.setText(activity.getUserInfo().containsKey("other_jifenbao") ? String
                .valueOf(activity.getUserInfo().get("other_jifenbao")) : "0");

        TextView tixian_jifenbao = (TextView) activity
                .findViewById(R.id.tixian_jifenbao);

        tixian_jifenbao.setText(activity.getUserInfo()
                .containsKey("tixian_jifenbao") ? String.valueOf(activity
                .getUserInfo().get("tixian_jifenbao")) : "0");
    }
}
