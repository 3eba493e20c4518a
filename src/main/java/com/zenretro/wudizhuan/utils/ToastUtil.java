/*
 * Shows a centered custom toast from the message_toast layout. One static Toast is reused, and a
 * freshly inflated view is swapped in on each call so the new text replaces the old.
 */
package com.zenretro.wudizhuan.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenretro.wudizhuan.R;

public class ToastUtil 
{
	private static Toast toast = null; 
	
	public static void show(Context context, String text)
	{
		try
		{
			// The context must be an Activity. Any other context fails the cast, and the exception
			// is only logged.
			View toastRoot = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.message_toast, (ViewGroup)((Activity)context).findViewById(R.id.toast_layout_root));
			TextView message = (TextView)toastRoot.findViewById(R.id.message);
			message.setText(text);
			// An alpha of 200 out of 255 leaves the message background partly transparent.
			message.getBackground().setAlpha(200);
			
			if(toast == null)
			{
				toast = new Toast(context.getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setView(toastRoot);
			}
			else
			{
				toast.setView(toastRoot);
			}
			
			toast.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
