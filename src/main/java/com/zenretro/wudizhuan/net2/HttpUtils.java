/*
 * Sends form fields and one bitmap to a url in a single multipart/form-data POST and returns the
 * reply text, blocking the calling thread until a reply or a timeout. The whole body is built in
 * memory first, so its exact byte length is known before connecting. Status checking and reading
 * go through ApiClient.readBody, so a non-200 reply yields null just as a thrown exception does.
 */
package com.zenretro.wudizhuan.net2;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Blocking HTTP calls; run them off the main thread.
 */
public class HttpUtils {

	private static final int TIMEOUT = 15000;

	/**
	 * multipart/form-data POST: each param as a form field and the bitmap as the PNG file field
	 * "file". Returns the reply text, or null on failure.
	 */
	public static String uploadBitmap(String url, Map<String, String> params, Bitmap bitmap) {
		// The boundary separates the parts, so its text must not appear inside any field value or
		// the PNG bytes.
		String boundary = "----wudizhuan" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				body.write(("--" + boundary + "\r\n"
						+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
						+ (entry.getValue() == null ? "" : entry.getValue()) + "\r\n").getBytes("UTF-8"));
			}
			body.write(("--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"avatar.png\"\r\n"
					+ "Content-Type: image/png\r\n\r\n").getBytes("UTF-8"));
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, body);
			// The leading CRLF ends the file part; the trailing "--" marks the last part.
			body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			byte[] data = body.toByteArray();

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// The declared length must equal the bytes written, or the write fails.
			conn.setFixedLengthStreamingMode(data.length);
			conn.getOutputStream().write(data);
			conn.getOutputStream().close();
			return ApiClient.readBody(conn);
		} catch (Exception e) {
			e.printStackTrace();
			// A null params map or bitmap also lands here and returns null.
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
