// Stand-in of the WeChat SDK (com.tencent.mm.sdk, not served by any registry) for running the app under Robolectric.
// Written from the app's calls only; see openapi/StandInWXAPI for how WeChat's answer is imitated.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Sign-in with WeChat. */
public class SendAuth {

	public static class Req extends BaseReq {
		public String scope;
		/** Handed back unchanged in Resp.state. */
		public String state;
	}

	public static class Resp extends BaseResp {
		/** On success: "code_" + a random UUID, to be traded for an access token. */
		public String code;
		public String state;
	}
}
