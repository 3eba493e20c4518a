/*
 * Callback interface told when a pull view is dragged down or up far enough to refresh.
 */
package com.zenretro.wudizhuan.pulltorefresh;

import android.view.View;

public interface OnPullRefreshListener<V extends View> 
{
	public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
