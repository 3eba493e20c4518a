/*
 * Each public method passes an activity or a view, plus a visibility constant, to one private
 * loop. The activity forms search from the window's decor view, so any view in the activity's
 * layout can be reached.
 */
package com.zenretro.wudizhuan.utils;

import android.app.Activity;
import android.view.View;

/**
 * Sets the visibility of the views with the given ids; ids not found are skipped.
 */
public class ViewVisibilityUtils 
{
	public static void setGone(Activity activity, int[] viewIds)
	{
		setVisibility(activity.getWindow().getDecorView(), viewIds, View.GONE);
	}

	public static void setGone(View view, int[] viewIds)
	{
		setVisibility(view, viewIds, View.GONE);
	}

	public static void setVisibility(Activity activity, int[] viewIds)
	{
		setVisibility(activity.getWindow().getDecorView(), viewIds, View.VISIBLE);
	}

	public static void setVisibility(View view, int[] viewIds)
	{
		setVisibility(view, viewIds, View.VISIBLE);
	}

	public static void setInvisible(Activity activity, int[] viewIds)
	{
		setVisibility(activity.getWindow().getDecorView(), viewIds, View.INVISIBLE);
	}

	public static void setInvisible(View view, int[] viewIds)
	{
		setVisibility(view, viewIds, View.INVISIBLE);
	}

	/**
	 * Searches only below parent by findViewById, so an id outside that subtree is skipped just
	 * like an id that does not exist.
	 */
	private static void setVisibility(View parent, int[] viewIds, int visibility)
	{
		for(int id : viewIds)
		{
			View view = parent.findViewById(id);
			
			if(view != null)
			{
				view.setVisibility(visibility);
			}
		}
	}
}
