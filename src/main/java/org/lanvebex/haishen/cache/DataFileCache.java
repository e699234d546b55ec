/*
 * Keeps string data for each url in a file named url plus ".cach" in a "DataCache" folder, under
 * external storage when it is mounted and under the data directory otherwise. getData reads the
 * first line of a file and refreshes its modified time. saveData trims the folder through
 * removeCache and then writes only if at least 10 MB is free. removeCache deletes the oldest files
 * when the folder passes 10 MB or free space drops below 10 MB. startTime keeps a per-url
 * timestamp in SharedPreferences and deletes that url's file once the given interval has passed.
 * The onSdCard flag is set only by getDirPath and read by freeSpace and cleanFile, so a path
 * lookup has to run before either of them.
 */
package org.lanvebex.haishen.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Comparator;

/***
 * 
 * 本地缓存
 * */

public class DataFileCache {
	/**
	 * TAG代表文件缓存 CACHEDIR代表缓存文件夹名称
	 */
	private static final String TAG = "DataCache";
	/**
	 * Appended to the storage root by getDirectory to form the cache folder.
	 */
	private static final String CACHEDIR = "DataCache";

	/**** 缓存文件的后缀名* */
	private static final String CACHE_SUFFIX = ".cach";

	/**** 缓存空间上限* */
	private static final int CACHE_SIZE = 10;

	/**** 缓存空间的最小值* */
	private static final int FREE_APP_SPACE_NEEDED_TO_CACHE = 10;

	/**
	 * Converts bytes to megabytes, so CACHE_SIZE * MB is the 10 MB size threshold.
	 */
	private static final int MB = 1024 * 1024;

	/**** 缓存空间提供者* */
	private static LruCache<String, String> lruCache;
	/**** 上下文对象* */
	private Context context;

	private boolean onSdCard = true;
	private long TIME = 0;

	public DataFileCache(Context context) {
		this.context = context;

		// getDirectory runs first and sets onSdCard, so the freeSpace checks inside removeCache
		// look at the right volume.
		this.removeCache(this.getDirectory());

		// The memory class is given in megabytes, so a class of 64 gives 1024*1024*64/4 =
		// 16,777,216 bytes.
		final int cacheSize = 1024 * 1024 * ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() / 4;
		lruCache = new LruCache<String, String>(cacheSize) {
			@Override
			protected void entryRemoved(boolean evicted, String key,
					String oldValue, String newValue) {
				super.entryRemoved(evicted, key, oldValue, newValue);
			}

			@Override
			protected int sizeOf(String key, String value) {
				// Counts encoded bytes so entries are measured in the same byte units as
				// cacheSize.
				return value.getBytes().length;
			}
		};

	}

	
	public void startTime(Context context ,long time,String url){
		this.context = context;
		this.TIME = time;
		
		long now = System.currentTimeMillis();
		
		SharedPreferences sp = context.getSharedPreferences("start_time", Context.MODE_PRIVATE);
		if(sp.contains(url)){
			long savedTime = sp.getLong(url, 0);//比较时间差
			
			// The file is dropped once the interval has passed: with time 60000 and savedTime
			// 100000 ms ago, 60000 <= 100000, so cleanFile runs.
			if(time <= now - savedTime){
				sp.edit().clear();
				cleanFile(url);
			}else{
				this.removeCache(this.getDirectory());
			}
		}
		// Runs whether or not the url was known, so the next call measures from this moment.
		sp.edit().putLong(url, now).commit();
	}
	
