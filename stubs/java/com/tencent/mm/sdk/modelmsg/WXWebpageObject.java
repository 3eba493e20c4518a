// Stand-in of the WeChat SDK (com.tencent.mm.sdk, not served by any registry) for running the app under Robolectric.
// Written from the app's calls only; see openapi/StandInWXAPI for how WeChat's answer is imitated.
package com.tencent.mm.sdk.modelmsg;

/** A web page to share: its address. */
public class WXWebpageObject {
	public String webpageUrl;

	public WXWebpageObject() {
	}

	public WXWebpageObject(String webpageUrl) {
		this.webpageUrl = webpageUrl;
	}
}
