/*
 * Downloads an image with a GET through JsonGetFromHttp.request and decodes it. A non-200 reply,
 * bytes BitmapFactory cannot decode, or any exception all give null.
 */
package org.lanvebex.haishen.https;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.lanvebex.haishen.util.LogUtil;

/**
 * 从网络下载图片
 */
public class ImgGetFromHttp {

	public static Bitmap get(String url) {
		try {
			byte[] data = JsonGetFromHttp.request(url, null);
			return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			LogUtil.d("ImgGetFromHttp", "image error: " + e);
			return null;
		}
	}
}
