package com.lanvebex.clientdf87a7e9ca0bcc21.bean;

/**
 * 圈外帖子列表项: the fields of Quanzin. Gson: field names are the JSON keys.
 */
public class QuanziWInfo extends Quanzin {

}
