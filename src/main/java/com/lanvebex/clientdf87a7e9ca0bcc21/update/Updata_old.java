/*
 * Offers an in-app update. checkUpdata compares the installed version code with the one held in
 * StartInfo and, if the server's is higher, asks the user to confirm. Confirming while external
 * storage is mounted calls downLoadApkFile, which shows a spinner and fetches the APK on a
 * background thread into the download folder of external storage. The file is kept only if
 * matchesInstalledPackage finds the same package name and signatures as the running app;
 * haveDownLoad then closes the spinner and hands the file to the package installer. Non-200
 * replies and thrown exceptions go through downLoadFailed, which posts back to the main thread.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.StartInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.lanvebex.haishen.util.LogUtil;

/**
 * 
 * 类描述：检测版本
 */
public class Updata_old {

	/**
	 * Context that builds every dialog and toast, answers the package queries and starts the
	 * installer.
	 */
	private Context activity;

	/**
	 * Base name of the downloaded file: the APK is saved as download/<appName>.apk.
	 */
	private String appName;
	private String appUsername;

	public Updata_old(Context activiy) {
		this.activity = activiy;
		appUsername = activiy.getResources().getString(R.string.app_user_name);
		appName = activiy.getResources().getString(R.string.app_name);
	}

	/**
	 * Kept as a field so the negative button's listener can dismiss the dialog it belongs to.
	 */
	private Dialog dia;
	private String webServiceHttp;

	/**
	 * Shows the update prompt only when both version codes are positive and the server's code is
	 * higher; any exception here is swallowed and no dialog appears.
	 */
	public void checkUpdata() {
		try {
			final String url = StartInfo.url;
			int newVerCode = StartInfo.code;
			// getVersion returns -1 when the lookup fails, and the check below treats that as "no
			// update".
			int oldVerCode = this.getVersion();
			LogUtil.d("Updata_old", "new:" + newVerCode + "--cur:"
					+ oldVerCode + "--url:" + url);
			// Example: installed 3 and server 5 show the dialog; server 3, or a server code of 0,
			// shows nothing.
			if (oldVerCode > 0 && newVerCode > 0) {
				if (newVerCode > oldVerCode) {
					dia = new AlertDialog.Builder(this.activity)
							.setTitle("版本检测")
							.setMessage("检测到有新版本，下载新版本吗？")
							.setPositiveButton("更新",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The APK is written to external storage, so the
											// download only starts when that storage is mounted.
											if (Environment
													.getExternalStorageState()
													.equals(Environment.MEDIA_MOUNTED)) {
												downLoadApkFile(url, appName);// 下载Apk
											} else {
												Toast.makeText(activity,
														"sd卡不可用",
														Toast.LENGTH_LONG)
														.show();
											}
										}

									})
							.setNegativeButton("暂不更新",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dia.dismiss();
										}
									}).create();
					// 显示对话框
					dia.show();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Shared by the UI thread and the download thread; haveDownLoad, downLoadFailed and the
	 * signature-mismatch branch each cancel it.
	 */
	private ProgressDialog pBar;

	protected void downLoadApkFile(final String apkUrl, final String apkName) {
		// 新建一个对话框
		pBar = new ProgressDialog(activity);
		pBar.setTitle("正在下载");
		pBar.setMessage("请稍候...");
		pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pBar.show();
		// 开始下载APkFile
		new Thread() {
			@Override
			public void run() {
				try {
					String path = apkUrl.replaceAll("\t", "").replaceAll(" ",
							"");
					Log.v("devlog", "downLoadApkFile.path=" + path + "|||");
					HttpResponse response = new DefaultHttpClient()
							.execute(new HttpGet(path));
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						try {
							HttpEntity entity = response.getEntity();
							InputStream isStream = entity.getContent();
							if (isStream != null) {
								// haveDownLoad rebuilds this same relative path,
								// download/<apkName>.apk, so both places must change together.
								File file = new File(Environment
										.getExternalStorageDirectory()
										+ "/download/", apkName + ".apk");
								FileOutputStream fos = new FileOutputStream(
										file);
								int count;
								byte[] buf = new byte[1024];
								try {
									// Copies 1 KB at a time until read returns -1 at the end of
									// the stream.
									while ((count = isStream.read(buf)) > 0) {
										fos.write(buf, 0, count);
									}
								} finally {
									// Both streams are closed even if a write throws, and before
									// matchesInstalledPackage reads the file.
									isStream.close();
									fos.close();
								}
								// The installer is opened only for an APK whose package name and
								// signatures match this app; any other file is deleted.
								if (matchesInstalledPackage(file)) {
									haveDownLoad("download/" + apkName + ".apk");
								} else {
									file.delete();
									pBar.cancel();
								}
							}
						} catch (Exception e) {
							// Any exception while writing or verifying the file ends here, with a
							// fixed message.
							downLoadFailed("请拔掉数据线");
						}
					} else {
						// 404错误提示
						downLoadFailed("未找到对应的Apk文件！");
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					downLoadFailed(activity.getString(R.string.net_error));
				} catch (IOException e) {
					e.printStackTrace();
					downLoadFailed(activity.getString(R.string.net_error));
				}
			}
		}.start();
	}

	/**
	 * Closes the spinner and shows msg, both on the main thread.
	 */
	private void downLoadFailed(final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				pBar.cancel();
				Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Reads signatures from the downloaded archive and from the installed app. Returns true only
	 * if the archive parses, its package name equals this app's, it has at least one signature,
	 * and both signature arrays are equal element by element in the same order. Any exception
	 * yields false.
	 */
	private boolean matchesInstalledPackage(File apk) {
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(
					activity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| installed.signatures == null
					|| !activity.getPackageName().equals(archive.packageName)) {
				return false;
			}
			Signature[] expected = installed.signatures;
			return archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, expected);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the installed package's versionCode, or -1 if the lookup throws.
	 */
	public int getVersion() {
		int versionCode = -1;
		try {
			versionCode = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}

	/**
	 * apkDir is relative to the external storage root. Closes the spinner and opens the file with
	 * the package-archive MIME type so the system installer handles it.
	 */
	protected void haveDownLoad(String apkDir) {
		pBar.cancel();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), apkDir)),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
}
