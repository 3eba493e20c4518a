/*
 * Fetches version data as one "|"-separated string and compares field 1 with the installed version
 * code. A newer code opens UpdateActivity with fields 3, 6, 7, 5 and 8; otherwise it shows the
 * first-install dialog once and, when getUserInfo is non-empty, loads user info and possibly an
 * invite code. A non-empty field 4 is shown as HTML in the summary view in both cases.
 */
package com.zenretro.wudizhuan.view;

import android.text.Html;
import android.widget.TextView;

import java.util.Map;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.db.ConfigsDBHelper;
import com.zenretro.wudizhuan.net.RequestParams;
import com.zenretro.wudizhuan.net2.ApiClient;
import com.zenretro.wudizhuan.utils.AppUtils;

class VersionCheckTask3 extends ApiClient {
  final MainActivity activity;

  public VersionCheckTask3(MainActivity act) {
    super();
    // 加载是否有新版本
    activity = act;
    Map<String, String> map = RequestParams.buildActParams(act.mContext, "version");
    init(act.mContext, map);
    request(false);
  }

  @Override
  protected void onResult(String[] result) {
    try {
      if (result != null) {
        // Example: "a|12|b|c|d|e|f|g|h" gives newVer[1] = "12"; split drops trailing empty fields,
        // so fewer than nine fields, or a non-numeric field 1, throws and reaches the catch toast.
        String[] newVer = result[0].split("\\|");
        int code = Integer.parseInt(newVer[1]);
        int lastcode = AppUtils.getVersionCode(activity.mContext);
        // Equal codes take the else path; server 12 against installed 12 shows no update.
        if (code > lastcode) {
          UpdateActivity.show(activity.mContext, newVer[3], newVer[6], newVer[7], newVer[5],
              newVer[8]);
        } else {
          // 第一次安装显示提示
          if (ConfigsDBHelper.getInstance(activity.mContext).getValue("firstinsert").isEmpty())
          {
            // The flag is written before the dialog is shown, so the dialog appears at most once.
            ConfigsDBHelper.getInstance(activity.mContext).setValue("firstinsert", "1");
            activity.showFirstDialog();
          }

          // 获取用户信息
          if(activity.getUserInfo().size() > 0)
          {
            // 加载用户信息
            new UserInfoTask2(activity);
            // A missing is_xinren_hongbao key counts as "0" and starts InviteCodeTask; any other
            // value, including "null", skips it.
            String isXinren = activity.getUserInfo().containsKey("is_xinren_hongbao") ? String.valueOf(activity.getUserInfo().get("is_xinren_hongbao")) : "0";
            if(isXinren.equals("0"))
            {
              new InviteCodeTask(activity);
            }
          }
        }

        // Runs after both the update and no-update paths.
        if (!newVer[4].equals("")) {
          String sjianshu = newVer[4];
          TextView summaryText = (TextView) activity.findViewById(R.id.str1);
          summaryText.setText(Html.fromHtml(sjianshu));
          // show
          activity.setVisibility(new int[] { R.id.embedwel1 });
        }
      }
    } catch (Exception e) {
      activity.showToast("\u7f51\u7edc\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
    }
  }
}
