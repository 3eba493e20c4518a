/*
 * Small helpers for time formatting and JSON: copying a JSONObject's entries into a HashMap and
 * parsing a string into a JSONObject. Failures are logged or turned into null.
 */
package com.zenretro.wudizhuan.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class JsonUtils 
{
	public static String formatTime(long time)
	{
		// Zero means no time and gives an empty string. Other values format as month-day
		// hour:minute in the default time zone, with no year.
		if(0 == time)
		{
			return "";
		}
		
		Date date = new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
		return simpleDateFormat.format(date);
	}

	public static HashMap<String, Object> toMap(JSONObject json) 
	{
		HashMap<String, Object> result = new HashMap();
		
		try 
		{
			Iterator<String> keys = json.keys(); 

			String key;
			
			while (keys.hasNext()) 
			{ 
				key = keys.next();  
				// Values keep their org.json types, so a nested object stays a JSONObject.
				Object value = json.get(key); 
				result.put(key, value);
			}	
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		} 
		
		return result;
	}

	public static JSONObject toJsonObject(String data) 
	{
		JSONObject result = null;
		
		try 
		{
			// Invalid JSON leaves the result null, so callers must check for it.
			result = new JSONObject(data);
		} 
		catch (JSONException e) 
		{
		    
		} 

		return result;
	}
}