	/****
	 * 清除对应文件
	 * */
	private void cleanFile(String url){
		// `onSdCard` is only set as a side effect of getDirectory(), so it reflects the storage state
		// from the last path lookup.
		if (onSdCard) {
			String filePath = this.getDirectory() + "/"+url + DataFileCache.CACHE_SUFFIX;
			File file = new File(filePath);
			if (file.exists())
				file.delete();
		} else {
			lruCache.remove(url);
		}
	}
	/***** 获取缓存数据 **/
	public String getData(String url) {
		String filePath = this.getDirectory() + "/" + url
				+ DataFileCache.CACHE_SUFFIX;
		File file = new File(filePath);
		if (file.exists()) {
			String value = null;
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(new FileInputStream(file)));
				// Only the first line is returned, so data containing line breaks comes back cut
				// short.
				value = reader.readLine();
				reader.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (value != null) {
				Log.d(TAG, "数据缓存匹配成功");
				// Refreshing the modified time makes removeCache, which deletes the oldest files
				// first, keep entries that are read often.
				this.updateFileTime(filePath);
				return value;
			} else {
				// Reached when the file is empty or reading failed; the file is deleted so the
				// next save starts fresh.
				file.delete();
				return null;
			}
		} else {
			return null;
		}
	}

	/** 存入缓存 ***/
	public void saveData(String data, String url) {

		// Trimming before the free-space check lets eviction free room for this write.
		this.removeCache(this.getDirectory());

		/** 判断SD卡的存储空间是否达到了预设的阈值,即系统存储空间小于10M **/
		if ((data == null)
				|| (DataFileCache.FREE_APP_SPACE_NEEDED_TO_CACHE > this
						.freeSpace())) {
			return;
		} else {
			String filename = url + DataFileCache.CACHE_SUFFIX;

			File difFile = new File(this.getDirectory());
			if (!difFile.exists()) {
				difFile.mkdirs();

			}
			File file = new File(this.getDirectory() + "/" + filename);
			try {
				file.createNewFile();
				// Opening the stream truncates any existing file, so saving an existing url
				// replaces its data.
				FileOutputStream fos = new FileOutputStream(file);
				try {
					fos.write(data.getBytes());
					fos.flush();
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				Log.w("DataFileCache", "FileNotFoundException");
			} catch (IOException e) {
				e.printStackTrace();
				Log.w("DataFileCache", "IOException");
			}
		}
	}

	/***** 清理缓存空间 **/
	private boolean removeCache(String dirPath) {
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		// A missing folder gives null here and counts as success without any space check.
		if (files == null) {
			return true;
		}
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return false;
		}

		int dirSize = 0;
		for (int i = 0; i < files.length; i++) {
			if (files[i].getName().endsWith(DataFileCache.CACHE_SUFFIX)) {
				dirSize += files[i].length();
			}
		}

		if (dirSize > (DataFileCache.CACHE_SIZE * DataFileCache.MB)
				|| (DataFileCache.FREE_APP_SPACE_NEEDED_TO_CACHE > this
						.freeSpace())) {
			// removeFactor counts every file in the folder, but only names with the suffix are
			// deleted: 10 files give (int)(0.4*10+1) = 5 deletions.
			int removeFactor = (int) ((0.4 * files.length) + 1);

			/*
			 * 使用Arrays.sort方法完成末次修改时间的先后排列，根据文件的末次修改时间排列数组内对象的先后顺序，
			 * 使用自定义的比较方式。根据修改时间的升序排列数组内的对象--即从最远的修改时间开始
			 */
			Arrays.sort(files, new FileLastModifySort());
			// After the ascending sort the lowest indices hold the oldest files.
			for (int i = 0; i < removeFactor && i < files.length; i++) {
				if (files[i].getName().contains(DataFileCache.CACHE_SUFFIX)) {
					files[i].delete();
				}
			}
		}

		if (DataFileCache.FREE_APP_SPACE_NEEDED_TO_CACHE >= this.freeSpace()) {
			return false;
		} else {
			return true;
		}
	}

	public void updateFileTime(String filePath) {

		File file = new File(filePath);

		long newModifiedTime = System.currentTimeMillis();
		file.setLastModified(newModifiedTime);
	}

	/****
	 * 按修改时间升序排列
	 * */

	private class FileLastModifySort implements Comparator<File> {

		@Override
		public int compare(File first, File second) {

			// Orders files by modified time, oldest first.
			if (first.lastModified() > second.lastModified()) {
				return 1;
			} else if (first.lastModified() == second.lastModified()) {
				return 0;
			} else {
				return -1;
			}
		}
	}

	private int freeSpace() {
		String sdcard;
		if (onSdCard) {
			sdcard = Environment.getExternalStorageDirectory().getPath();
		} else {
			sdcard = Environment.getDataDirectory().getPath();
		}

		StatFs stat = new StatFs(sdcard);
		double sdFreeMB = 0;
		// Below API 8 sdFreeMB stays 0, so saveData never writes and removeCache always evicts.
		int sdk = Integer.parseInt(Build.VERSION.SDK);
		// 8以下的版本返回0
		if (sdk >= 8) {
			// For example, 5120 available blocks of 4096 bytes give 20,971,520 / MB = 20 MB.
			sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat
					.getBlockSize()) / MB;
		}
		return (int) sdFreeMB;
	}

	// 获取存储路径
	private String getDirectory() {
		// Calling this also updates `onSdCard` through getDirPath().
		return getDirPath() + "/" + DataFileCache.CACHEDIR;
	}

	// 获取手机储存根路径
	private String getDirPath() {
		// 判断有无SD卡
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File dir;
		if (sdCardExist) {
			dir = Environment.getExternalStorageDirectory();
			onSdCard = true;
		} else {
			dir = Environment.getDataDirectory();
			onSdCard = false;
		}
		// An empty root turns the cache folder into "/DataCache".
		if (dir != null) {
			return dir.toString();
		} else{
			return "";
		}
	}
}
