/*
 * Probes the device for emulator signs (QEMU pipes and files, the goldfish tty driver, generic
 * build fields), SIM readiness and root access. It also reads telephony identifiers and the list
 * of user-installed apps. The int checks return 1 for a match and 0 otherwise, including when an
 * exception is thrown. The string readers give an empty string only when an exception is thrown.
 * The methods are static and share no state.
 */
package com.zenretro.wudizhuan.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

@SuppressLint({ "DefaultLocale", "NewApi" })
public class DeviceUtils
{
	public static int checkQemuPipes() 
	{
		try
		{
			final String[] paths = { "/dev/socket/qemud", "/dev/qemu_pipe" };
			final int length = paths.length;

			// Returns 1 at the first path that exists, checked in order.
			for (int i = 0; i < length; ++i)
			{
				final String pipe = paths[i];
				final File qemu_socket = new File(pipe);

				if (qemu_socket.exists())
				{
					return 1;
				}
			}
		}
		catch (Exception e)
		{
		    
		}
		
		return 0;
	}
	
	public static int hasSim(Context context) 
	{
		try
		{
			TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			int simState = telMgr.getSimState();
			
			// Only SIM_STATE_READY counts. Absent, locked and unknown states all give 0.
			switch (simState) 
			{
				case TelephonyManager.SIM_STATE_READY:
				{
					return 1;
				}
			}
		}
		catch(Exception e)
		{
		    
		}
		
		return 0;
	}

	public static int checkGoldfishDriver()
	{
		try
		{
			final String[] emulatorDrivers =
				{
					"goldfish"
			    };
			
			final File file = new File("/proc/tty/drivers");
			
			if (file.exists() && file.canRead()) 
			{
				// Read to the end: proc files report a length of 0.
				ByteArrayOutputStream content = new ByteArrayOutputStream();
				
				try 
				{
					final InputStream is = new FileInputStream(file);
					byte[] buffer = new byte[1024];
					int n;
					while ((n = is.read(buffer)) != -1)
					{
						content.write(buffer, 0, n);
					}
					is.close();
				} 
				catch (FileNotFoundException e) 
				{
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				
				// If reading failed part way, the bytes read so far are still searched.
				String drivers = content.toString();
				
				// Each name is searched for as a substring of the whole driver table, and one
				// match is enough.
				for (String driver : emulatorDrivers)
				{
					if (drivers.indexOf(driver) != -1)
					{
						return 1;
					}
				}
			}
		}
		catch(Exception e)
		{
		    
		}
		
		return 0;

	}

	public static String getDeviceInfo(Context context)
	{
		String result = "";

		try
		{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Builds one label-and-value string with no separators between fields. A null
			// identifier is appended as the text "null".
			result = "手机IMEI号：" + tm.getDeviceId()
					+ "手机IESI号：" + tm.getSubscriberId()
					+ "手机型号：" + Build.MODEL
					+ "手机品牌：" + Build.BRAND
					+ "手机号码：" + tm.getLine1Number();
		}
		catch(Exception e)
		{
		    
		}
		
		return result;
	}

	public static int checkQemuFiles() 
	{
		try
		{
			final String[] paths = { "/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props" };
			final int length = paths.length;

			// Uses the same first-match rule as checkQemuPipes, over three files.
			for (int i = 0; i < length; ++i)
			{
				final String file_path = paths[i];
				final File qemu_file = new File(file_path);

				if (qemu_file.exists())
				{
					return 1;
				}
			}
		}
		catch (Exception e)
		{
		    
		}
		
		return 0;
	}

	public static String getImei(Context context)
	{
		try
		{
			TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = manager.getDeviceId();
			
			// If getDeviceId returns null, isEmpty throws, the catch absorbs it and the empty
			// string is returned.
			if (!imei.isEmpty())
			{
				return imei;
			}
		}
		catch (Exception e)
		{
		    
		}
		
		return "";
	}

	public static String getPhoneNumber(Context context)
	{
		String phoneNumber = "";

		try
		{
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// Unlike getImei, a null from getLine1Number is returned as null, not turned into an
			// empty string.
			phoneNumber = tm.getLine1Number();
		}
		catch(Exception e)
		{
		    
		}
		
		return phoneNumber;
	}

	// Runs "echo 1" through su and reports whether the process printed 1
	public static boolean isRooted()
	{
		boolean result = false;
		Process process = null;
		DataOutputStream stdin = null;
		BufferedReader stdout = null;

		try
		{
			// su is given echo 1 and exit on standard input. Only output parsing to exactly 1
			// gives true, and any exception (no su, or su refused) gives false.
			process = Runtime.getRuntime().exec("su");
			stdin = new DataOutputStream((process.getOutputStream()));
			stdout = new BufferedReader(new InputStreamReader(process.getInputStream(), "GBK"));
			stdin.writeBytes("echo 1\n");
			stdin.writeBytes("exit\n");
			stdin.flush();
			// Waiting first lets su run both commands and exit before the first output line is
			// read.
			process.waitFor();
			// No output gives a null line, which makes parseInt throw, and the catch maps that to
			// false.
			int success = Integer.parseInt(stdout.readLine());

			if (success == 1)
			{
				result = true;
			}
		}
		catch (Exception e)
		{
			result = false;
		}
		finally
		{
			// Runs on every path. The process is destroyed, then both streams are closed, each in
			// its own try.
			if (process != null)
			{
				process.destroy();
			}

			if (stdout != null)
			{
				try
				{
					stdout.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}

			if (stdin != null)
			{
				try
				{
					stdin.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	public static String getImsi(Context context)
	{
		String imsi = "";

		try
		{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A null subscriber id is returned as is.
			imsi = tm.getSubscriberId();
		}
		catch(Exception e)
		{
		    
		}
		
		return imsi;
	}

	public static int isEmulatorBuild(Context context) 
	{
		try
		{
			String BOARD = Build.BOARD;
			String BOOTLOADER = Build.BOOTLOADER;
			String BRAND = Build.BRAND;
			String DEVICE = Build.DEVICE;
			String HARDWARE = Build.HARDWARE;
			String MODEL = Build.MODEL;
			String PRODUCT = Build.PRODUCT;

			// Any single match is enough: an unknown board or bootloader, a generic brand or
			// device, an sdk model or product, or goldfish hardware.
			if (BOARD.equals("unknown") || BOOTLOADER.equals("unknown") || BRAND.equals("generic") || DEVICE.equals("generic") || MODEL.equals("sdk") || PRODUCT.equals("sdk") || HARDWARE.equals("goldfish"))
			{
				return 1;
			}
		}
		catch(Exception e)
		{
		    
		}
		
		return 0;
	}

	public static String getOperatorName(Context context)
	{
		String operatorName = "";

		try
		{
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// Lower-cased with the default locale. A null operator name throws inside the try and
			// yields the empty string.
			operatorName = tm.getNetworkOperatorName().toLowerCase();
		}
		catch(Exception e)
		{
			
		}
		
		return operatorName;
	}

	public static String getInstalledAppList(Context context) 
	{
		String appList = "";

		try
		{
			final PackageManager packageManager = context.getPackageManager();
			List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);

			for (PackageInfo pkgInfo:packageInfoList)
			{
				// Skip system apps
				if ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
				{
					String packageName = pkgInfo.applicationInfo.packageName;
					String appName = pkgInfo.applicationInfo.loadLabel(packageManager).toString();
					appList += packageName + ";" + appName + "@";
				}
			}
		}
		catch (Exception e)
		{
			// If an exception is thrown part way, the entries gathered so far are still returned.
			e.printStackTrace();
		}
		
		return appList;
	}
}
