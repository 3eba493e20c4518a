/*
 * Drives page loading for WebDetailActivity through shared fields and handler codes. onPageStarted
 * shows loading and starts a 30-second PageLoadTimeoutTask. onPageFinished ends loading for some
 * pages, and shouldOverrideUrlLoading decides where each clicked link opens. loadFinished,
 * isOutUrl and loaded are shared with the activity, the timeout task and WebJsBridge.
 */
package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenretro.wudizhuan.utils.NetworkUtil;

class WebDetailViewClient extends WebViewClient
{
    final WebDetailActivity activity;

    WebDetailViewClient(WebDetailActivity activity)
    {
        this.activity = activity;
    }

    public void onPageFinished(WebView view, String url)
    {
        // Only "szkb" pages and out URLs end loading here. For other actions the page must call
        // exit() on the bridge, or the timeout shows the error view.
        if (activity.action.equals("szkb") || activity.isOutUrl)
        {
            activity.loadFinished = true;
            activity.handler.sendEmptyMessage(1);
        }
        // Reloads the matched URL once for "jinrong". The loaded flag stops the next
        // onPageFinished from reloading again.
        if (activity.action.equals("jinrong") && url.indexOf("app.offer99.com/click.php") > -1 && !activity.loaded)
        {
            activity.loaded = true;
            activity.webView.loadUrl(url);
        }
        super.onPageFinished(view, url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        if (!NetworkUtil.isNetworkAvailable(activity.mContext))
        {
            activity.loadFinished = true;
            activity.handler.sendEmptyMessage(2);
        } else
        {
            // Cleared before the watchdog starts, so its check after 30 seconds sees this page's
            // state.
            activity.loadFinished = false;
            (new Thread(new PageLoadTimeoutTask(this))).start();
            activity.handler.sendEmptyMessage(0);
        }
        super.onPageStarted(view, url, favicon);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Reset on each click. Only the same-view branch sets it again.
        activity.isOutUrl = false;
        if (url.indexOf(".apk") > -1)
        {
            String apkName = url.substring(1 + url.lastIndexOf("/", url.lastIndexOf(".apk")), url.lastIndexOf(".apk"));
            new ApkDownloader(activity.mContext, apkName, url);
            activity.handler.sendEmptyMessage(1);
        } else
        if (activity.rectType == 0)
        {
            activity.isOutUrl = true;
            activity.webView.loadUrl(url);
        } else
        {
            Intent intent = new Intent(activity.mContext, WebDetailActivity.class);
            if (url.indexOf("out:") == 0)
            {
                url = url.replaceFirst("out:", "");
                intent.putExtra("isOutUrl", true);
            }
            intent.putExtra("url", url);
            intent.putExtra("act", activity.action);
            intent.putExtra("title", activity.title);
            activity.startActivity(intent);
        }
        // True means the WebView never loads the clicked URL by itself. Every link goes through
        // the branches above.
        return true;
    }
}
