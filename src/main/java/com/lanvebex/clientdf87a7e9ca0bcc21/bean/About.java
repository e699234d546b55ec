/*
 * Holds the about-us reply; only its data object is mapped, into an AboutInfo.
 */
package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

/**
 * 关于我们 返回: {"ret":0,"msg":"..","data":{"comName":..,"tel":..,"email":..,"website":..,"imgUrl":..,"content":"<html>"}}
 */
public class About {

	public AboutInfo data;

}
