package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

/**
 * 圈子详情 返回 (QuanziN / QuanziW cmd=get): {"ret":0,"msg":"","data":Quanzin}
 */
public class QuanziDetail {

	/**
	 * Detail replies of both QuanziN and QuanziW map into the same Quanzin shape.
	 */
	public Quanzin data;

}
