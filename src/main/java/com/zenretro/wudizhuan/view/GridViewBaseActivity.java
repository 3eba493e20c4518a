/*
 * Builds a pull-to-refresh grid inside a container the subclass names, and leaves the paged data
 * source, row binding, column count, spacing, empty state and click handling to subclass hooks.
 * onCreate runs initView, which reads getColumnCount and getSpacing, wraps a HeaderGridView in a
 * PullToRefreshGridView, adds an optional top view and a fixed header, and attaches the result to
 * the RelativeLayout found by containerId. It then calls either onEmpty, when there is no network
 * or refreshOnCreate is false, or refresh. The setters only shape the grid if they are called
 * before initView reads their fields.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.pulltorefresh.HeaderGridView;
import com.zenretro.wudizhuan.pulltorefresh.PullToRefreshGridView;
import com.zenretro.wudizhuan.utils.ImageUtils;
import com.zenretro.wudizhuan.utils.JsonUtils;
import com.zenretro.wudizhuan.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public abstract class GridViewBaseActivity extends BaseActivity {

    public HeaderGridView gridView;
    PullToRefreshGridView refreshGridView;
    private int containerId;
    private View topView;

    public abstract int getColumnCount();

    public abstract Map<String, String> fetchData(int page, int pageSize);

    public abstract void onDataLoaded(boolean isSuccess);

    public abstract void onEmpty();

    public abstract int getSpacing();

    public abstract void onItemClick(AdapterView<?> adapterView, View view, int position,
        long id);

    /**
     * initView copies this into refreshGridView, so a later call changes only this field.
     */
    public void setPageSize(int i_pageSize) {
        this.pageSize = i_pageSize;
    }

    public void setNoMoreDataText(String i_noMoreDataText) {
        this.noMoreDataText = i_noMoreDataText;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * initView adds this view as a non-selectable header above grid_header, so it has to be set
     * before initView runs.
     */
    public void setTopView(View i_view) {
        this.topView = i_view;
    }

    public void setAutoLoad(boolean i_autoLoad) {
        this.autoLoad = i_autoLoad;
    }

    /**
     * Built with the field initializers, before onCreate, so it already exists when initView hands
     * it to the grid; notifyDataChanged redraws through it.
     */
    private BaseAdapter adapter = new GridAdapter(this);

    // GridView数据列表
    public ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();

    // 没有更多数据时页脚显示的文字
    String noMoreDataText = "";
    // 每页显示条数
    int pageSize = 10;
    // 当前页数
    int page = 1;
    // 水平间距
    int horizontalSpacing = 0;
    int itemLayoutId;
    // 列数
    int numColumns = 1;
    boolean autoLoad = true;
    boolean padFirstRow = false;
    /**
     * initView passes this to refreshGridView.setAuto, so setAutoRefresh only matters before
     * initView.
     */
    private boolean autoRefresh = false;
    boolean refreshing = true;
    /**
     * There is no setter here; when false, onCreate shows the empty state instead of starting a
     * load.
     */
    private boolean refreshOnCreate = true;
    private boolean pullRefreshEnabled = true;

    private void initView() {
        refreshGridView = new PullToRefreshGridView(this);
        numColumns = getColumnCount();
        // getSpacing returns dp, converted here to pixels for setHorizontalSpacing.
        horizontalSpacing = ImageUtils.dp2px(mContext, getSpacing());

        gridView = (HeaderGridView) refreshGridView.getRefreshableView();
        gridView.setNumColumns(numColumns);
        gridView.setColumns(numColumns);
        gridView.setHorizontalSpacing(horizontalSpacing);
        gridView.setFadingEdgeLength(0);
        if (topView != null) {
            // The data argument is null and selectable is false, so neither header acts as a
            // clickable item.
            gridView.addHeaderView(topView, null, false);
        }
        View headerView = LayoutInflater.from(this).inflate(R.layout.grid_header, null);
        gridView.addHeaderView(headerView, null, false);
        gridView.setAdapter(adapter);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setSelector(R.color.transparent);
        // Build.VERSION.SDK is the API level as a string; parsing it gates setOverScrollMode,
        // which needs level 9 or later.
        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 9) {
            gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        // More pages load by scrolling to the end, not by pulling up.
        refreshGridView.setScrollLoadEnabled(true);
        refreshGridView.setPullLoadEnabled(false);
        refreshGridView.setAuto(autoRefresh);
        refreshGridView.setPageSize(pageSize);
        refreshGridView.setPullRefreshEnabled(pullRefreshEnabled);
        refreshGridView.setOnRefreshListener(new RefreshListener(this));
        
        // The content view must already contain a RelativeLayout with containerId; otherwise the
        // cast or addView fails.
        RelativeLayout parent = (RelativeLayout) findViewById(containerId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        parent.addView(refreshGridView, params);
    }

    /**
     * Labels the refresh header with the current time as formatted by JsonUtils; refresh calls it
     * before each triggered refresh.
     */
    final void updateRefreshTime() {
        String timeString = JsonUtils.formatTime(System.currentTimeMillis());
        refreshGridView.setLastUpdatedLabel(timeString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        if (!NetworkUtil.isNetworkAvailable(this) || !refreshOnCreate) {
            onEmpty();
        } else {
            refresh();
        }
    }

    /**
     * Both branches start a pull refresh; false also updates the time label and scrolls the grid
     * to the top.
     */
    public void loadData(boolean refresh) {
        if (refresh) {
            refreshGridView.doPullRefreshing(true, 0L);
        } else {
            refresh();
        }
    }

    public void refresh() {
        updateRefreshTime();
        refreshGridView.doPullRefreshing(true, 0L);
        // post queues the runnable on the grid's UI-thread message queue, so it runs after the
        // work currently in progress.
        gridView.post(new ScrollToTopRunnable(this));
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setContainerId(int i_containerId) {
        this.containerId = i_containerId;
    }

    // 子类重写其中一个方法
    public void bindItem(int i_position, View i_view, boolean isBinded) {
        // Each overload forwards to the other, so a subclass has to override at least one, or the
        // calls never end.
        bindItem(i_position, i_view);
    }

    public void bindItem(int i_position, View i_view) {
        bindItem(i_position, i_view, false);
    }

    public void setAutoRefresh(boolean i_autoRefresh) {
        this.autoRefresh = i_autoRefresh;
    }
    
}
