/*
 * Routes a page's file-input requests to WebDetailActivity. The callback is stored in one of two
 * fields by its shape: the Uri[] form goes to filePathCallbackLollipop and the single-Uri forms go
 * to filePathCallback. Then activity.openFileChooser is called.
 */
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

    public boolean onShowFileChooser(WebView webview, ValueCallback<Uri[]> filePathCallback, 
            android.webkit.WebChromeClient.FileChooserParams params)
    {
        activity.filePathCallbackLollipop = filePathCallback;
        activity.openFileChooser();
        // Returning true claims the request, so the stored callback must be answered later, even
        // with null on cancel.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback)
    {
        activity.filePathCallback = filePathCallback;
        activity.openFileChooser();
    }

    public void openFileChooser(ValueCallback filePathCallback, String acceptType)
    {
        activity.filePathCallback = filePathCallback;
        activity.openFileChooser();
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture)
    {
        activity.filePathCallback = filePathCallback;
        activity.openFileChooser();
    }
}
