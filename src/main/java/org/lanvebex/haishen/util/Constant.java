/*
 * Holds the app's shared constants: numeric result codes, and endpoint names that are appended to
 * the app_host string to form request URLs, as CollectDialog does with URL_COLLECT and MsgFragment
 * with URL_GET_ZIXUN, followed by a query such as ?cmd=list.
 */
package org.lanvebex.haishen.util;

public class Constant {
	
	/**
	 * FAILED is a string marker, while NET_FAILED, TIME_OUT and SUCCESS are distinct int codes
	 * from 1 to 3.
	 */
	public final static String FAILED = "error";
	public final static int NET_FAILED = 2;
	public final static int TIME_OUT = 3;
	public final static int SUCCESS = 1;
	/**
	 * 用户注册
	 */
	public final static String URL_REGISTER = "User";
	/*获取商品*/
	public final static String URL_GET_PRODUCT = "Product";
	/*获取资讯信息*/
	public final static String URL_GET_ZIXUN = "Zixun";
	/*搜索*/
	public final static String URL_SEARCH = "Search";
	/*关于*/
	public final static String URL_ABOUT = "About";
	/*反馈*/
	public final static String URL_FEEDBACK = "Feedback";
	/*订单*/
	public final static String URL_ORDER = "OrderList";
	/*收藏*/
	public final static String URL_COLLECT = "Collect";
	/*商家*/
	public final static String URL_SHOP = "Shop";
	/*评论*/
	public final static String URL_COMMENT = "Comment";
	/*地址*/
	public final static String URL_ADDRESS = "OrderAddress";
	/*app启动*/
	public final static String URL_START = "Start";
	
	public final static String FIRST_START_CACHE_NAME="first_start";
	public final static String FIRST_START="is_first_start";
	/*全能美女*/
	public final static String URL_QUANZIW = "QuanziW";
	/*全能男子*/
	public final static String URL_QUANZIN = "QuanziN";
	/*推送*/
	public final static String URL_PUSHMSG = "PushMsg";
	/*全能型评论*/
	public final static String URL_QUANZI_COMMENT = "QuanziComment";
	//赠送
	public final static String URL_SALECAR = "SaleCar";
}
