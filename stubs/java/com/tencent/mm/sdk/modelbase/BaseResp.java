// Stand-in of the WeChat SDK (com.tencent.mm.sdk, not served by any registry) for running the app under Robolectric.
// Written from the app's calls only; see openapi/StandInWXAPI for how WeChat's answer is imitated.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a BaseReq, handed to IWXAPIEventHandler.onResp. */
public abstract class BaseResp {

	/** Result codes of errCode (the values WeChat's documentation gives). */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr;
	public String transaction;
}
