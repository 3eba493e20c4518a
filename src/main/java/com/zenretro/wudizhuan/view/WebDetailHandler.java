/*
 * Runs page and view work for WebDetailActivity on the handler's thread. Negative codes carry
 * requests from WebJsBridge, with any text in message.obj. Codes 0 to 2 switch between the
 * loading, content and error views and come from WebDetailViewClient, PageLoadTimeoutTask,
 * WebRefreshClickListener and the bridge.
 */
package com.zenretro.wudizhuan.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.utils.ImageUtils;
import com.zenretro.wudizhuan.utils.ShareUtils;

class WebDetailHandler extends Handler
{
    final WebDetailActivity activity;

    WebDetailHandler(WebDetailActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        // From yaoqing(): opens YaoQingActivity with selTab "1".
        case -12:
        {
            Intent intent = new Intent(activity.mContext, YaoQingActivity.class);
            intent.putExtra("selTab", "1");
            activity.startActivity(intent);
            break;
        }

        // Runs the page's own page_refresh() script in the current WebView.
        case -11:
            activity.webView.loadUrl("javascript:page_refresh();");
            break;

        // From openweb(): the text in obj is handed to whichever app handles ACTION_VIEW for that
        // URI.
        case -10:
        {
            Uri uri = Uri.parse(String.valueOf(message.obj));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            break;
        }

        // From refresh(): reloads activity.url, the page the activity was given, not whatever page
        // is on screen now.
        case -9:
            activity.webView.loadUrl(activity.url);
            break;

        case -8:
        {
            // Only the part before the first "|" is used: "week|x" gives "week". Text with no "|"
            // is passed whole.
            String parts[] = String.valueOf(message.obj).split("\\|");
            Intent intent = new Intent(activity.mContext, PhbActivity.class);
            intent.putExtra("phb_type", parts[0]);
            activity.startActivity(intent);
            break;
        }

        // From open_weixin(): launches the named package's launcher screen in a new task. A
        // failure such as the app being absent lands in the catch and shows a toast.
        case -7:
            try
            {
                Intent intent = new Intent();
                ComponentName componentname = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(componentname);
                activity.startActivity(intent);
            }
            catch (Exception exception)
            {
                activity.showToast("\u60A8\u5C1A\u672A\u5B89\u88C5\u5FAE\u4FE1\u6216\u5B89\u88C5\u7684\u7248\u672C\u4E0D\u652F\u6301");
            }
            break;

        case -6:
        {
            // Limit -1 keeps trailing empty fields, so "u|i|t||" still splits into five parts and
            // shareParts[4] exists. Without it the array would have three parts and index 3 would
            // throw. No field may contain "|", since the bridge joins them with it.
            String shareParts[] = String.valueOf(message.obj).split("\\|", -1);
            Intent intent = new Intent(activity.mContext, ShareActivity.class);
            intent.putExtra("url", shareParts[0]);
            intent.putExtra("imgurl", shareParts[1]);
            intent.putExtra("title", shareParts[2]);
            intent.putExtra("content", shareParts[3]);
            intent.putExtra("wxurl", shareParts[4]);
            activity.startActivity(intent);
            break;
        }

        case -4:
            // From rect(): obj must be a whole number or parseInt throws. 1, 2, 5 and 7 are acted
            // on, and any other number does nothing.
            switch (Integer.parseInt(String.valueOf(message.obj)))
            {
            case 1:
                activity.startActivity(ZhuanFaActivity.class);
                break;

            case 2:
                // Same close rule as code -1.
                if (activity.returnOnBack)
                {
                    activity.setResultFinish(Activity.RESULT_OK);
                } else
                {
                    activity.finish();
                }
                break;

            case 5:
                activity.startActivity(YaoQingActivity.class);
                break;

            case 7:
                activity.startActivity(DuiHuanActivity.class);
                break;
            }
            break;

        case -3:
            ImageUtils.copyText(activity.mContext, String.valueOf(message.obj));
            break;

        // Both helpers run for the same text, the plain share first and then shareTo with target
        // 1.
        case -2:
            ShareUtils.share(activity.mContext, String.valueOf(message.obj));
            ShareUtils.shareTo(activity.mContext, 1, String.valueOf(message.obj));
            break;

        // From finish(): closes the screen, with RESULT_OK when returnOnBack is set.
        case -1:
            if (activity.returnOnBack)
            {
                activity.setResultFinish(Activity.RESULT_OK);
            } else
            {
                activity.finish();
            }
            break;

        // Shows the loading view. Sent at each page start and on a refresh click.
        case 0:
            activity.setVisibility(new int[] {
                R.id.loading
            });
            break;

        // Content ready: hides the error and loading views and shows the page.
        case 1:
            activity.setGoneVisibility(new int[] {
                R.id.error_wifi, R.id.loading
            }, new int[] {
                R.id.web_content
            });
            break;

        // No network or timeout: shows only the error view.
        case 2:
            activity.setGoneVisibility(new int[] {
                R.id.web_content, R.id.loading
            }, new int[] {
                R.id.error_wifi
            });
            break;
        }
        super.handleMessage(message);
    }
}
