/*
 * Standalone reply with its own ret and msg, whose data is a list of SaleCarInfo rows.
 */
package org.lanvebex.haishen.entity;

import java.util.List;

public class SaleCar {

	public int ret;
	public String msg;
	public List<SaleCarInfo> data;

}
