/*
 * Updates the settings screen: message 1 fills UID, username, QQ, WeChat and avatar from
 * getUserInfo, and message 2 handles the avatar upload reply. UserLoadTask posts message 1 after
 * storing the user; UploadHeadRunnable posts message 2 with the raw response, and that case starts
 * a UserLoadTask, which leads back to message 1.
 */
package com.zenretro.wudizhuan.view;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.utils.JsonUtils;

class SettingHandler extends Handler {
	final SettingActivity activity;

	SettingHandler(SettingActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				HashMap<String, Object> userInfoMap = activity.getUserInfo();
				if (userInfoMap.containsKey("uid")) {
					// The UID row is set and made copyable only for a non-null, non-empty uid;
					// otherwise it keeps whatever it had.
					if(userInfoMap.get("uid") != null && !String.valueOf(userInfoMap.get("uid")).equals(""))
					{
						((TextView) activity.findViewById(R.id.SettingUID)).setText(String.valueOf(userInfoMap.get("uid")));
						//点击复制UID
						activity.findViewById(R.id.SettingUIDLayout).setOnClickListener(
								new UidClickListener(this, userInfoMap));
					}
				}

				// A username key with a null value shows the text "null", since String.valueOf
				// turns a null object into that string.
				if (userInfoMap.containsKey("username")) {
					((TextView) activity.findViewById(R.id.textView31)).setText(String.valueOf(userInfoMap.get("username")));
				}

				// A missing, null or empty qq value shows a fixed placeholder text; the weixin row
				// below follows the same rule.
				if (userInfoMap.containsKey("qq") && userInfoMap.get("qq") != null && !String.valueOf(userInfoMap.get("qq")).equals(""))
				{
					((TextView) activity.findViewById(R.id.SettingQQ)).setText(String.valueOf(userInfoMap.get("qq")));
				}
				else
				{
					((TextView) activity.findViewById(R.id.SettingQQ)).setText("尚未设置");//QQ
				}

				if (userInfoMap.containsKey("weixin") && userInfoMap.get("weixin") != null && !String.valueOf(userInfoMap.get("weixin")).equals(""))
				{
					((TextView) activity.findViewById(R.id.weixinTV)).setText(String.valueOf(userInfoMap.get("weixin")));
				}
				else
				{
					((TextView) activity.findViewById(R.id.weixinTV)).setText("尚未设置");//微信
				}

				// 用户头像
				activity.setUserHeadImg((ImageView) activity.findViewById(R.id.headImg));
			} catch (Exception e) {
				// Any failure while filling the views shows a fixed toast text instead of
				// propagating.
				activity.showToast("\u7f51\u7edc\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
			}
			break;
		//接收上传头像结果
		case 2:
			try {
				// msg.obj holds the upload response; String.valueOf gives a string to parse even
				// when obj is not a String.
				HashMap<String, Object> result = JsonUtils.toMap(JsonUtils.toJsonObject(String.valueOf(msg.obj)));
				// The server msg is toasted only when a code key is present; the user reload below
				// starts either way.
				if (result.containsKey("code")) {
					activity.showToast(String.valueOf(result.get("msg")));
				}
				new UserLoadTask(activity);
			} catch (Exception e) {
				activity.showToast("\u7f51\u7edc\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
