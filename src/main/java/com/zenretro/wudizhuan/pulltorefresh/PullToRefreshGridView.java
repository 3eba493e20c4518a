package com.zenretro.wudizhuan.pulltorefresh;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

/**
 * Pull-to-refresh around a HeaderGridView. With scroll loading on, showing the last row of a
 * full page loads the next one (the listener's onPullUpToRefresh) and the footer says so.
 */
public class PullToRefreshGridView extends PullToRefreshBase<HeaderGridView> implements AbsListView.OnScrollListener 
{
	private boolean scrollLoadEnabled = false;
	private int pageSize = 10;

	public PullToRefreshGridView(Context context) 
	{
		super(context);
		getRefreshableView().setOnScrollListener(this);
	}

	@Override
	protected HeaderGridView createRefreshableView(Context context) 
	{
		return new HeaderGridView(context);
	}

	public void setScrollLoadEnabled(boolean enabled) 
	{
		this.scrollLoadEnabled = enabled;
	}

	/** Fewer items than a page means there is nothing further to load by scrolling. */
	public void setPageSize(int pageSize) 
	{
		this.pageSize = pageSize;
	}

	@Override
	protected boolean isReadyForPullDown() 
	{
		HeaderGridView grid = getRefreshableView();
		if (grid.getChildCount() == 0) 
		{
			return true;
		}
		return grid.getFirstVisiblePosition() == 0 && grid.getChildAt(0).getTop() >= grid.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() 
	{
		HeaderGridView grid = getRefreshableView();
		if (grid.getChildCount() == 0) 
		{
			return true;
		}
		View last = grid.getChildAt(grid.getChildCount() - 1);
		return grid.getLastVisiblePosition() >= grid.getCount() - 1
				&& last.getBottom() <= grid.getHeight() - grid.getPaddingBottom();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		// A new drag by the user may retry a page that failed to load.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) 
		{
			setLoadMoreEnabled(true);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
		if (scrollLoadEnabled && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& getRefreshableView().getDataCount() >= pageSize && canLoadMore()) 
		{
			getRefreshableView().setFooterState(1);
			startLoading();
		}
	}
}
