/*
 * Animates a PullToRefreshBase header scroll from one offset to another over a set duration,
 * posting itself on the target every 16 ms until it reaches the end offset or is cancelled. The
 * first run only records the start time, and later runs apply a decelerating curve to the elapsed
 * fraction.
 */
package com.zenretro.wudizhuan.pulltorefresh;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable 
{
	private final Interpolator interpolator;
	private int lastOffset;
	private final int from;
	private final int to;
	private final long duration;
	final PullToRefreshBase target;
	private boolean running;
	private long startTime;

	public SmoothScrollRunnable(PullToRefreshBase target, int from, int to, long duration) 
	{
		this.target = target;
		this.running = true;
		this.startTime = -1L;
		this.lastOffset = -1;
		this.from = from;
		this.to = to;
		this.duration = duration;
		this.interpolator = new DecelerateInterpolator();
	}

	public void cancel() 
	{
		this.running = false;
		this.target.removeCallbacks(this);
	}

	public void run() 
	{
		// A zero or negative duration jumps straight to the end offset and never posts again.
		if (this.duration <= 0L) 
		{
			this.target.setHeaderScroll(0, this.to);
		} 
		else 
		{
			if (this.startTime == -1L) 
			{
				this.startTime = System.currentTimeMillis();
			} 
			else 
			{
				// Elapsed time scaled to 0..1000 of the duration
				long normalizedTime = Math.max(Math.min((System.currentTimeMillis() - this.startTime) * 1000L / this.duration, 1000L), 0L);
				// Example: from 0 to -100, halfway through (500 of 1000) the decelerate curve
				// gives 0.75, so deltaY is 75 and the offset becomes -75.
				int deltaY = Math.round((this.from - this.to) * this.interpolator.getInterpolation((float) normalizedTime / 1000.0F));
				this.lastOffset = (this.from - deltaY);
				this.target.setHeaderScroll(0, this.lastOffset);
			}
			
			if ((this.running) && (this.to != this.lastOffset)) 
			{
				this.target.postDelayed(this, 16L);
			}
		}
	}
}
