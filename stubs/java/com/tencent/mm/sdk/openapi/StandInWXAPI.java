// Stand-in of the WeChat SDK (com.tencent.mm.sdk, not served by any registry) for running the app under Robolectric.
// It plays WeChat's part for this app: sendReq answers at once by starting <package>.wxapi.WXEntryActivity
// with the answer in the intent's extras, and handleIntent reads them back.
// Sign-in codes are "code_" + a random UUID (lower-case, 8-4-4-4-12 hex), which the stub server accepts.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

class StandInWXAPI implements IWXAPI {

	static final String EXTRA_TYPE = "wxstandin_type";
	static final String EXTRA_ERR_CODE = "wxstandin_errCode";
	static final String EXTRA_ERR_STR = "wxstandin_errStr";
	static final String EXTRA_TRANSACTION = "wxstandin_transaction";
	static final String EXTRA_CODE = "wxstandin_code";
	static final String EXTRA_STATE = "wxstandin_state";

	static final String TYPE_AUTH = "auth";
	static final String TYPE_MESSAGE = "message";

	/** Prefix of the sign-in codes handed out; the rest is UUID.randomUUID().toString(). */
	static final String CODE_PREFIX = "code_";

	private final Context context;

	StandInWXAPI(Context context) {
		this.context = context;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (!(req instanceof SendAuth.Req) && !(req instanceof SendMessageToWX.Req)) {
			return false;
		}
		WXAPIFactory.lastReq = req;
		int errCode = WXAPIFactory.nextErrCode;
		String errStr = WXAPIFactory.nextErrStr;
		WXAPIFactory.nextErrCode = BaseResp.ErrCode.ERR_OK;
		WXAPIFactory.nextErrStr = null;

		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_ERR_CODE, errCode);
		intent.putExtra(EXTRA_ERR_STR, errStr);
		intent.putExtra(EXTRA_TRANSACTION, req.transaction);
		if (req instanceof SendAuth.Req) {
			intent.putExtra(EXTRA_TYPE, TYPE_AUTH);
			intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
			if (errCode == BaseResp.ErrCode.ERR_OK) {
				intent.putExtra(EXTRA_CODE, CODE_PREFIX + UUID.randomUUID().toString());
			}
		} else {
			intent.putExtra(EXTRA_TYPE, TYPE_MESSAGE);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || handler == null) {
			return false;
		}
		String type = intent.getStringExtra(EXTRA_TYPE);
		BaseResp resp;
		if (TYPE_AUTH.equals(type)) {
			SendAuth.Resp authResp = new SendAuth.Resp();
			authResp.code = intent.getStringExtra(EXTRA_CODE);
			authResp.state = intent.getStringExtra(EXTRA_STATE);
			resp = authResp;
		} else if (TYPE_MESSAGE.equals(type)) {
			resp = new SendMessageToWX.Resp();
		} else {
			return false;
		}
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
		resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		handler.onResp(resp);
		return true;
	}
}
