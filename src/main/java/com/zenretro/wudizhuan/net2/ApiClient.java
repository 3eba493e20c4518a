package com.zenretro.wudizhuan.net2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenretro.wudizhuan.config.AppConfig;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Base of the backend tasks: init sets the parameters, request runs the call on a worker thread
 * and hands the reply to onResult on the main thread (null on any failure).
 */
public class ApiClient {

	private static final int TIMEOUT = 15000;

	protected Context context;

	private Map<String, String> params;

	public void init(Context context, Map<String, String> params) {
		this.context = context;
		this.params = params;
	}

	/**
	 * POST of the parameters to AppConfig.apiUrl. isArray: the reply is a JSON array and each
	 * element becomes one string; otherwise the reply text is the only string.
	 */
	public void request(boolean isArray) {
		start(isArray, AppConfig.apiUrl, true);
	}

	/**
	 * GET of url (the parameters, if any, are added as its query).
	 */
	public void request(boolean isArray, String url) {
		start(isArray, url, false);
	}

	/**
	 * Runs on the main thread with the reply, or null when the request failed.
	 */
	protected void onResult(String[] result) {
	}

	private void start(final boolean isArray, final String url, final boolean post) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String[] result = toResult(post ? post(url, encode(params)) : get(url), isArray);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						onResult(result);
					}
				});
			}
		}).start();
	}

	private String get(String url) {
		String query = encode(params);
		if (!query.equals("")) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("GET");
			return readBody(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private String post(String url, String body) {
		HttpURLConnection conn = null;
		try {
			byte[] data = body.getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			return readBody(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * The body as UTF-8 text, or null when the status is not 200.
	 */
	static String readBody(HttpURLConnection conn) throws Exception {
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return null;
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return new String(out.toByteArray(), "UTF-8");
	}

	private static String[] toResult(String body, boolean isArray) {
		if (body == null) {
			return null;
		}
		if (!isArray) {
			return new String[] { body };
		}
		try {
			JSONArray array = new JSONArray(body);
			String[] rows = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				rows[i] = array.get(i).toString();
			}
			return rows;
		} catch (Exception e) {
			return null;
		}
	}

	private static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
