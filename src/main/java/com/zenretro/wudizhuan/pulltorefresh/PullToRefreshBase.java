package com.zenretro.wudizhuan.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding a refresh header above the refreshable view. The header sits above
 * the visible area (negative top padding) and is revealed by scrolling this layout to a negative
 * offset: by a touch drag while the view is at its top, or by doPullRefreshing.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout 
{
	private static final long SCROLL_DURATION = 150L;
	private static final String PULL_TEXT = "下拉刷新";
	private static final String RELEASE_TEXT = "松开刷新";
	private static final String REFRESHING_TEXT = "正在刷新...";

	private final T refreshableView;
	private final TextView hintView;
	private final TextView timeView;
	private final int headerHeight;
	private final int touchSlop;
	private OnPullRefreshListener<T> listener;
	private SmoothScrollRunnable scrollAnimation;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private boolean loadMoreEnabled = true;
	private boolean hasMoreData = true;
	private boolean autoRefresh = false;
	private boolean refreshing = false;
	private boolean loading = false;
	private boolean dragging = false;
	private boolean pullingDown = false;
	private float downY;

	public PullToRefreshBase(Context context) 
	{
		super(context);
		setOrientation(VERTICAL);
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		LinearLayout header = new LinearLayout(context);
		header.setOrientation(VERTICAL);
		header.setGravity(Gravity.CENTER);
		hintView = new TextView(context);
		hintView.setText(PULL_TEXT);
		header.addView(hintView);
		timeView = new TextView(context);
		timeView.setVisibility(View.GONE);
		header.addView(timeView);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));

		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
		// The header lies above the top edge until the layout is scrolled down.
		setPadding(0, -headerHeight, 0, 0);
	}

	protected abstract T createRefreshableView(Context context);

	/** True when the refreshable view shows its first row at the top, so a drag down pulls. */
	protected abstract boolean isReadyForPullDown();

	/** True when the refreshable view shows its last row at the bottom, so a drag up loads. */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() 
	{
		return refreshableView;
	}

	public void setOnRefreshListener(OnPullRefreshListener<T> listener) 
	{
		this.listener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) 
	{
		this.pullRefreshEnabled = enabled;
	}

	/** An upward drag past the header height at the last row loads the next page. */
	public void setPullLoadEnabled(boolean enabled) 
	{
		this.pullLoadEnabled = enabled;
	}

	/** Off after a failed next-page load, so it is not retried until enabled again. */
	public void setLoadMoreEnabled(boolean enabled) 
	{
		this.loadMoreEnabled = enabled;
	}

	/** With autoRefresh on, doPullRefreshing loads without sliding the header into view. */
	public void setAuto(boolean autoRefresh) 
	{
		this.autoRefresh = autoRefresh;
	}

	public boolean getHasMoreData() 
	{
		return hasMoreData;
	}

	public void setLastUpdatedLabel(CharSequence label) 
	{
		timeView.setText("最后更新: " + label);
		timeView.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts a refresh after delayMillis as if the user had pulled down: shows the header (unless
	 * autoRefresh) and calls the listener's onPullDownToRefresh.
	 */
	public void doPullRefreshing(final boolean smoothScroll, long delayMillis) 
	{
		postDelayed(new Runnable() 
		{
			public void run() 
			{
				startRefreshing(smoothScroll ? SCROLL_DURATION : 0L);
			}
		}, delayMillis);
	}

	/** Ends a pull-down refresh and hides the header. */
	public void onRefreshComplete() 
	{
		if (refreshing) 
		{
			refreshing = false;
			hintView.setText(PULL_TEXT);
			smoothScrollTo(0, SCROLL_DURATION);
		}
	}

	/** Ends a load: hasMoreData says whether a further page exists; failed turns load-more off. */
	public void setLoadResult(boolean hasMoreData, boolean failed) 
	{
		this.hasMoreData = hasMoreData;
		if (loading && failed) 
		{
			loadMoreEnabled = false;
		}
		loading = false;
	}

	/** Scrolls the layout; a negative y reveals that much of the header. */
	public void setHeaderScroll(int x, int y) 
	{
		scrollTo(x, y);
		if (!refreshing) 
		{
			hintView.setText(-y > headerHeight ? RELEASE_TEXT : PULL_TEXT);
		}
	}

	protected boolean canLoadMore() 
	{
		return !refreshing && !loading && loadMoreEnabled && hasMoreData && listener != null;
	}

	protected void startLoading() 
	{
		loading = true;
		listener.onPullUpToRefresh(this);
	}

	private void startRefreshing(long duration) 
	{
		if (refreshing || listener == null) 
		{
			return;
		}
		refreshing = true;
		loadMoreEnabled = true;
		hintView.setText(REFRESHING_TEXT);
		smoothScrollTo(autoRefresh ? 0 : -headerHeight, duration);
		listener.onPullDownToRefresh(this);
	}

	private void smoothScrollTo(int y, long duration) 
	{
		if (scrollAnimation != null) 
		{
			scrollAnimation.cancel();
		}
		if (getScrollY() != y) 
		{
			scrollAnimation = new SmoothScrollRunnable(this, getScrollY(), y, duration);
			post(scrollAnimation);
		}
	}

	private void checkDrag(float deltaY) 
	{
		if (!dragging && Math.abs(deltaY) > touchSlop) 
		{
			pullingDown = deltaY > 0;
			dragging = pullingDown ? (pullRefreshEnabled && !refreshing && isReadyForPullDown())
					: (pullLoadEnabled && isReadyForPullUp());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		if (!pullRefreshEnabled && !pullLoadEnabled) 
		{
			return false;
		}
		switch (ev.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			checkDrag(ev.getY() - downY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) 
	{
		float deltaY = ev.getY() - downY;
		switch (ev.getAction()) 
		{
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			return pullRefreshEnabled || pullLoadEnabled;
		case MotionEvent.ACTION_MOVE:
			checkDrag(deltaY);
			if (dragging && pullingDown) 
			{
				// Half the finger's travel, so the header resists the pull.
				setHeaderScroll(0, -(int) Math.max(0, deltaY / 2));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) 
			{
				dragging = false;
				if (pullingDown) 
				{
					if (ev.getAction() == MotionEvent.ACTION_UP && -getScrollY() > headerHeight && listener != null) 
					{
						startRefreshing(SCROLL_DURATION);
					} 
					else 
					{
						smoothScrollTo(0, SCROLL_DURATION);
					}
				} 
				else if (ev.getAction() == MotionEvent.ACTION_UP && -deltaY > headerHeight && canLoadMore()) 
				{
					startLoading();
				}
			}
			return true;
		}
		return false;
	}
}
