package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

/**
 * 推送注册(Start?cmd=regist)的返回：ret/msg 之外，data 带最新版本号和安装包地址。
 * { "ret": 0, "msg": "", "data": { "versionCode": 2, "filePath": "http://.../app.apk" } }
 */
public class Start extends Result {

	/**
	 * Carries the newest version info; ret and msg come from Result.
	 */
	public StartInfo data;

}
