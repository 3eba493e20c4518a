/*
 * Shows a list whose selected tab comes from the phb_type intent extra, defaulting to day_shouru:
 * that tab's label and underline are colored, both tabs get click listeners, the ListView gets
 * PhbAdapter, and a PhbLoadTask is created with this activity. Results reach the handler as
 * message 1 for data and 2 for none, and showEmpty binds the reload button.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 排行榜
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat", "InflateParams" })
public class PhbActivity extends BaseActivity {

    public ListView listView;
    // Any value other than day_shouru highlights the total tab instead.
    String phbType = "day_shouru";
    // Public so that collaborators holding this activity can fill and read the rows that
    // PhbAdapter shows.
    public ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    BaseAdapter adapter = new PhbAdapter(this);

    Handler handler = new PhbHandler(this);

    public void onDataLoaded(boolean hasData) {
        if (hasData) {
            handler.sendEmptyMessage(1);
        } else {
            setGoneVisibility(R.id.keyword_layout, R.id.subscribe_layout);
            handler.sendEmptyMessage(2);
        }
    }

    final void showEmpty() {
        setGoneVisibility(R.id.subscribe_layout, R.id.keyword_layout);
        findViewById(R.id.reload).setOnClickListener(new PhbRefreshClickListener(this));
        handler.sendEmptyMessage(2);
    }

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_phb);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {

        try {
            findViewById(R.id.top_back).setOnClickListener(new PhbCloseClickListener(this));
            listView = (ListView) findViewById(R.id.listView);
            Intent intent = getIntent();
            // Keeps the default when the extra is absent.
            phbType = intent.hasExtra("phb_type") ? intent.getStringExtra("phb_type") : phbType;
            if (phbType.equals("day_shouru")) {
                ((TextView) findViewById(R.id.tv_day)).setTextColor(getResources().getColor(R.color.invite_bottom_isel_text));
                findViewById(R.id.view_day).setBackgroundColor(getResources().getColor(R.color.invite_bottom_isel_text));
            } else {
                ((TextView) findViewById(R.id.tv_total)).setTextColor(getResources().getColor(R.color.invite_bottom_isel_text));
                findViewById(R.id.view_total).setBackgroundColor(getResources().getColor(R.color.invite_bottom_isel_text));
            }
            findViewById(R.id.tab_day).setOnClickListener(new PhbDayShouruClickListener(this));
            findViewById(R.id.tab_total).setOnClickListener(new PhbShouruClickListener(this));
            listView.setFadingEdgeLength(0);
            listView.setVerticalScrollBarEnabled(false);
            listView.setAdapter(adapter);
            listView.setDivider(null);
            listView.setSelector(R.color.list_selector);
            // A cache color hint of 0 (transparent) stops the list drawing a solid color behind
            // rows while scrolling.
            listView.setCacheColorHint(0);
            new PhbLoadTask(this);
        } catch (Exception e) {
        }
    }

}
