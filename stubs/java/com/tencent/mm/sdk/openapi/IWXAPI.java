// Stand-in of the WeChat SDK (com.tencent.mm.sdk, not served by any registry) for running the app under Robolectric.
// Written from the app's calls only; see StandInWXAPI for how WeChat's answer is imitated.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The app's handle on WeChat, made by WXAPIFactory.createWXAPI. */
public interface IWXAPI {
	/** Sends a request; WeChat answers by starting the app's wxapi.WXEntryActivity. */
	boolean sendReq(BaseReq req);

	/** Turns WeChat's answer in the intent into handler.onResp; false if the intent carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
