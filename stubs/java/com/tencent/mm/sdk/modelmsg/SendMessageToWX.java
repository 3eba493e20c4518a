// Stand-in of the WeChat SDK (com.tencent.mm.sdk, not served by any registry) for running the app under Robolectric.
// Written from the app's calls only; see openapi/StandInWXAPI for how WeChat's answer is imitated.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Sharing a message to a chat or to Moments. */
public class SendMessageToWX {

	public static class Req extends BaseReq {
		/** A chat. */
		public static final int WXSceneSession = 0;
		/** Moments. */
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene = WXSceneSession;
	}

	public static class Resp extends BaseResp {
	}
}
