/*
 * Sets up the help screen: on load it creates two background tasks with this activity and attaches
 * click listeners for back, chat, copy, link and link-copy, plus five question rows that each open
 * a URL from AppConfig.questionUrls. When the launching intent has an "islink" extra, two tip
 * views are hidden.
 */
package com.zenretro.wudizhuan.view;

import android.os.Bundle;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.config.AppConfig;

/**
 * 帮助中心
 */
public class HelpActivity extends BaseActivity {

    String qqGroupLink = "";
    String kefuQq = "";

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_help);

    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        new KefuQqTask(this);
        new QqGroupTask(this);
        if (getIntent().hasExtra("islink")) {
            setGone(new int[] { R.id.qq_help_tip2, R.id.qq_help_tip3 });
        }

        findViewById(R.id.top_back).setOnClickListener(new HelpBackClickListener(this));
        findViewById(R.id.kefu_qq_chat).setOnClickListener(new HelpQqClickListener(this));
        findViewById(R.id.qq_item).setOnClickListener(new HelpCopyClickListener(this));
        findViewById(R.id.qq_link).setOnClickListener(new HelpLinkClickListener(this));
        findViewById(R.id.qq_link_copy).setOnClickListener(new HelpCopyTextClickListener(this));

        for (int i = 1; i <= 5; i++) {
            try {
                // Looks up R.id.question1 to question5 by reflection; a missing field, or a
                // questionUrls array with fewer than five entries, throws, is printed and skips
                // only that row.
                int tvId = R.id.class.getDeclaredField("question" + i).getInt(null);
                String url = AppConfig.questionUrls[i - 1];
                findViewById(tvId).setOnClickListener(new HelpDetailClickListener(this,url));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
