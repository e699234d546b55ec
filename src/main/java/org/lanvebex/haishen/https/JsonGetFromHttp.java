/*
 * Sends every HTTP request through the single routine request and turns the reply into text or a
 * parsed object. postLoadJson builds the form body via PostLoadJson and hands the reply to the
 * RequestVo's parser. GetDownloadJson and ImgGetFromHttp call request with no body to make a GET.
 * Each public method catches exceptions, logs them and returns null, so null covers network
 * errors, non-200 replies and parse failures alike.
 */
package org.lanvebex.haishen.https;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.util.LogUtil;

/**
 * 网络请求：表单POST、GET取字符串，失败时返回null
 */
public class JsonGetFromHttp {

	private static final String TAG = "JsonGetFromHttp";

	/**
	 * POST vo.requestDataMap to vo.requestUrl; returns vo.jsonParser's result, or the reply
	 * String when there is no parser; null on failure.
	 */
	public static Object postLoadJson(RequestVo vo) {
		String json = PostLoadJson(vo.requestUrl, vo.requestDataMap);
		// Without a parser, the raw reply string is the result, and a null reply stays null.
		if (json == null || vo.jsonParser == null) {
			return json;
		}
		try {
			return vo.jsonParser.parseJSON(json);
		} catch (Exception e) {
			LogUtil.d(TAG, "parse error: " + e);
			return null;
		}
	}

	/**
	 * 以UTF-8表单POST参数，返回应答字符串
	 */
	public static String PostLoadJson(String url, HashMap<String, String> map) {
		StringBuilder body = new StringBuilder();
		try {
			if (map != null) {
				for (Map.Entry<String, String> e : map.entrySet()) {
					// Pairs are joined with '&', with none before the first. For example, {a=1,
					// b=x y} gives a=1&b=x+y, with the pairs in HashMap order.
					if (body.length() > 0) {
						body.append('&');
					}
					// A null value is sent as an empty one, for example key=, rather than as the
					// text null.
					String value = e.getValue() == null ? "" : e.getValue();
					body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(value, "UTF-8"));
				}
			}
			// An empty or null map still sends a POST with an empty body, because only a null body
			// makes request use GET.
			byte[] data = request(url, body.toString());
			return data == null ? null : new String(data, "UTF-8");
		} catch (Exception e) {
			LogUtil.d(TAG, "post error: " + e);
			return null;
		}
	}

	/**
	 * GET请求，返回应答字符串
	 */
	public static String GetDownloadJson(String url) {
		try {
			byte[] data = request(url, null);
			return data == null ? null : new String(data, "UTF-8");
		} catch (Exception e) {
			LogUtil.d(TAG, "get error: " + e);
			return null;
		}
	}

	/**
	 * The one request routine: GET when body is null, else a form POST. Returns the reply
	 * bytes on HTTP 200, otherwise null.
	 */
	static byte[] request(String url, String body) throws Exception {
		LogUtil.d(TAG, url + (body == null ? "" : " <- " + body));
		// As a phone's http client does: spaces and non-ASCII characters in the address go percent-encoded.
		StringBuilder address = new StringBuilder();
		// Walks the bytes of the UTF-8 form one by one. Bytes of non-ASCII characters are negative
		// in Java, and b & 0xff prints them as two hex digits, so é (C3 A9) becomes %C3%A9 and a
		// space becomes %20. Other characters, including '%', '?' and '&', pass through unchanged.
		for (byte b : url.getBytes("UTF-8")) {
			address.append(b < 0 || b == ' ' ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(address.toString()).openConnection();
		try {
			// Allows 10 s to connect and 20 s per read. Hitting either limit throws, which the
			// public callers turn into null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (body != null) {
				byte[] out = body.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				// Declares the exact byte count up front, so the body is streamed without being
				// buffered.
				conn.setFixedLengthStreamingMode(out.length);
				OutputStream os = conn.getOutputStream();
				os.write(out);
				os.close();
			}
			// Any final status other than 200 gives null, and the body is not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Reads to end of stream, 4 KB at a time, and holds the whole reply in memory as one
			// array.
			byte[] buf = new byte[4096];
			int len;
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			is.close();
			return bos.toByteArray();
		} finally {
			// Runs on every path, including the non-200 return and an exception, so the connection
			// is released.
			conn.disconnect();
		}
	}
}
