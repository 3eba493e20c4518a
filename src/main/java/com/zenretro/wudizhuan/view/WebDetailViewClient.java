package com.zenretro.wudizhuan.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenretro.wudizhuan.utils.NetworkUtil;

class WebDetailViewClient extends WebViewClient
{
    final WebDetailActivity activity;

    WebDetailViewClient(WebDetailActivity activity1)
    {
        activity = activity1;
    }

    public void onPageFinished(WebView webview, String s)
    {
        if (activity.action.equals("szkb") || activity.isOutUrl)
        {
            activity.finishOnBack = true;
            activity.handler.sendEmptyMessage(1);
        }
        if (activity.action.equals("jinrong") && s.indexOf("app.offer99.com/click.php") > -1 && !activity.loaded)
        {
            activity.loaded = true;
            activity.webView.loadUrl(s);
        }
        super.onPageFinished(webview, s);
    }

    public void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        if (!NetworkUtil.isNetworkAvailable(activity.mContext))
        {
            activity.finishOnBack = true;
            activity.handler.sendEmptyMessage(2);
        } else
        {
            activity.finishOnBack = false;
            (new Thread(new PageLoadTimeoutTask(this))).start();
            activity.handler.sendEmptyMessage(0);
        }
        super.onPageStarted(webview, s, bitmap);
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        activity.isOutUrl = false;
        if (s.indexOf(".apk") > -1)
        {
            String s1 = s.substring(1 + s.lastIndexOf("/", s.lastIndexOf(".apk")), s.lastIndexOf(".apk"));
            new ApkDownloader(activity.mContext, s1, s);
            activity.handler.sendEmptyMessage(1);
        } else
        if (activity.rectType == 0)
        {
            activity.isOutUrl = true;
            activity.webView.loadUrl(s);
        } else
        {
            Intent intent = new Intent(activity.mContext, WebDetailActivity.class);
            if (s.indexOf("out:") == 0)
            {
                s = s.replaceFirst("out:", "");
                intent.putExtra("isOutUrl", true);
            }
            intent.putExtra("url", s);
            intent.putExtra("act", activity.action);
            intent.putExtra("title", activity.title);
            activity.startActivity(intent);
        }
        return true;
    }
}
