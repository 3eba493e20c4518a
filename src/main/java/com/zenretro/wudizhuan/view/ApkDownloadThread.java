/*
 * Downloads the update file on a worker thread from activity.downloadUrl into a fixed file in a
 * download folder on external storage. Progress goes back through fields shared with
 * UpdateActivity and through handler codes: 1 after each read, 2 at end of stream, 3 on an I/O
 * failure. The loop also reads activity.cancelled, which UpdateCancelClickListener sets on the UI
 * thread. downloadUrl must be set before start(), and cancelled must be false, or only one chunk
 * is written.
 */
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

    ApkDownloadThread(UpdateActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        HttpURLConnection connection = null;
        InputStream inputstream = null;
        FileOutputStream fileoutputstream = null;
        File apkFile = null;
        try
        {
            // "mounted" is the value of Environment.MEDIA_MOUNTED. Without it nothing is fetched,
            // and the thread goes straight to dismissing the dialog.
            if (Environment.getExternalStorageState().equals("mounted"))
            {
                activity.savePath = Environment.getExternalStorageDirectory() + "/" + "download";
                connection = (HttpURLConnection)(new URL(activity.downloadUrl)).openConnection();
                connection.connect();
                int length = connection.getContentLength();
                inputstream = connection.getInputStream();
                File file = new File(activity.savePath);
                if (!file.exists())
                {
                    file.mkdir();
                }
                apkFile = new File(activity.savePath, "\u65E0\u654C\u8D5A.apk");
                fileoutputstream = new FileOutputStream(apkFile);
                byte buffer[] = new byte[1024];
                int count = 0;
                // runs until the stream ends or the user cancels the download
                do
                {
                    int read = inputstream.read(buffer);
                    count += read;
                    // The float math keeps the fraction: 512000 of 1024000 bytes gives 0.5 * 100 =
                    // 50, where int division would stay 0 until the end.
                    activity.progress = (int)((float)count / length * 100F);
                    activity.handler.sendEmptyMessage(1);
                    // The progress code is sent before this check, so the final value is shown.
                    // read returns -1 at end of stream, which then sends the done code 2.
                    if (read <= 0)
                    {
                        activity.handler.sendEmptyMessage(2);
                        break;
                    }
                    fileoutputstream.write(buffer, 0, read);
                } while (!activity.cancelled);
                fileoutputstream.close();
                inputstream.close();
            }
        }
        catch (MalformedURLException e)
        {
            // A bad URL is only logged. No failure code is sent, but the dialog is still dismissed
            // below.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // a broken download is not kept, and the user is told
            if (apkFile != null)
            {
                apkFile.delete();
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
            catch (IOException e)
            {
                e.printStackTrace();
            }
            if (connection != null)
            {
                connection.disconnect();
            }
        }
        // Reached after success, cancel, missing storage and each caught exception.
        activity.progressDialog.dismiss();
    }
}
