/*
 * Exposes methods to page scripts. They are called on the WebView's bridge thread, not the UI
 * thread, so any view work is posted to activity.handler as a code, with text in message.obj.
 * needrefresh, rectnew and setShareType only set fields, which others read later.
 */
package com.zenretro.wudizhuan.view;

import android.os.Message;
import android.webkit.JavascriptInterface;

import com.zenretro.wudizhuan.config.AppConfig;

final class WebJsBridge
{
    final WebDetailActivity activity;

    WebJsBridge(WebDetailActivity activity)
    {
        this.activity = activity;
    }

    @JavascriptInterface
    public void copy(String text)
    {
        Message message = new Message();
        message.what = -3;
        message.obj = text;
        activity.handler.sendMessage(message);
    }

    @JavascriptInterface
    public void exit()
    {
        // Tells the watchdog the page is done and shows the content view.
        activity.loadFinished = true;
        activity.handler.sendEmptyMessage(1);
    }

    @JavascriptInterface
    public void finish()
    {
        activity.handler.sendEmptyMessage(-1);
    }

    @JavascriptInterface
    public void mingpian_share(String url)
    {
        Message message = new Message();
        message.what = -2;
        message.obj = url;
        activity.handler.sendMessage(message);
    }

    @JavascriptInterface
    public void needrefresh()
    {
        // Only sets the flag. Nothing here acts on it.
        activity.needRefresh = true;
    }

    @JavascriptInterface
    public void open_weixin()
    {
        activity.handler.sendEmptyMessage(-7);
    }

    @JavascriptInterface
    public void openweb(String url)
    {
        Message message = new Message();
        message.what = -10;
        message.obj = url;
        activity.handler.sendMessage(message);
    }

    @JavascriptInterface
    public void rect(String target)
    {
        Message message = new Message();
        message.what = -4;
        message.obj = target;
        activity.handler.sendMessage(message);
    }

    @JavascriptInterface
    public void rectnew(String rectType)
    {
        // Must be numeric or parseInt throws. It decides how shouldOverrideUrlLoading opens links,
        // where 0 means the same view.
        activity.rectType = Integer.parseInt(rectType);
    }

    @JavascriptInterface
    public void rectphb(String phbType)
    {
        Message message = new Message();
        message.what = -8;
        message.obj = phbType;
        activity.handler.sendMessage(message);
    }

    @JavascriptInterface
    public void refresh()
    {
        activity.handler.sendEmptyMessage(-9);
    }

    @JavascriptInterface
    public void setShareType(String shareType)
    {
        // Must be numeric. The value lands in a global, so it outlives this page.
        AppConfig.shareType = Integer.parseInt(shareType);
    }

    @JavascriptInterface
    public void share(String url, String imgUrl, String title, String content, String wxUrl)
    {
        Message message = new Message();
        message.what = -6;
        // share("u","i","t","c","w") becomes "u|i|t|c|w", which case -6 splits back into five
        // fields. A null argument becomes "null".
        message.obj = url + "|" + imgUrl + "|" + title + "|" + content + "|" + wxUrl;
        activity.handler.sendMessage(message);
    }

    @JavascriptInterface
    public void yaoqing()
    {
        activity.handler.sendEmptyMessage(-12);
    }
}
