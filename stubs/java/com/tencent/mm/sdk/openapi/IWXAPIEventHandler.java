// Stand-in of the WeChat SDK (com.tencent.mm.sdk, not served by any registry) for running the app under Robolectric.
// Written from the app's calls only; see StandInWXAPI for how WeChat's answer is imitated.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Receives what IWXAPI.handleIntent finds in an intent from WeChat. */
public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
