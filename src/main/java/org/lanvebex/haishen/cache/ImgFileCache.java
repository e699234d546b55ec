/*
 * Stores and loads bitmaps as files under ImgCache on external storage, one file per URL, named by
 * the 32-character MD5 of the URL. When external storage is not mounted or the URL is null,
 * getFile gives null and both calls do nothing.
 */
package org.lanvebex.haishen.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import org.lanvebex.haishen.util.LogUtil;
import org.lanvebex.haishen.util.StringUtil;

/**
 * 图片文件缓存：SD卡上的ImgCache目录，文件名为url的MD5；SD卡不可用时不缓存
 */
public class ImgFileCache {

	private static final String CACHE_DIR = "ImgCache";

	public Bitmap getImage(String url) {
		File file = getFile(url);
		if (file == null || !file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	public void saveBitmap(Bitmap bitmap, String url) {
		File file = getFile(url);
		if (bitmap == null || file == null) {
			return;
		}
		try {
			// Creates ImgCache on the first save. Any exception while writing is logged, and that
			// save is dropped.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality argument of 100 has no effect and the bitmap is
			// stored without loss.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			LogUtil.d("ImgFileCache", "save error: " + e);
		}
	}

	private File getFile(String url) {
		if (url == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return new File(new File(Environment.getExternalStorageDirectory(), CACHE_DIR), StringUtil.MD5Encode(url));
	}
}
