/*
 * Static helpers that read the app's version code and signing signature from the package manager,
 * and read a user id text asset. Failures and special values become short code strings.
 */
package com.zenretro.wudizhuan.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppUtils 
{
	public static int getVersionCode(Context ctx)
	{  
		// Stays 0 when the package lookup fails.
		int versionCode = 0;
		
	    try
	    {  
	        versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;  
        }  
	    catch (NameNotFoundException e)
	    {   
		    e.printStackTrace();  
		}  
	    
	    return versionCode;  
	}

	public static String readStream(InputStream is) 
	{
		InputStreamReader reader = null;
		StringBuffer out = new StringBuffer();
		char[] buffer = new char[1024];
		// The stream is decoded as GBK, not with the platform default charset.
		String encoding = "GBK";
		
		try
		{
			reader = new InputStreamReader(is, encoding);
			
			int n;
            while ((n = reader.read(buffer)) != -1) 
            {
                 out.append(new String(buffer,0, n));
            }
            
            reader.close();
            is.close();
        } 
		catch (IOException e) 
		{
			// A read failure returns the code string "3", the same value readUserId uses when
			// opening the asset fails.
			return "3";
			
		}

		return out.toString();
	}

	// Returns "3" when reading fails, "4" when the id is "0", "5" when it is empty
	public static String readUserId(Context context) 
	{
		String userId = "";
		
		try
		{
			userId = readStream(context.getAssets().open("puserid.txt"));
			
			// Only exactly "0" and the empty text are remapped. Any other content, including
			// trailing whitespace or a newline, is returned as read.
			if(!userId.equals(""))
			{
				if(userId.equals("0"))
				{
					userId = "4";
				}
			}
			else
			{
				userId = "5";
			}
		}
		catch(IOException e)
		{
			userId = "3";
		}
		
		return userId;
	}

	public static String getSignature(Context context) 
	{
		// Stays empty if the package is not found.
		String sign = "";
		
		try
		{
			StringBuilder sb = new StringBuilder();
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

            // Signatures of every signer are joined in array order before the slice is taken. If
            // the joined text is shorter than 42 characters, substring throws, and this catch does
            // not handle that exception.
            for (Signature signature : info.signatures)
            {
                sb.append(signature.toCharsString());
            }
            
            // 32 characters taken from the concatenated signature text
            sign = sb.toString().substring(10, 42);
		}
		catch(NameNotFoundException e)
		{
			
		}
		
		return sign;
	}
}
