package com.zenretro.wudizhuan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil 
{
	/**
	 * True when there is an active network that is available.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isAvailable();
	}

	/**
	 * True when the active network is connected.
	 */
	public static boolean isConnected(Context context)
	{
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	private static NetworkInfo getActiveNetworkInfo(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if(manager == null)
		{
			return null;
		}
		
		return manager.getActiveNetworkInfo();
	}
}
