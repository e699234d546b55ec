/*
 * Loads images for ImageView widgets in the background, trying the memory cache, then the file
 * cache, then the network. On a memory miss, addTask queues the url and view in taskMap and, while
 * loading is allowed, doTask submits one Callable per entry to a shared thread pool. Each worker
 * posts a found bitmap to a Handler created on the thread that submitted it, and that Handler sets
 * the image. lock holds tasks in the map and unLock submits them. isWeb asks about mobile or
 * roaming data, and choosing cancel turns off network fetching.
 */
package org.lanvebex.haishen.cache;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.lanvebex.haishen.https.HttpUtils;
import org.lanvebex.haishen.https.ImgGetFromHttp;
import org.lanvebex.haishen.https.NetWorkHelper;
import org.lanvebex.haishen.util.LogUtil;

/**
 * 异步加载图片
 * */

public class ImageLoader {

	/** 创建处理图片线程池 **/
	private ExecutorService executorService;

	/** *图片缓存* */
	private ImageMemoryCache memoryCache;
	/***** 执行加载图片的上下文 */
	private Context context;

	/** 文件缓存 ***/
	private ImgFileCache fileCache;
	/** 任务集合* */
	private HashMap<String, ImageView> taskMap;

	/** 自身实例* */
	private static ImageLoader instance;

	/** 控制是否可以加载图片* */
	private boolean allowLoad = true;
	private TaskHandler taskHandler = null;
	private String taskUrl = null;
	private TaskThread task = null;

	private ImageLoader(Context context) {
		int cpuCount = Runtime.getRuntime().availableProcessors();
		// One thread more than the core count, e.g. 5 threads on 4 cores.
		executorService = Executors.newFixedThreadPool(cpuCount + 1);
		memoryCache = new ImageMemoryCache(context);
		fileCache = new ImgFileCache();
		taskMap = new HashMap<String, ImageView>();
		this.context = context;
	}

	/**
	 * Only the first Context is kept; later calls return the existing instance and ignore their
	 * argument.
	 */
	public static ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * 添加异步操作
	 * */

	public void addTask(String url, ImageView img) {
		
		Bitmap bitmap = memoryCache.getBitmapFromCache(url);
		if(bitmap != null){
			img.setImageBitmap(bitmap);
		}else{
			synchronized (taskMap) {
				// Keyed by url, so a second view queued for the same url replaces the first before
				// the drain.
				taskMap.put(url, img);
			}
			// While locked, entries build up in taskMap until unLock drains them.
			if(allowLoad){
				doTask();
			}
		}
	}

	/**
	 * 执行任务集合中的加载任务
	 * */
	private void doTask() {

		// The map is cleared inside the same lock, so each queued entry is submitted once.
		synchronized (taskMap) {

			for (Map.Entry<String, ImageView> entry : taskMap.entrySet()) {
				
				String url = entry.getKey();
				ImageView img = taskMap.get(url);
				if (img!=null) {
					loadImage(url, img);
				}
			}
			taskMap.clear();
		}
	}

	/**
	 * 加载图片
	 * */
	private void loadImage(String url, ImageView img) {
		// A Handler made with no Looper binds to the calling thread, so the view is updated on the
		// thread that ran doTask.
		TaskHandler handler = new TaskHandler(url, img);
		TaskThread tasks = new TaskThread(handler, url);
		executorService.submit(tasks);
	}

	private class TaskThread implements Callable<String> {

		private String url;
		private Handler handler;

		public TaskThread(Handler handler, String url) {
			this.url = url;
			this.handler = handler;
		}

		@Override
		public String call() throws Exception {

			Message msg = new Message();
			msg.obj = getBitmap(url);
			// A null result sends nothing, so the view keeps its current image.
			if (msg.obj != null) {
				handler.sendMessage(msg);
			}
			return url;
		}
	}

	// 依次从内存、SD卡、网络获取图片
	private Bitmap getBitmap(String url) {
		Bitmap bitmap = memoryCache.getBitmapFromCache(url);
		if (bitmap == null) {
			bitmap = fileCache.getImage(url);
			// When `useNetwork` is false, the network step is skipped and only the memory and file caches
			// are used.
			if(bitmap==null&&useNetwork){
				bitmap = ImgGetFromHttp.get(url);
				if (bitmap != null) {
					memoryCache.addBitmapToCache(url, bitmap);
					// The downloaded bitmap goes into both caches so the next request for the url
					// hits memory.
					fileCache.saveBitmap(bitmap, url);
				} 
			}else{
				// On a file-cache hit this copies the bitmap into memory for faster reuse.
				memoryCache.addBitmapToCache(url, bitmap);
			}
		} 

		return bitmap;
	}

	private class TaskHandler extends Handler {

		String url = null;
		ImageView imageView = null;

		public TaskHandler(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				Bitmap bitmap = (Bitmap) msg.obj;
				imageView.setImageBitmap(bitmap);
				imageView.requestLayout();// 重绘场景，重新布局
				LogUtil.d("ImageLoader", "成功添加img--url-" + url);
			}
		}
	}

	/**
	 * Unlike unLock, this allows loading again without submitting the tasks already queued.
	 */
	public void restore() {
		allowLoad = true;			
	}

	public void lock() {
		allowLoad = false;
	}
	public void unLock() {
		allowLoad = true;
		doTask();
	}
	
	/****
	 * 如果当前为2G/3G网络,则显示对话框提示是否下载图片
	 * **/
	private boolean useNetwork = true;
	
	public void isWeb(){
		// 检查网络状态
		if (NetWorkHelper.isNetworkAvailable(context)) {
			// On Wi-Fi no dialog is shown and useNetwork is left unchanged.
			if (!HttpUtils.isWifiDataEnable(context)) {

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("提示");
				// The message is set only when mobile data is enabled, and roaming gets its own
				// wording.
				if (HttpUtils.isMobileDataEnable(context)) {
					if (HttpUtils.isNetworkRoaming(context)) {
						builder.setMessage("您处在漫游服务区，是否查看图片？");

					} else {
						builder.setMessage("是否使用流量查看图片？");
					}
				}

				builder.setPositiveButton("查看",
						new DialogInterface.OnClickListener() {

							// Choosing view leaves useNetwork as it is, so downloads go on.
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});

				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								useNetwork = false;
								dialog.dismiss();
							}
						});
				Dialog dialog = builder.create();
				dialog.show();

			} else {
				System.out.println("shiyongwifi");
			}
		} else {
			System.out.println("无网络");
			Toast.makeText(context, "wuwangluo", Toast.LENGTH_LONG)
					.show();
			// With no network a toast and a dialog are both shown; neither button changes any
			// state.
			AlertDialog.Builder builde = new AlertDialog.Builder(context);

			builde.setTitle("打开网络提示");
			builde.setMessage("没有可用的网络资源，是否需要打开网络？");

			builde.setPositiveButton("打开", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}

			});
			builde.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			Dialog dialog = builde.create();
			dialog.show();
		}
	}
	

}
