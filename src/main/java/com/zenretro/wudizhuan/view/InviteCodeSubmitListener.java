/*
 * Submit button of the invite code dialog: an empty trimmed code shows a prompt; any other code
 * goes to InviteCodeTask's submit request.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;
import android.widget.EditText;

class InviteCodeSubmitListener implements View.OnClickListener {
	final MainActivity activity;
	private final EditText editText;

	InviteCodeSubmitListener(MainActivity activity, EditText editText) {
		super();
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		String inviteCode = editText.getText().toString().trim();
		if (inviteCode.equals("")) {
			activity.showToast("请输入邀请码");
		} else {
			// InviteCodeTask closes this loading dialog when its reply arrives, whatever the
			// result.
			activity.showLoadingDialog("请稍候...");
			new InviteCodeTask(activity, inviteCode);
		}
	}
}
