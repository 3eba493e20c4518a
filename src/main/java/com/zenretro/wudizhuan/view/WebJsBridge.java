package com.zenretro.wudizhuan.view;

import android.os.Message;
import android.webkit.JavascriptInterface;

import com.zenretro.wudizhuan.config.AppConfig;

final class WebJsBridge
{
    final WebDetailActivity activity;

    WebJsBridge(WebDetailActivity activity1)
    {
        activity = activity1;
    }

    @JavascriptInterface
    public void copy(String s)
    {
        Message message = new Message();
        message.what = -3;
        message.obj = s;
        activity.handler.sendMessage(message);
    }

    @JavascriptInterface
    public void exit()
    {
        activity.finishOnBack = true;
        activity.handler.sendEmptyMessage(1);
    }

    @JavascriptInterface
    public void finish()
    {
        activity.handler.sendEmptyMessage(-1);
    }

    @JavascriptInterface
    public void mingpian_share(String s)
    {
        Message message = new Message();
        message.what = -2;
        message.obj = s;
        activity.handler.sendMessage(message);
    }

    @JavascriptInterface
    public void needrefresh()
    {
        activity.needRefresh = true;
    }

    @JavascriptInterface
    public void open_weixin()
    {
        activity.handler.sendEmptyMessage(-7);
    }

    @JavascriptInterface
    public void openweb(String s)
    {
        Message message = new Message();
        message.what = -10;
        message.obj = s;
        activity.handler.sendMessage(message);
    }

    @JavascriptInterface
    public void rect(String s)
    {
        Message message = new Message();
        message.what = -4;
        message.obj = s;
        activity.handler.sendMessage(message);
    }

    @JavascriptInterface
    public void rectnew(String s)
    {
        activity.rectType = Integer.parseInt(s);
    }

    @JavascriptInterface
    public void rectphb(String s)
    {
        Message message = new Message();
        message.what = -8;
        message.obj = s;
        activity.handler.sendMessage(message);
    }

    @JavascriptInterface
    public void refresh()
    {
        activity.handler.sendEmptyMessage(-9);
    }

    @JavascriptInterface
    public void setShareType(String s)
    {
        AppConfig.startPage = Integer.parseInt(s);
    }

    @JavascriptInterface
    public void share(String s, String s1, String s2, String s3, String s4)
    {
        Message message = new Message();
        message.what = -6;
        StringBuilder stringbuilder = new StringBuilder(String.valueOf(s));
        String s5 = (new StringBuilder("|")).append(s1).append("|").toString();
        String s6 = (new StringBuilder(String.valueOf(stringbuilder.append(s5).append(s2).append("|").toString()))).append(s3).append("|").toString();
        message.obj = (new StringBuilder(String.valueOf(s6))).append(s4).toString();
        activity.handler.sendMessage(message);
    }

    @JavascriptInterface
    public void yaoqing()
    {
        activity.handler.sendEmptyMessage(-12);
    }
}
