/*
 * Opens WebDetailActivity on a fixed help-page address when clicked. The address goes under the
 * "url" extra, the same key HelpLinkClickListener3 uses for its links.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.view.View;

class DetailListQuestionListener implements View.OnClickListener {

    final DetailListActivity activity;

    DetailListQuestionListener(DetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, WebDetailActivity.class);
        intent.putExtra("url",
                "http://help.example/?m=question&a=detail&question_id=6");
        activity.startActivity(intent);
    }

}
