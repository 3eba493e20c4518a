/*
 * Fills the main screen's user panel on message 1: it clears needsLogin and then shows the
 * balance, block notice, avatar, ID and the two daily totals from the user info map. Any exception
 * shows the network-busy toast, and other message codes go only to the base handler.
 */
package com.zenretro.wudizhuan.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import com.zenretro.wudizhuan.R;
import com.zenretro.wudizhuan.utils.ImageUtils;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	@SuppressLint("NewApi")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				activity.needsLogin = false;
				HashMap<String, Object> userInfo = activity.getUserInfo();
				// A missing jifenbao shows as plain "0". Otherwise highlighting starts just after
				// the decimal point, for example at index 3 for "12.50", or at 0 when there is no
				// point.
				String jifenbao = userInfo
						.containsKey("jifenbao") ? String
						.valueOf(userInfo.get("jifenbao")) : "0";
				((TextView) activity.findViewById(R.id.txtIntegration))
						.setText(jifenbao.equals("0") ? "0" : Html
								.fromHtml(ImageUtils.highlight(jifenbao,
										jifenbao.indexOf('.') + 1, 3, 2)));
				String blockRemark = userInfo
						.containsKey("block_remark") ? String
						.valueOf(userInfo.get("block_remark")) : "";
				// String.valueOf turns a null map value into the text "null", so that text also
				// counts as no remark and hides the prompt image.
				if ((blockRemark == null) || (blockRemark.equals("")) || (blockRemark.equals("null"))) {
					activity.setGone(new int[] { R.id.promptImg });
				} else {
					((TextView) activity.findViewById(R.id.promptContents))
							.setText(blockRemark);
					activity.setVisibility(new int[] { R.id.promptImg });
				}
				activity
						.setUserHeadImg((ImageView) activity
								.findViewById(R.id.imgUser));
				((TextView) activity.findViewById(R.id.userId)).setText("ID:"
						+ activity.getUserInfo().get("uid"));
				((TextView) activity.findViewById(R.id.forwardTips))
						.setText(String.format("今天转发%s元",
								userInfo
										.containsKey("day_zhuanfa_jifenbao") ? String
										.valueOf(userInfo
												.get("day_zhuanfa_jifenbao"))
										: "0"));
				((TextView) activity.findViewById(R.id.reshareTips))
						.setText(String.format("今天分成%s元",
								userInfo
										.containsKey("day_fc_jifenbao") ? String
										.valueOf(userInfo
												.get("day_fc_jifenbao"))
										: "0"));
			} catch (Exception e) {
				activity.showToast("网络繁忙，请稍候重试");
			}
			break;
		}
		super.handleMessage(msg);
	}
}
