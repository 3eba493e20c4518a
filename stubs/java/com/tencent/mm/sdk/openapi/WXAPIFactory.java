// Stand-in of the WeChat SDK (com.tencent.mm.sdk, not served by any registry) for running the app under Robolectric.
// Written from the app's calls only; see StandInWXAPI for how WeChat's answer is imitated.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

	/**
	 * Test switch (only tests set it): the errCode of the next answer, e.g. BaseResp.ErrCode.ERR_USER_CANCEL
	 * or ERR_AUTH_DENIED. The next sendReq uses it and puts it back to ERR_OK.
	 */
	public static int nextErrCode = BaseResp.ErrCode.ERR_OK;

	/** Test switch: the errStr of the next answer (null by default); reset like nextErrCode. */
	public static String nextErrStr = null;

	/** For tests: the last request any IWXAPI sent. */
	public static BaseReq lastReq = null;

	/** The app id and the two flags are taken as the app passes them; the stand-in does not use them. */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature, boolean flag) {
		return new StandInWXAPI(context);
	}
}
