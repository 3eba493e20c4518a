/*
 * Keeps a list of activities in a lazily created singleton so that finishAll can close every
 * non-null one at once. On low memory it also asks for garbage collection.
 */
package com.zenretro.wudizhuan.utils;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class ActivityUtils extends Application
{
	private List<Activity> activities = new LinkedList();
	private static ActivityUtils instance;

	public static synchronized ActivityUtils getInstance() 
	{
		if (instance == null) 
		{
			instance = new ActivityUtils();
		}
		
		return instance;
	}

	public void addActivity(Activity activity)
	{
		this.activities.add(activity);
	}

	public void finishAll()
	{
		try
		{
			// An exception while finishing ends the loop, so later activities stay open. The list
			// is never cleared.
			for (Activity activity : this.activities)
			{
				if (activity != null)
				{
					activity.finish();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onLowMemory()
	{
		super.onLowMemory();
		System.gc();
	}
}
