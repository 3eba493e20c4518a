/*
 * Shows a paged, one-column list of notices using the grid base class; onLoadContentView sets the
 * layout, container, item layout and a page size of 15. fetchData supplies request parameters for
 * each page, bindItem fills a row's title, date, unread marker and bottom line, and onItemClick
 * opens the row's detail_url in WebDetailActivity. Load results and the empty state reach the
 * handler as message 1 or 2, and returning from any started activity reloads the list.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.net.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/***
 * 公告
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat", "NewApi" })
public class NoticeActivity extends GridViewBaseActivity {

    // Gets 1 when a load produced data, and 2 for no data or the empty state.
    Handler handler = new NoticeHandler(this);

    @Override
    protected void onLoadContentView() {
        setContentView(R.layout.activity_notice);
        // 设置父容器ID
        this.setContainerId(R.id.listView);
        this.setItemLayoutId(R.layout.gonggao_item);
        this.setPageSize(15);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {

        findViewById(R.id.top_back).setOnClickListener(new NoticeCloseClickListener(this));
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public Map<String, String> fetchData(int i_page, int i_pageSize) {
        return RequestParams.buildNoticeParams(mContext, i_page, i_pageSize);
    }
    
    @Override
    public void bindItem(int i_position, View i_view) {
        try {
            TextView tvTitle = (TextView) i_view.findViewById(R.id.gonggao_title);
            String title = dataList.get(i_position).containsKey("gonggao_title") ? String.valueOf(dataList.get(i_position)
                    .get("gonggao_title")) : "";
            // Titles longer than 12 characters are cut to their first 11 plus "...", so a
            // 15-character title shows 11 characters and the ellipsis, while a 12-character title
            // is shown whole.
            String titleTemp = title.length() > 12 ? title.substring(0, 11) + "..." : title;
            tvTitle.setText(titleTemp);
            TextView tvTime = (TextView) i_view.findViewById(R.id.gonggao_ri_shi);
            String time = dataList.get(i_position).containsKey("add_time") ? String.valueOf(dataList.get(i_position)
                    .get("add_time")) : "";
            if (!time.equals("")) {
                // add_time is read as seconds and multiplied by 1000 for Date; a non-numeric value
                // throws into the catch, which shows the empty state.
                Date date = new Date(Integer.parseInt(time) * 1000L);
                tvTime.setText(new SimpleDateFormat("M月d日").format(date));
            }
            String isRead = dataList.get(i_position).containsKey("is_read") ? String.valueOf(dataList.get(i_position)
                    .get("is_read")) : "0";
            // The unread dot appears only when is_read is missing or "0" and user info is present.
            if (isRead.equals("0") && getUserInfo().size() > 0) {
                i_view.findViewById(R.id.unread).setVisibility(View.VISIBLE);
            } else {
                i_view.findViewById(R.id.unread).setVisibility(View.GONE);
            }
            // The last row hides its bottom line.
            if (i_position == dataList.size() - 1) {
                i_view.findViewById(R.id.notice_bottom_line).setVisibility(View.GONE);
            } else {
                i_view.findViewById(R.id.notice_bottom_line).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any binding error switches the screen to the empty state and shows a network-busy
            // toast.
            onEmpty();
            showToast("网络繁忙，请稍候重试");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i_position, long id) {
        try {
            String url = dataList.get(i_position).containsKey("detail_url") ? String.valueOf(dataList.get(i_position)
                    .get("detail_url")) : "";
            // An empty or missing detail_url shows a toast; otherwise the page opens with request
            // code 1.
            if (url.isEmpty()) {
                showToast("您查看的公告不存在");
            } else {
                Intent intent = new Intent(this, WebDetailActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("act", "gonggao");
                startActivityForResult(intent, 1);
            }
        } catch (Exception e) {
            showToast("网络繁忙，请稍候重试");
        }
    }

    @Override
    public void onDataLoaded(boolean hasData) {
        if (hasData) {
            handler.sendEmptyMessage(1);
        } else {
            setGoneVisibility(R.id.keyword_layout, R.id.subscribe_layout);
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public int getSpacing() {
        return 0;
    }

    @Override
    public void onEmpty() {
        setGoneVisibility(R.id.subscribe_layout, R.id.keyword_layout);
        // The reload button is bound again each time the empty state is shown.
        findViewById(R.id.reload).setOnClickListener(new NoticeRefreshClickListener(this));
        handler.sendEmptyMessage(2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return, whatever the result code, reloads the list with a pull refresh.
        loadData(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first calls setResultFinish(RESULT_OK), and the key is then still passed to the
            // superclass.
            setResultFinish(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

}
