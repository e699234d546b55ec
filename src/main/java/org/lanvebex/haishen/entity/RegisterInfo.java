/*
 * Plain public-field record of one registered account, carried as the data of Regist; it includes
 * a device id and an int mobile type.
 */
package org.lanvebex.haishen.entity;

public class RegisterInfo {

	public int id;
	public String appUsername;
	public String pwd;
	public String email;
	public String telphone;
	public String uername;
	public String registTime;
	public String driveID;
	public int mobileType;
}
