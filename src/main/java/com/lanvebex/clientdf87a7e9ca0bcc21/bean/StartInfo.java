package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

/**
 * 最新版本信息：versionCode/filePath 由 Gson 填入(Start.data)，
 * 静态的 code/url 保存给检查更新(Updata_old)用。
 */
public class StartInfo {

	/**
	 * Set per reply; the static code and url below are process-wide and are set separately.
	 */
	public int versionCode;
	public String filePath;

	// 最新版本号
	public static int code;
	// 新版本下载地址
	public static String url;

}
