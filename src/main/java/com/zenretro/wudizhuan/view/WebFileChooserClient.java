package com.zenretro.wudizhuan.view;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebFileChooserClient extends WebChromeClient
{
    final WebDetailActivity activity;

    WebFileChooserClient(WebDetailActivity activity)
    {
        this.activity = activity;
    }

    public boolean onShowFileChooser(WebView webview, ValueCallback<Uri[]> valuecallback, 
            android.webkit.WebChromeClient.FileChooserParams params)
    {
        activity.filePathCallbackLollipop = valuecallback;
        activity.openFileChooser();
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> valuecallback)
    {
        activity.filePathCallback = valuecallback;
        activity.openFileChooser();
    }

    public void openFileChooser(ValueCallback valuecallback, String s)
    {
        activity.filePathCallback = valuecallback;
        activity.openFileChooser();
    }

    public void openFileChooser(ValueCallback<Uri> valuecallback, String s, String s1)
    {
        activity.filePathCallback = valuecallback;
        activity.openFileChooser();
    }
}
