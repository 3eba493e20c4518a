// Stand-in of the WeChat SDK (com.tencent.mm.sdk, not served by any registry) for running the app under Robolectric.
// Written from the app's calls only; see openapi/StandInWXAPI for how WeChat's answer is imitated.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** The message of a share: title, description, thumbnail and the shared web page. */
public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public WXWebpageObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/** Keeps the bitmap as JPEG bytes in thumbData. */
	public final void setThumbImage(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}
}
