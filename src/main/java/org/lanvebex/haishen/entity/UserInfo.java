/*
 * Plain holder of a title, a thumbnail URL and an integer amount.
 */
package org.lanvebex.haishen.entity;

public class UserInfo {

    public String title;
    public String thumbUrl;
    public int amount;
}
