/*
 * Holds names and values for an app authorization request: lowercase strings such as client_id,
 * response_type, redirect_uri and scope are request parameter names, while APP_KEY, REDIRECT_URL
 * and SCOPE hold the values.
 */
package org.lanvebex.haishen.util;

public interface ConstantS {
	public static final String APP_KEY="YOUR_APP_KEY";
	//通过 developers→网站应用→网站资料→应用回调地址
	public static final String REDIRECT_URL="http://tmall.com";
	public static final String CLIENT_ID="client_id";
	public static final String RESPONSE_TYPE="response_type";
	public static final String USER_REDIRECT_URL="redirect_uri";
	public static final String DISPLAY="display";
	//在新浪微博开发平台为应用填写的包名和其签名
	public static final String KEY_HASH="key_hash";
	public static final String PACKAGE_NAME="packagename";
	public static final String USER_SCOPE="scope";
	/*
	授权权限列表，以逗号分隔
	*/
	public static final String SCOPE="email,"
			+ "direct_messages_read,"
			+ "direct_messages_write,"
			+ "friendships_groups_read,"
			+ "friendships_groups_write,"
			+ "statuses_to_me_read,"
			+ "follow_app_official_microblog";
}
