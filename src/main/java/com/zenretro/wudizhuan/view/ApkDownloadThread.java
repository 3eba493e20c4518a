package com.zenretro.wudizhuan.view;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadThread extends Thread
{
    final UpdateActivity activity;

    ApkDownloadThread(UpdateActivity activity1)
    {
        activity = activity1;
    }

    public void run()
    {
        HttpURLConnection httpurlconnection = null;
        InputStream inputstream = null;
        FileOutputStream fileoutputstream = null;
        File file1 = null;
        try
        {
            if (Environment.getExternalStorageState().equals("mounted"))
            {
                String s = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/").toString();
                activity.savePath = (new StringBuilder(String.valueOf(s))).append("download").toString();
                httpurlconnection = (HttpURLConnection)(new URL(activity.updateNotice)).openConnection();
                httpurlconnection.connect();
                int i = httpurlconnection.getContentLength();
                inputstream = httpurlconnection.getInputStream();
                File file = new File(activity.savePath);
                if (!file.exists())
                {
                    file.mkdir();
                }
                file1 = new File(activity.savePath, "\u65E0\u654C\u8D5A.apk");
                fileoutputstream = new FileOutputStream(file1);
                byte buffer[] = new byte[1024];
                int j = 0;
                // runs until the stream ends or the user cancels the download
                do
                {
                    int k = inputstream.read(buffer);
                    j += k;
                    int l = (int)((float)j / (float)i * 100F);
                    activity.progress = l;
                    activity.handler.sendEmptyMessage(1);
                    if (k <= 0)
                    {
                        activity.handler.sendEmptyMessage(2);
                        break;
                    }
                    fileoutputstream.write(buffer, 0, k);
                } while (!activity.downloading);
                fileoutputstream.close();
                inputstream.close();
            }
        }
        catch (MalformedURLException malformedurlexception)
        {
            malformedurlexception.printStackTrace();
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
            // a broken download is not kept, and the user is told
            if (file1 != null)
            {
                file1.delete();
            }
            activity.handler.sendEmptyMessage(3);
        }
        finally
        {
            try
            {
                if (fileoutputstream != null)
                {
                    fileoutputstream.close();
                }
                if (inputstream != null)
                {
                    inputstream.close();
                }
            }
            catch (IOException ioexception)
            {
                ioexception.printStackTrace();
            }
            if (httpurlconnection != null)
            {
                httpurlconnection.disconnect();
            }
        }
        activity.progressDialog.dismiss();
    }
}
